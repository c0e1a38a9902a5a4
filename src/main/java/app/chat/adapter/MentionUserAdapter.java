/*
 * Lists group members as mention suggestions, each row showing a name, a formatted nickname and an
 * avatar. Items are TypedItem wrappers whose payload holds the member; the static DIFF_CALLBACK,
 * handed to the base adapter, treats rows with the same jid as the same item and redraws them only
 * when the name or nickname changes. Taps go through UserClickHandler to the listener, carrying
 * the whole item.
 */
package app.chat.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;

import com.android.tools.r8.GeneratedOutlineSupport;
import app.chat.model.MemberInfo;
import app.chat.model.TypedItem;
import app.roster.GroupInfo;
import app.ui.binding.UserInfoBaseBinding;
import app.list.adapter.BindingAdapter;
import app.chat.system.DimensionUtils;
import com.bumptech.glide.Glide;

import com.prirorio.messenger.R;

import java.io.Serializable;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MentionUserAdapter extends BindingAdapter {
    public final DataBindingComponent dataBindingComponent;
    public final MentionUserAdapter.UserClickListener listener;
    public static final DiffUtil.ItemCallback<TypedItem> DIFF_CALLBACK;

    @Override
    public void bindItem(ViewDataBinding dataBinding, Object value, int position) {
        UserInfoBaseBinding binding = (UserInfoBaseBinding) dataBinding;
        TypedItem item = (TypedItem) value;
        // Rows whose item or payload is null are not bound, so neither their text nor their click
        // handler is replaced.
        if (item != null && item.payload != null) {
            MemberInfo member = item.payload;
            binding.contactNameItemTV.setText(member.name);

            String mention = binding.contactNick.getContext().getString(R.string.message_contact_mention);
            // The nickname is inserted into the mention string resource, which serves as the
            // format pattern.
            binding.contactNick.setText(String.format(mention, member.nickname));
            byte[] avatarPhoto = member.avatar;
            int avatarSize = DimensionUtils.dpToPx(28);
            // The 28 dp size is converted to pixels once and used for both placeholder dimensions.
            binding.contactAvatarItemTV.setPlaceholder(R.drawable.ic_direct_shape_56, avatarSize, avatarSize);
            // A photo is loaded when the avatar bytes are non-empty or a photo hash is present;
            // for example, an empty byte array together with a hash still takes this branch.
            if ((avatarPhoto != null && avatarPhoto.length != 0) || !TextUtils.isEmpty(member.photoHash)) {


                // The raw avatar bytes are used whenever they are non-null; otherwise the photo
                // hash is handed to Glide as the model.
                Serializable data = avatarPhoto != null ? (Serializable)avatarPhoto : member.photoHash;


                Glide.with(binding.contactAvatarItemTV)
                        .load(data)
                        .into(binding.contactAvatarItemTV);
            } else {
                // no photo: draw a letter avatar, coloured by the member's jid when known
                Integer avatarColor;
                // The group object carries only the jid; the value built from it becomes
                // avatarColor, which stays null when the member has no jid.
                if (member.jid != null) {
                    GroupInfo group = new GroupInfo(member.jid, null, null, null, null, null, null, 0, false, null,
                            null, null, null, null, null, 0.0, 0.0, null, null, null, null, null, false, false,
                            false, false, null, null, null, null, null, null, null, null, null, null, -2, 15);
                    avatarColor = GeneratedOutlineSupport.b0(binding.contactAvatarItemTV, "binding.contactAvatarItemTV",
                            "binding.contactAvatarItemTV.context", group);
                } else {
                    avatarColor = null;
                }
                // Clearing any pending Glide request first stops an earlier load on this recycled
                // view from overwriting the letter avatar.
                Glide.with(binding.contactAvatarItemTV).clear(binding.contactAvatarItemTV);
                binding.contactAvatarItemTV.setImageDrawable(DimensionUtils.createLetterAvatar(DimensionUtils.instance,
                        member.name, avatarColor, false, 0, null, false, null, 124));
            }

            // The handler captures the item, so a tap reports the row's current member.
            binding.container.setOnClickListener(new UserClickHandler(this, binding, item));
        }
    }

    @Override
    public void bindItemWithPayloads(ViewDataBinding dataBinding, Object value, int position, List payloads) {
    }

    @Override
    public ViewDataBinding createBinding(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.layout_mention_user,
                parent, false, this.dataBindingComponent);
        return binding;
    }

    public MentionUserAdapter(DataBindingComponent dataBindingComponent, MentionUserAdapter.UserClickListener listener) {
        super(DIFF_CALLBACK);


        this.dataBindingComponent = dataBindingComponent;
        this.listener = listener;
    }

    static {
        DIFF_CALLBACK = new DiffUtil.ItemCallback<TypedItem>() {
            @Override
            public boolean areContentsTheSame(TypedItem oldItem, TypedItem newItem) {
                // Contents match only when both names are non-null and equal and both nicknames
                // are non-null and equal; a null name or nickname on either side always counts as
                // a change and forces a rebind.
                MemberInfo oldMember = oldItem.payload;
                if (oldMember != null && oldMember.name != null) {
                    MemberInfo newMember = newItem.payload;
                    if (newMember != null && newMember.name != null && Intrinsics.areEqual(oldMember.name, newMember.name)) {
                        String oldNickname = oldItem.payload.nickname;
                        if (oldNickname != null) {
                            String newNickname = newItem.payload.nickname;
                            if (newNickname != null && Intrinsics.areEqual(oldNickname, newNickname)) {
                                return true;
                            }
                        }
                    }
                }
                return false;
            }

            @Override
            public boolean areItemsTheSame(TypedItem oldItem, TypedItem newItem) {
                // Identity is the member jid; two items with null payloads or null jids compare as
                // the same item.
                MemberInfo oldMember = oldItem.payload;
                String oldJid = oldMember != null ? oldMember.jid : null;
                MemberInfo newMember = newItem.payload;
                return Intrinsics.areEqual(oldJid, newMember != null ? newMember.jid : null);
            }
        };
    }


    /**
     * Called with the whole TypedItem of the tapped row, not just its member.
     */
    public interface UserClickListener {
        void onUserClick(TypedItem user);
    }
}
