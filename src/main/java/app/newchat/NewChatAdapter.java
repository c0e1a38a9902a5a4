/*
 * Recycler adapter for the new-chat screen. getItemViewType maps each ChatListItem's
 * ContactListMode to one of three layouts, and createBinding inflates that layout with the shared
 * DataBindingComponent. bindItem then fills the view according to the binding class it receives:
 * avatar rows for members, icon-and-caption rows for NewChatType actions, or plain title rows.
 * Clicks on member and action rows reach the ItemSelectionListener given at construction.
 * DIFF_CALLBACK tells the base adapter which rows are the same entry and when a row must be
 * rebound.
 */
package app.newchat;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;

import app.chat.system.DimensionUtils;
import app.list.adapter.BindingAdapter;
import app.roster.GroupInfo;
import app.ui.binding.AvatarInfoBinding;
import app.ui.binding.ImageItemBindingBase;
import app.ui.binding.TextBaseBinding;
import app.util.Strings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.prirorio.messenger.R;

import kotlin.jvm.internal.Intrinsics;

import user.model.BaseInfo;
import user.model.MemberItem;

import java.util.Date;
import java.util.List;

public final class NewChatAdapter extends BindingAdapter {
    /**
     * Receives the tapped row. Member rows use ItemClickListener and action rows use
     * NullSafeItemClickListener.
     */
    public interface ItemSelectionListener {
        void onItemClick(ChatListItem item);
    }

    public final DataBindingComponent bindingComponent;
    public final ItemSelectionListener listener;

    public NewChatAdapter(DataBindingComponent dataBindingComponent, ItemSelectionListener callback) {
        // DIFF_CALLBACK is static, so it is already initialised when the constructor passes it to
        // the base class, even though it is declared at the end of the class.
        super(DIFF_CALLBACK);
        this.bindingComponent = dataBindingComponent;
        this.listener = callback;
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions, null items and items without a type all fall back to view type
        // 0, which uses the default layout.
        int viewType = 0;
        if (position >= 0 && getItemCount() > position) {
            ChatListItem item = (ChatListItem) getItem(position);
            ContactListMode type = item != null ? item.type : null;
            if (type != null) {
                // Ordinal 0 gives view type 1 (contact layout), ordinal 2 gives view type 2
                // (letter layout), and any other ordinal stays 0. Reordering the ContactListMode
                // constants therefore changes which layout each mode gets.
                int ordinal = type.ordinal();
                if (ordinal == 0) {
                    viewType = 1;
                } else if (ordinal == 2) {
                    viewType = 2;
                }
            }
        }
        return viewType;
    }

    @Override
    public ViewDataBinding createBinding(ViewGroup parent, int viewType) {
        LayoutInflater from;
        int layoutId;
        Intrinsics.checkNotNullParameter(parent, "parent");
        if (viewType == 0) {
            from = LayoutInflater.from(parent.getContext());
            layoutId = R.layout.layout_item_new_chat_default;
        } else if (viewType == 1) {
            from = LayoutInflater.from(parent.getContext());
            layoutId = R.layout.layout_item_new_chat_contact;
        } else if (viewType != 2) {
            from = LayoutInflater.from(parent.getContext());
            layoutId = R.layout.layout_item_new_chat_default;
        } else {
            from = LayoutInflater.from(parent.getContext());
            layoutId = R.layout.layout_item_new_chat_letter;
        }
        // attachToParent is false because the RecyclerView attaches the row itself.
        ViewDataBinding inflate = DataBindingUtil.inflate(from, layoutId, parent, false, this.bindingComponent);
        Intrinsics.checkNotNullExpressionValue(inflate, "DataBindingUtil\n        …mponent\n                )");
        return inflate;
    }

    @Override
    public void bindItem(ViewDataBinding binding, Object obj, int position) {
        ChatListItem item = (ChatListItem) obj;
        Intrinsics.checkNotNullParameter(binding, "binding");
        View root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        Context context2 = root.getContext();

        // The branch is picked by the binding's class, not by the view type. A row is filled only
        // if its inflated layout produces one of these three binding types.
        if (binding instanceof AvatarInfoBinding) {
            if (item != null && item.chatInfo != null) {
                final MemberItem member = item.chatInfo;
                AvatarInfoBinding avatarInfoBinding = (AvatarInfoBinding) binding;
                avatarInfoBinding.getRoot().setOnClickListener(new ItemClickListener(this, binding, item, member, context2));

                // A null or empty avatarFile falls through to a generated letter avatar. Otherwise
                // Glide loads the file with a circular crop. The 40 dp placeholder is set first in
                // both cases.
                String avatarFile = member.avatarFile;
                int size = DimensionUtils.dpToPx(40);
                avatarInfoBinding.avatarView.setPlaceholder(R.drawable.ic_direct_shape_40, size, size);

                if (avatarFile == null || avatarFile.length() <= 0) {
                    AppCompatImageView avatarIV = avatarInfoBinding.avatarView;
                    String nickName = member.nickName;
                    String str2 = member.jid;
                    // Clearing Glide cancels any load still pending on this recycled view, so an
                    // earlier member's avatar cannot replace the letter avatar afterwards.
                    Glide.with(avatarIV.getContext()).clear(avatarIV);
                    // When the member has no jid, null is passed in place of the context-derived
                    // value.
                    avatarIV.setImageDrawable(DimensionUtils.createLetterAvatar$default(
                        DimensionUtils.instance, nickName, (str2 == null ? null : Strings.fromContext(avatarInfoBinding.avatarView, "binding.avatarIV", "binding.avatarIV.context", new GroupInfo(str2, null, null, null, null, null, null, 0, false, null, null, null, null, null, null, 0.0d, 0.0d, null, null, null, null, null, false, false, false, false, null, null, null, null, null, null, null, null, null, null, -2, 15))), false, DimensionUtils.dpToPx(8), null, false, null, 112));
                } else {
                    ImageView imageView = avatarInfoBinding.avatarView;
                    Glide.with(imageView.getContext())
                        .load(avatarFile)
                        .apply(RequestOptions.circleCropTransform())
                        .into(avatarInfoBinding.avatarView);
                }

                TextView textBlock = avatarInfoBinding.titleText;
                Intrinsics.checkNotNullExpressionValue(textBlock, "binding.textBlock");
                textBlock.setText(member.nickName);

                // A minimal BaseInfo holding only lastSeen and jid is built to feed the last-seen
                // span builder.
                BaseInfo info = new BaseInfo();
                info.lastSeen = member.lastSeen;
                info.jid = member.jid;

                Intrinsics.checkNotNullExpressionValue(context2, "context");
                BaseInfo.PresenceStatus presenceStatus = member.status;
                // The member counts as online only when status is non-null and its ordinal is 1; a
                // null status counts as offline.
                boolean isOnline = presenceStatus != null && presenceStatus.ordinal() == 1;
                DimensionUtils dimensionUtils = DimensionUtils.instance;
                SpannableStringBuilder builtTimeStatus = DimensionUtils.buildLastSeenSpanWithDefaults(dimensionUtils, context2, isOnline, 0, 0, info, 12);
                // A null span hides the subtitle with GONE, so it takes no space. A non-null span
                // is shown and made visible again, which undoes a GONE left from an earlier
                // binding of this recycled view.
                if (builtTimeStatus != null) {
                    TextView infoBlock = avatarInfoBinding.subtitleText;
                    Intrinsics.checkNotNullExpressionValue(infoBlock, "binding.infoBlock");
                    infoBlock.setText(builtTimeStatus);
                    TextView infoBlock2 = avatarInfoBinding.subtitleText;
                    Intrinsics.checkNotNullExpressionValue(infoBlock2, "binding.infoBlock");
                    infoBlock2.setVisibility(View.VISIBLE);

                } else {
                    TextView infoBlock3 = avatarInfoBinding.subtitleText;
                    Intrinsics.checkNotNullExpressionValue(infoBlock3, "binding.infoBlock");
                    infoBlock3.setVisibility(View.GONE);

                }
            }

        } else if (binding instanceof ImageItemBindingBase) {
            // The icon and the title each need item.kind. getIcon and getTitle return resource
            // ids, and the title is resolved to a string through the row's context.
            if (item != null) {
                NewChatType newChatType = item.kind;
                if (newChatType != null) {
                    int intValue = Integer.valueOf(newChatType.getIcon()).intValue();
                    ((ImageItemBindingBase) binding).imageView.setImageResource(intValue);
                }
            }
            if (item != null) {
                NewChatType newChatType2 = item.kind;
                if (newChatType2 != null) {
                    int intValue2 = Integer.valueOf(newChatType2.getTitle()).intValue();
                    TextView textBlock = ((ImageItemBindingBase) binding).captionText;
                    Intrinsics.checkNotNullExpressionValue(textBlock, "binding.textBlock");
                    textBlock.setText(context2.getString(intValue2));
                }
            }
            ((ImageItemBindingBase) binding).parent.setOnClickListener(new NullSafeItemClickListener(this, item));

        } else if (binding instanceof TextBaseBinding) {
            // A null item or null text leaves the binding's title as it was.
            if (item != null && item.text != null) {
                String str = item.text;
                ((TextBaseBinding) binding).setTitle(str);
            }
        }
    }

    @Override
    public void bindItemWithPayloads(ViewDataBinding binding, Object item, int position, List payloads) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
    }


    /**
     * The base adapter uses these two checks to match old and new rows. The first decides whether
     * a row must be rebound, the second whether two items are the same entry.
     */
    public static final class DiffCallback extends DiffUtil.ItemCallback<ChatListItem> {
        @Override
        public boolean areContentsTheSame(ChatListItem oldItem, ChatListItem newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            MemberItem memberItem = oldItem.chatInfo;
            MemberItem newMemberItem = newItem.chatInfo;
            // Both statuses must be the same, including both being absent
            if ((memberItem != null ? memberItem.status : null) != (newMemberItem != null ? newMemberItem.status : null)) {
                return false;
            }
            MemberItem memberItem2 = oldItem.chatInfo;
            String oldNickName = memberItem2 != null ? memberItem2.nickName : null;
            MemberItem memberItem3 = newItem.chatInfo;
            // The other three fields are compared with null-tolerant equality, so two missing
            // values match. For example, the same nickname and lastSeen with a different
            // avatarHash returns false and the row is rebound.
            if (Intrinsics.areEqual(oldNickName, memberItem3 != null ? memberItem3.nickName : null)) {
                MemberItem memberItem4 = oldItem.chatInfo;
                Date date = memberItem4 != null ? memberItem4.lastSeen : null;
                MemberItem memberItem5 = newItem.chatInfo;
                if (Intrinsics.areEqual(date, memberItem5 != null ? memberItem5.lastSeen : null)) {
                    MemberItem memberItem6 = oldItem.chatInfo;
                    String str = memberItem6 != null ? memberItem6.avatarHash : null;
                    MemberItem memberItem7 = newItem.chatInfo;
                    return Intrinsics.areEqual(str, memberItem7 != null ? memberItem7.avatarHash : null);
                }
            }
            return false;
        }

        @Override
        public boolean areItemsTheSame(ChatListItem item1, ChatListItem item2) {
            Intrinsics.checkNotNullParameter(item1, "oldItem");
            Intrinsics.checkNotNullParameter(item2, "newItem");
            // Items of different ContactListMode are never the same entry, whatever else they
            // share.
            if (item1.type != item2.type) {
                return false;
            }
            MemberItem memberItem = item1.chatInfo;
            String oldJid = memberItem != null ? memberItem.jid : null;
            // First test: both jids are non-null and equal. If the jids differ, the item does not
            // fail yet; the nickname, text and kind tests are still tried.
            if (oldJid != null) {
                MemberItem memberItem2 = item2.chatInfo;

                if (memberItem2 != null && memberItem2.jid != null && Intrinsics.areEqual(item1.chatInfo.jid, memberItem2.jid)) {
                    return true;
                }

            }
            MemberItem memberItem3 = item1.chatInfo;
            String oldJid2 = memberItem3 != null ? memberItem3.jid : null;
            // Second test, for members without jids: both jids are null and both nicknames are
            // non-null and equal. The direct item1.chatInfo and item2.chatInfo reads are safe here
            // because a non-null nickname implies a non-null chatInfo.
            if (oldJid2 == null) {
                MemberItem memberItem4 = item2.chatInfo;
                if ((memberItem4 != null ? memberItem4.jid : null) == null) {
                    String oldNickName = memberItem3 != null ? memberItem3.nickName : null;
                    if (oldNickName != null) {
                        String nickName2 = memberItem4 != null ? memberItem4.nickName : null;
                        if (nickName2 != null) {
                            if (Intrinsics.areEqual(item1.chatInfo.nickName, item2.chatInfo.nickName)) {
                                return true;
                            }
                        }
                    }
                }
            }
            // Third test: both texts are non-null and equal. For example, two letter rows with
            // text "A" count as one entry.
            String str = item1.text;
            if (str != null && item2.text != null && Intrinsics.areEqual(str, item2.text)) {
                return true;
            }
            // Last test: both kinds are non-null and identical. Two items with every identifying
            // field null, such as member rows without jid or nickname, are never the same entry.
            NewChatType kind = item1.kind;
            if (kind == null) {
                return false;
            }
            NewChatType kind2 = item2.kind;
            return kind2 != null && kind == kind2;

        }
    }

    public static final DiffCallback DIFF_CALLBACK = new DiffCallback();
}
