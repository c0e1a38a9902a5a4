/*
 * Binds chats, each a roster entry with its contacts, into round share cards showing avatar, name
 * and selection state, and tracks which chats the user has picked. DIFF_CALLBACK lets the base
 * adapter match rows by jid. It redraws a row when the name or status text changes, or, for direct
 * chats, when the first contact's avatar hash changes. Each bound row gets a
 * ShareItemSelectListener, which edits selectedItems and selectionMode and reports to the
 * CheckedCallback given at construction. Glide loads photos into the avatar view, and the load is
 * cleared when a row is recycled or switches to a letter avatar.
 */
package app.message.share;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prirorio.messenger.R;

import java.util.ArrayList;
import java.util.List;

import app.chat.system.DimensionUtils;
import app.chat.util.ChatUtilsKt;
import app.list.adapter.BindingAdapter;
import app.list.adapter.BindingViewHolder;
import app.roster.GroupInfo;
import app.roster.GroupType;
import app.roster.RosterWithContacts;
import app.ui.binding.RoundCardBinding;
import app.util.Strings;
import kotlin.jvm.internal.Intrinsics;
import user.model.BaseInfo;

public final class ShareWithAdapter extends BindingAdapter<RosterWithContacts, RoundCardBinding> {
	public static final DiffUtil.ItemCallback<RosterWithContacts> DIFF_CALLBACK = new DiffUtil.ItemCallback<RosterWithContacts>() {
		@Override
		public boolean areContentsTheSame(RosterWithContacts oldItem, RosterWithContacts newItem) {
			Intrinsics.checkNotNullParameter(oldItem, "oldItem");
			Intrinsics.checkNotNullParameter(newItem, "newItem");
			// Different names always mean changed content, whatever the type.
			if (Intrinsics.areEqual(oldItem.roster.name, newItem.roster.name)) {
				// With the same name, a non-direct chat is unchanged only when its status text
				// also matches. A DIRECT chat skips the status check and compares avatar hashes
				// instead.
				if (!Intrinsics.areEqual(oldItem.roster.statusText, newItem.roster.statusText) || oldItem.roster.rosterType == GroupType.DIRECT) {
					if (oldItem.roster.rosterType != GroupType.DIRECT) {
						return false;
					}
					// Direct chats also differ when the contact's avatar changed
					BaseInfo oldContact = oldItem.getFirstContact();
					// A missing contact gives a null hash, so two direct chats that both lack a
					// first contact compare equal.
					String oldHash = oldContact != null ? oldContact.avatarHash : null;
					BaseInfo newContact = newItem.getFirstContact();
					if (!Intrinsics.areEqual(oldHash, newContact != null ? newContact.avatarHash : null)) {
						return false;
					}
				}
				return true;
			}
			return false;
		}

		@Override
		public boolean areItemsTheSame(RosterWithContacts oldItem, RosterWithContacts newItem) {
			Intrinsics.checkNotNullParameter(oldItem, "oldItem");
			Intrinsics.checkNotNullParameter(newItem, "newItem");
			// Row identity is the roster jid alone; a missing roster counts as a null jid, so two
			// roster-less items are treated as the same row.
			GroupInfo oldRoster = oldItem.roster;
			String oldJid = oldRoster != null ? oldRoster.jid : null;
			GroupInfo newRoster = newItem.roster;
			return Intrinsics.areEqual(oldJid, newRoster != null ? newRoster.jid : null);
		}
	};
	/**
	 * True while selectedItems is non-empty; ShareItemSelectListener sets it after each toggle.
	 */
	public boolean selectionMode;
	public final DataBindingComponent dataBindingComponent;
	/**
	 * Receives each toggle's row position and whether the selection crossed between empty and
	 * non-empty.
	 */
	public final CheckedCallback checkedCallback;
	/**
	 * Chats picked for sharing, in click order; bindItem reads it so a rebound row keeps its
	 * selected look.
	 */
	public final List<RosterWithContacts> selectedItems;

	@Override
	public void onViewRecycled(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder) {
		// Clears any Glide request on the avatar so a reused row cannot receive the previous
		// chat's image.
		BindingViewHolder<RoundCardBinding> holder = (BindingViewHolder<RoundCardBinding>) viewHolder;
		Intrinsics.checkNotNullParameter(holder, "holder");
		Strings.glideWith(holder.binding.avatarView, "holder.binding.chatAvatarIV").clear(holder.binding.avatarView);
	}

	@Override
	public void bindItem(RoundCardBinding roundCardBinding, RosterWithContacts chat, int idx) {
		RoundCardBinding binding = roundCardBinding;
		RosterWithContacts item = chat;
		Intrinsics.checkNotNullParameter(binding, "binding");
		// A null item leaves the row with whatever it showed before.
		if (item != null) {
			// Direct chats show the contact's picture
			String contactPhoto = null;
			GroupType chatType = item.roster.rosterType;
			// Ordinal 1 is the type that later gets the direct or anonymous shape; only it takes a
			// contact photo.
			if (chatType != null && chatType.ordinal() == 1) {
				BaseInfo chatContact;
				GroupInfo roster = item.roster;
				// With an alias set, the photo comes from the first extra contact, or none when
				// that list is empty; otherwise it comes from getFirstContact.
				if ((roster != null ? roster.alias : null) != null) {
					List<BaseInfo> extraContacts = item.extraContacts;
					if (extraContacts != null && !extraContacts.isEmpty()) {
						chatContact = item.extraContacts.get(0);
					} else {
						chatContact = null;
					}
				} else {
					chatContact = item.getFirstContact();
				}
				contactPhoto = chatContact != null ? chatContact.avatarFile : null;
			}
			// Other chat kinds may carry their own picture
			String groupPhoto = null;
			GroupType photoType = item.roster.rosterType;
			if (photoType != null) {
				int ordinal = photoType.ordinal();
				// Ordinals 2 and 4 use the roster's inviteCode as their picture source.
				if (ordinal == 2 || ordinal == 4) {
					GroupInfo roster = item.roster;
					groupPhoto = roster != null ? roster.inviteCode : null;
				}
			}
			// 56 dp in pixels, used for both sides of the shape.
			int dpToPx = DimensionUtils.dpToPx(56);
			// Recreate the shape mask bitmap at the avatar size
			// PorterShapeImageView sizes its mask to dpToPx in setShape below, so no mask bitmap is
			// recreated here.
			GroupType shapeType = item.roster.rosterType;
			if (shapeType != null) {
				// Ordinals 0, 2, 3 and 4 hide the icon and use the group shape. Ordinal 1 uses the
				// anonymous shape with a visible icon when hidden, and the direct shape otherwise.
				// A null or other type leaves shape and icon untouched.
				switch (shapeType.ordinal()) {
					case 0:
					case 2:
					case 3:
					case 4:
						binding.iconView.setVisibility(View.GONE);
						binding.avatarView.setShape(R.drawable.ic_group_shape_56, dpToPx, dpToPx);
						break;
					case 1:
						if (item.roster.hidden) {
							binding.avatarView.setShape(R.drawable.ic_anonymous_shape, dpToPx, dpToPx);
							binding.iconView.setVisibility(View.VISIBLE);
						} else {
							binding.iconView.setVisibility(View.GONE);
							binding.avatarView.setShape(R.drawable.ic_direct_shape_56, dpToPx, dpToPx);
						}
						break;
					default:
						break;
				}
			}
			// contactPhoto is set only for ordinal 1 and groupPhoto only for ordinals 2 and 4, so
			// at most one is non-null, and the ternary picks that one.
			if ((contactPhoto != null && contactPhoto.length() > 0) || !TextUtils.isEmpty(groupPhoto)) {
				Strings.glideWith(binding.avatarView, "binding.chatAvatarIV").load(contactPhoto == null ? groupPhoto : contactPhoto).dontAnimate()
						.diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.avatarView);
			} else if (item.roster.hidden) {
				// A hidden chat with no photo shows the anonymous drawable, and its icon is tinted
				// from the first contact's avatarHash read as an integer.
				Strings.glideWith(binding.avatarView, "binding.chatAvatarIV").load(Integer.valueOf(R.drawable.ic_anonymous_shape)).dontAnimate()
						.diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.avatarView);
				Integer color;
				// Any failure here, such as no first contact or a non-numeric hash, falls back to
				// color 0; a null hash passes null through.
				try {
					String avatarHash = item.getFirstContact().avatarHash;
					color = avatarHash != null ? Integer.valueOf(Integer.parseInt(avatarHash)) : null;
				} catch (Exception e) {
					color = 0;
				}
				Integer avatarColor = ChatUtilsKt.findAvatarColor(color);
				// When findAvatarColor yields null, the default photo shape is shown instead.
				binding.iconView.setImageResource(avatarColor != null ? avatarColor.intValue() : R.drawable.default_photo_shape);
			} else {
				GroupInfo roster = item.roster;
				// The placeholder GroupInfo gets the alias, or the jid when there is no alias, as
				// its first argument.
				String str3 = roster.alias == null ? roster.jid : roster.alias;
				DimensionUtils instance = DimensionUtils.INSTANCE;
				String name = roster.name;
				GroupInfo avatarInfo = new GroupInfo(str3, null, null, null, null, null, null, 0, false, null,
						null, null, null, null, null, 0.0, 0.0, null, null, null, null, null, false, false, false,
						false, null, null, null, null, null, null, null, null, null, null, -2, 15);
				// Cleared first so an earlier Glide load cannot replace the letter avatar set
				// next.
				Strings.glideWith(binding.avatarView, "binding.chatAvatarIV").clear(binding.avatarView);
				binding.avatarView.setImageDrawable(DimensionUtils.createLetterAvatar$default(instance, name,
						Strings.fromContext(binding.avatarView, "binding.chatAvatarIV", "binding.chatAvatarIV.context", avatarInfo),
						item.roster.rosterType != GroupType.DIRECT, DimensionUtils.dpToPx(8), null, false, null, 80));
			}
			FrameLayout frameLayout = binding.cardView;
			Intrinsics.checkNotNullExpressionValue(frameLayout, "binding.imageIndicatorBlock");
			GroupInfo info = item.roster;
			// VISIBLE is 0 and GONE is 8; the block shows only for a non-hidden DIRECT chat where
			// isAnonymousSelf holds.
			frameLayout.setVisibility((info != null ? info.rosterType : null) == GroupType.DIRECT && info != null && !info.hidden
					&& ChatUtilsKt.isAnonymousSelf(info) ? 0 : 8);
			TextView textView = binding.labelText;
			Intrinsics.checkNotNullExpressionValue(textView, "binding.nameTV");
			textView.setText(item.roster != null ? item.roster.name : null);
			// A row looks selected when its chat is expanded or already in selectedItems, so
			// scrolling away and back keeps the mark.
			binding.setSelectable(item.expanded || this.selectedItems.contains(item));
			// The row position is what the binding receives as its badge count.
			binding.setBadgeCount(idx);
			// A new listener on each bind ties clicks to the chat now shown in this row, not to
			// one bound earlier.
			binding.setPreviewSource(new ShareItemSelectListener(this, item, binding));
		}
	}

	@Override
	public void bindItemWithPayloads(RoundCardBinding roundCardBinding, RosterWithContacts chat, int i, List<?> payloads) {
		Intrinsics.checkNotNullParameter(roundCardBinding, "binding");
		Intrinsics.checkNotNullParameter(payloads, "payloads");
	}

	@Override
	public RoundCardBinding createBinding(ViewGroup parent, int viewType) {
		// Inflated through the adapter's DataBindingComponent and not attached to the parent,
		// since RecyclerView attaches rows itself.
		ViewDataBinding binding = DataBindingUtil.inflate(Strings.layoutInflaterOf(parent, "parent"), R.layout.layout_share_with_item, parent, false, this.dataBindingComponent);
		Intrinsics.checkNotNullExpressionValue(binding, "DataBindingUtil.inflate(\u2026indingComponent\n        )");
		return (RoundCardBinding) binding;
	}

	/**
	 * Hands DIFF_CALLBACK to the base adapter and starts with no selection; both arguments must be
	 * non-null.
	 */
	public ShareWithAdapter(DataBindingComponent dataBindingComponent2, CheckedCallback checkCallback) {
		super(DIFF_CALLBACK);
		Intrinsics.checkNotNullParameter(dataBindingComponent2, "dataBindingComponent");
		Intrinsics.checkNotNullParameter(checkCallback, "checkedCallback");
		dataBindingComponent = dataBindingComponent2;
		checkedCallback = checkCallback;
		selectedItems = new ArrayList<>();
	}

	@Override
	public int getItemViewType(int position) {
		// RecyclerView asks for the type while it lays the rows out, when a change may not be
		// announced (it throws); each row shows its own selection (bindItem)
		return 100;
	}

	public interface CheckedCallback {
		void onCheckChanged(int idx, boolean z);
	}

	/**
	 * Row click contract; ShareItemSelectListener implements it and is set on each binding as its
	 * preview source.
	 */
	public interface ItemClickCallback {
		void onItemClick(View view, int i);
	}
}
