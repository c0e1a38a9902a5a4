/*
 * Renders EditGroupActivity's edit-group screen from the ChatItem handed to a(Object), and uses
 * the view model's rosterItem when the argument is null. From the chat's roster it sets the window
 * title and the leave text, and fills the name field. It then builds a list of
 * ContactPresenter.EditInfo entries and submits it to the activity's adapter, and last it loads
 * the avatar or shows the empty-avatar state. Each call with a non-null item rewrites all of these
 * views.
 */
package app.group.observers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.profile_group.edit.EditGroupActivity;

import app.list.adapter.BaseRegionAdapter;
import app.roster.ChannelPrivacy;
import app.roster.ChatItem;
import app.roster.GroupInfo;
import app.roster.GroupType;
import d1.r.w;
import app.util.array.j;

import java.util.ArrayList;

public final class ProfileRenderObserver<T> implements w {
	public final EditGroupActivity activity;

	public ProfileRenderObserver(EditGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(Object o) {
		ChatItem it = (ChatItem) o;
		if (it == null) {
			kotlin.reflect.KProperty[] bindingProperties = EditGroupActivity.bindingProperties;

			// If the view model's item is null too, nothing below runs and the screen keeps its
			// current content.
			it = activity.getViewModel().rosterItem;
		}

		if (it != null) {
			String title = null;
			GroupType rosterType = it.roster.rosterType;
			if (rosterType != null) {
				// Ordinal 2 selects the group titles and ordinal 3 the channel titles, each split
				// by whether access is PUBLIC. Any other ordinal, or a null type, leaves the title
				// null.
				int ordinal = rosterType.ordinal();
				if (ordinal != 2) {
					if (ordinal == 3) {
						GroupInfo current = it.roster;
						if ((current != null ? current.access : null) == ChannelPrivacy.PUBLIC) {
							title = activity.getString(R.string.group_profile_title_channel_public);
						} else {
							title = activity.getString(R.string.group_profile_title_channel_private);
						}
					}
				} else {
					GroupInfo current = it.roster;
					if ((current != null ? current.access : null) == ChannelPrivacy.PUBLIC) {
						title = activity.getString(R.string.group_profile_title_group_public);
					} else {
						title = activity.getString(R.string.group_profile_title_group_private);
					}
				}
			}

			activity.setTitle(title);
			TextView deleteText = activity.getBinding().deleteTV;
			j.d(deleteText, "binding.deleteTV");
			String leaveText = null;
			rosterType = it.roster.rosterType;
			if (rosterType != null) {
				// Same ordinal split as the title: 2 gives the leave-group text, 3 the
				// leave-channel text, and anything else gives null, which empties deleteTV.
				int ordinal = rosterType.ordinal();
				if (ordinal != 2) {
					if (ordinal == 3) {
						leaveText = activity.getString(R.string.group_profile_leave_channel);
					}
				} else {
					leaveText = activity.getString(R.string.group_profile_leave_group);
				}
			}

			deleteText.setText(leaveText);
			EditText nameEdit = activity.getBinding().nameET;
			GroupInfo roster = it.roster;
			nameEdit.setText(roster != null ? roster.name : null);
			// Entries go in display order: link (public group or channel only), description,
			// address, phone, anonymous switch, and history switch (private group or channel
			// only). A public group yields five entries, a private channel also five, a roster of
			// another type four, and a null roster submits an empty list.
			ArrayList list = new ArrayList();
			GroupInfo info = it.roster;
			if (info != null) {
				GroupType type = info.rosterType;
				if ((type == GroupType.GROUP || type == GroupType.CHANNEL) && info.access == ChannelPrivacy.PUBLIC) {
					// The link title embeds a group or channel word chosen by the type, and the
					// hint below is chosen the same way.
					String linkTitle = activity.getString(R.string.edit_group_info_link,
					                          activity.getString(type == GroupType.GROUP ? R.string.edit_group_info_link_group : R.string.edit_group_info_link_channel)
					);
					j.d(linkTitle, "getString(\n             \u2026                        )");
					Integer linkHint = info.rosterType == GroupType.GROUP ? R.string.create_group_info_link_hint : R.string.create_group_info_link_hint_channel;
					ContactPresenter.ItemType linkType = ContactPresenter.ItemType.TEXT;
					GroupInfo tagInfo = it.roster;
					String link = tagInfo != null ? tagInfo.tag : null;
					// Only this entry passes "@" as its last argument; its value is the roster's
					// tag.
					list.add(new ContactPresenter.EditInfo(
							linkTitle,
							linkHint,
							null,
							linkType,
							ContactPresenter.InputType.TEXT,
							link,
							false,
							false,
							"@"
					));
				}

				String descriptionTitle = activity.getString(R.string.edit_group_info_description);
				j.d(descriptionTitle, "getString(R.string.edit_group_info_description)");
				Integer descriptionHint = R.string.edit_group_info_description_hint;
				ContactPresenter.ItemType multiLineType = ContactPresenter.ItemType.TEXT_MULTI;
				// The description text comes from the roster's group field.
				String description = info.group;
				list.add(new ContactPresenter.EditInfo(
						descriptionTitle,
						descriptionHint,
						null,
						multiLineType,
						ContactPresenter.InputType.TEXT,
						description,
						false,
						false,
						null
				));
				String addressTitle = activity.getString(R.string.create_group_info_address);
				j.d(addressTitle, "getString(R.string.create_group_info_address)");
				GroupType addressType = info.rosterType;
				// The field's hint names the chat's kind; the note under it fits both kinds.
				Integer addressHint = addressType == GroupType.CHANNEL ? R.string.create_group_info_address_hint2_channel : R.string.create_group_info_address_hint;
				// Of the text entries, only this one also fills the third argument; its value is
				// read from avatarUrl.
				Integer addressHint2 = R.string.create_group_info_address_note;
				ContactPresenter.ItemType textType = ContactPresenter.ItemType.TEXT;
				String address = info.avatarUrl;
				list.add(new ContactPresenter.EditInfo(
						addressTitle,
						addressHint,
						addressHint2,
						textType,
						ContactPresenter.InputType.TEXT,
						address,
						false,
						false,
						null
				));
				String phoneTitle = activity.getString(R.string.edit_group_info_phone);
				j.d(phoneTitle, "getString(R.string.edit_group_info_phone)");
				Integer phoneHint = R.string.edit_group_info_phone_hint;
				ContactPresenter.InputType phoneInput = ContactPresenter.InputType.PHONE;
				// Keeps the TEXT item type but switches the input to PHONE; the value is the
				// roster's comment field.
				String phone = info.comment;
				list.add(new ContactPresenter.EditInfo(
						phoneTitle,
						phoneHint,
						null,
						textType,
						phoneInput,
						phone,
						false,
						false,
						null
				));
				String anonTitle = activity.getString(R.string.edit_group_info_anon);
				j.d(anonTitle, "getString(R.string.edit_group_info_anon)");
				Integer anonHint = R.string.edit_group_info_anon_hint;
				ContactPresenter.ItemType switchType = ContactPresenter.ItemType.SWITCH;
				// The switch starts on when pinned is false, the inverse of the stored flag.
				boolean anonymousChecked = !info.pinned;
				list.add(new ContactPresenter.EditInfo(
						anonTitle,
						null,
						anonHint,
						switchType,
						ContactPresenter.InputType.TEXT,
						null,
						anonymousChecked,
						false,
						null
				));
				GroupType historyType = info.rosterType;
				// Shown only for a PRIVATE group or channel, and its state mirrors blocked
				// directly.
				if ((historyType == GroupType.GROUP || historyType == GroupType.CHANNEL) && info.access == ChannelPrivacy.PRIVATE) {
					String historyTitle = activity.getString(R.string.edit_group_info_history);
					j.d(historyTitle, "getString(R.string.edit_group_info_history)");
					Integer historyHint = R.string.edit_group_info_history_hint;
					boolean historyChecked = info.blocked;
					list.add(new ContactPresenter.EditInfo(
							historyTitle,
							null,
							historyHint,
							switchType,
							ContactPresenter.InputType.TEXT,
							null,
							historyChecked,
							false,
							null
					));
				}
			}

			BaseRegionAdapter adapter = activity.adapter;
			// Without an adapter the method stops here, because throw null raises a
			// NullPointerException, so the avatar below is left as it was.
			if (adapter == null) {
				j.l("adapter");
				throw null;
			}
			adapter.submitList(list);
			// inviteCode serves as the avatar image address, and a null or empty value takes the
			// placeholder branch.
			String imageUrl = it.roster.inviteCode;
			ImageView imageView;
			if (imageUrl != null && (imageUrl.length() <= 0 ? 0 : 1) != 0) {
				// Glide loads asynchronously, cropped to a circle, while the shadow and camera
				// icon are switched at once.
				Glide.with(activity)
											.load(imageUrl)
									.apply(RequestOptions.circleCropTransform())
									.into(activity.getBinding().avatarView);
				imageView = activity.getBinding().shadowView;
				j.d(imageView, "binding.shadowIV");
				imageView.setVisibility(View.VISIBLE);
				activity.getBinding().shadowView.setImageResource(R.drawable.drawable_avatar_shadow);
				imageView = activity.getBinding().cameraView;
				imageView.setImageResource(R.drawable.ic_profile_camera);
			} else {
				imageView = activity.getBinding().shadowView;
				j.d(imageView, "binding.shadowIV");
				imageView.setVisibility(View.VISIBLE);
				activity.getBinding().shadowView.setImageResource(R.drawable.drawable_avatar_shadow_blue);
				// Clearing the avatar drawable keeps an earlier image from lingering once the
				// address is gone.
				activity.getBinding().avatarView.setImageDrawable(null);
				imageView = activity.getBinding().cameraView;
				imageView.setImageResource(R.drawable.ic_add_image_blue);
			}
		}
	}
}
