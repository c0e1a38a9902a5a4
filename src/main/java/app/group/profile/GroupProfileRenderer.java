/*
 * Renders a group or channel profile screen whenever the observed chat item changes. The incoming
 * item is first merged with the view model's current item, so fields missing from the update keep
 * their previous values. The merged item then drives the fragment's views: the title and member
 * count, the action button, the location block, tag chips, the avatar gallery, the member list
 * swipe and the action rows. Shared state lives on the fragment (its binding, adapters,
 * shownAvatarUrl and click callbacks), so this observer only works while the fragment's views
 * exist. A null result after the merge collapses the layout.
 */
package app.group.profile;

import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.google.android.material.button.MaterialButton;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.base.view.ExpandableTextView;
import com.prirorio.messenger.ui.profile_group.GroupFragment;
import unnamed.GroupProfileClickListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.roster.ChannelPrivacy;
import app.roster.ChatItem;
import app.roster.DistanceInfo;
import app.roster.DistanceUnit;
import app.roster.GroupInfo;
import app.roster.GroupType;
import app.roster.MemberRole;
import app.group.adapters.ActionAdapter;
import app.group.adapters.ImageAdapter;
import app.group.adapters.MemberListAdapter;
import app.group.adapters.TagsAdapter;
import app.list.adapter.BaseRegionAdapter;
import app.ui.binding.FragmentGroupProfileBinding;
import app.ui.binding.LocationBlockBinding;
import app.util.Strings;
import t.s.a.CoroutineResults;
import app.gallery.items.GalleryMediaItem;

import kotlin.jvm.internal.Intrinsics;

/**
 * LiveData observer that applies each emitted ChatItem to the fragment it holds. It keeps no state
 * of its own.
 */
public final class GroupProfileRenderer implements Observer<ChatItem> {
    /**
     * The fragment whose binding, adapters and fields every update reads and writes.
     */
    public final GroupFragment fragment;

    @Override
    public void onChanged(ChatItem chatItem) {
        ChatItem newItem = chatItem;
        Boolean isTrue = true;
        // With no incoming item, the view model's current item is rendered again. In that case
        // each merge step below reassigns a field to its own value.
        ChatItem item = newItem != null ? newItem : GroupFragment.getViewModel(fragment).rosterItem;
        // Fields missing in the new item fall back to the current item of the view model
        if (item != null) {
            GroupInfo groupInfo = item.roster;
            if (groupInfo != null) {
                GroupInfo newInfo;
                ChannelPrivacy privacy;
                // Takes the incoming access when it is set, and otherwise uses the current item's
                // access. For example, an update with access null while the current item is PUBLIC
                // leaves item.roster.access as PUBLIC. If both are null, the field stays null.
                if (newItem == null || (newInfo = newItem.roster) == null || (privacy = newInfo.access) == null) {
                    ChatItem chatItem2 = GroupFragment.getViewModel(this.fragment).rosterItem;
                    GroupInfo currentInfo = chatItem2 != null ? chatItem2.roster : null;
                    privacy = currentInfo != null ? currentInfo.access : null;
                }
                groupInfo.access = privacy;
            }
        }
        if (item != null) {
            GroupInfo groupInfo = item.roster;
            if (groupInfo != null) {
                GroupInfo newInfo;
                GroupType groupType;
                // Same fallback for the group type, which later selects the ordinal branches for
                // the title and the button.
                if (newItem == null || (newInfo = newItem.roster) == null || (groupType = newInfo.rosterType) == null) {
                    ChatItem chatItem2 = GroupFragment.getViewModel(this.fragment).rosterItem;
                    GroupInfo currentInfo = chatItem2 != null ? chatItem2.roster : null;
                    groupType = currentInfo != null ? currentInfo.rosterType : null;
                }
                groupInfo.rosterType = groupType;
            }
        }
        if (item != null) {
            GroupInfo groupInfo = item.roster;
            if (groupInfo != null) {
                GroupInfo newInfo;
                MemberRole role;
                // Same fallback for the role. Most of the visibility rules below depend on this
                // value.
                if (newItem == null || (newInfo = newItem.roster) == null || (role = newInfo.role) == null) {
                    ChatItem chatItem2 = GroupFragment.getViewModel(this.fragment).rosterItem;
                    GroupInfo currentInfo = chatItem2 != null ? chatItem2.roster : null;
                    role = currentInfo != null ? currentInfo.role : null;
                }
                groupInfo.role = role;
            }
        }
        // The avatar sits on the ChatItem, not on GroupInfo. It is merged even when item.roster is
        // null.
        if (item != null) {
            byte[] avatar;
            if (newItem == null || (avatar = newItem.photo) == null) {
                ChatItem chatItem2 = GroupFragment.getViewModel(this.fragment).rosterItem;
                avatar = chatItem2 != null ? chatItem2.photo : null;
            }
            item.photo = avatar;
        }
        if (item != null) {
            GroupInfo groupInfo = item.roster;
            if (groupInfo != null) {
                GroupInfo newInfo;
                String phone;
                // The comment field is merged like the others. It later becomes the text of the
                // call action row.
                if (newItem == null || (newInfo = newItem.roster) == null || (phone = newInfo.comment) == null) {
                    ChatItem chatItem2 = GroupFragment.getViewModel(this.fragment).rosterItem;
                    GroupInfo currentInfo = chatItem2 != null ? chatItem2.roster : null;
                    phone = currentInfo != null ? currentInfo.comment : null;
                }
                groupInfo.comment = phone;
            }
        }
        TextView leaveTV = this.fragment.getBinding().titleInclude.labelText;
        GroupInfo leaveInfo;
        // A null roster or role gives a null role here. The label is shown only for a known role
        // other than NONE, and the second check only runs after leaveRole has proved item.roster
        // is non-null.
        MemberRole leaveRole = (item != null && (leaveInfo = item.roster) != null) ? leaveInfo.role : null;
        leaveTV.setVisibility(leaveRole != null && item.roster.role != MemberRole.NONE ? View.VISIBLE : View.GONE);
        GroupInfo countInfo;
        Integer num;
        // The priority value takes precedence over membersCount. For example, priority 12 and
        // membersCount 40 show 12. If both are null, the empty-number string is shown.
        if (item == null || (countInfo = item.roster) == null || (num = countInfo.priority) == null) {
            num = item != null ? item.membersCount : null;
        }
        TextView countMembers = this.fragment.getBinding().nameText;
        String membersText;
        if (num != null) {
            // The number picks the plural form and is also passed as the format argument. The
            // result is then wrapped in the roster_search_members string.
            String quantityString = this.fragment.getResources().getQuantityString(R.plurals.members, num.intValue(), num);
            membersText = this.fragment.getString(R.string.roster_search_members, quantityString);
        } else {
            membersText = this.fragment.getString(R.string.group_profile_members_empty_number);
        }
        countMembers.setText(membersText);
        TextView subscribedTV = this.fragment.getBinding().footerText;
        GroupInfo subscribedInfo;
        MemberRole subscribedRole = (item != null && (subscribedInfo = item.roster) != null) ? subscribedInfo.role : null;
        MemberRole participant = MemberRole.PARTICIPANT;
        // The footer is shown for participants and moderators only. NONE, other roles and a null
        // role hide it.
        subscribedTV.setVisibility(subscribedRole == participant || subscribedRole == MemberRole.MODERATOR ? View.VISIBLE : View.GONE);
        // The menu item exists only once the fragment has created its menu. Visibility is read
        // from the incoming item, not the merged one, so a null incoming item always hides it.
        MenuItem menuItem = this.fragment.editMenuItem;
        if (menuItem != null) {
            GroupInfo newInfo;
            MemberRole newRole = (newItem != null && (newInfo = newItem.roster) != null) ? newInfo.role : null;
            menuItem.setVisible(newRole == MemberRole.MODERATOR);
        }
        // All remaining rendering needs a merged item. A null item skips to the end, where the
        // layout is collapsed.
        if (item != null) {
            GroupInfo groupInfo;
            TextView groupNameTV = this.fragment.getBinding().subtitleText;
            groupInfo = item.roster;
            groupNameTV.setText(groupInfo != null ? groupInfo.name : null);
            groupInfo = item.roster;
            // A null or empty value hides the description block. Any text shows it and fills the
            // expandable view.
            if (TextUtils.isEmpty(groupInfo != null ? groupInfo.group : null)) {
                RelativeLayout descriptionBlock = this.fragment.getBinding().descriptionText;
                descriptionBlock.setVisibility(View.GONE);
            } else {
                RelativeLayout descriptionBlock = this.fragment.getBinding().descriptionText;
                descriptionBlock.setVisibility(View.VISIBLE);
                ExpandableTextView descriptionTV = this.fragment.getBinding().descriptionText;
                groupInfo = item.roster;
                descriptionTV.setText(groupInfo != null ? groupInfo.group : null);
            }
            TextView titleTV = this.fragment.getBinding().membersCount;
            String title = null;
            // From here on item.roster is dereferenced without a null check, so this branch expects
            // a non-null info whenever item is non-null.
            GroupType typeValue = item.roster.rosterType;
            // The ordinal-2 branch uses the group strings and the ordinal-3 branch uses the
            // channel strings. Any other ordinal, or a null type, leaves the title null and does
            // not touch the list or footer visibility.
            if (typeValue != null) {
                switch (typeValue.ordinal()) {
                    case 2: {
                        ViewGroup memberList = this.fragment.getBinding().firstList;
                        memberList.setVisibility(View.VISIBLE);
                        groupInfo = item.roster;
                        // Only PUBLIC counts as public. A null access falls into the private
                        // branch and hides the footer.
                        if ((groupInfo != null ? groupInfo.access : null) == ChannelPrivacy.PUBLIC) {
                            LinearLayout tagBlock = this.fragment.getBinding().footerLayout;
                            tagBlock.setVisibility(View.VISIBLE);
                            title = this.fragment.getString(R.string.group_profile_title_group_public);
                        } else {
                            LinearLayout tagBlock = this.fragment.getBinding().footerLayout;
                            tagBlock.setVisibility(View.GONE);
                            title = this.fragment.getString(R.string.group_profile_title_group_private);
                        }
                        break;
                    }
                    case 3: {
                        ViewGroup memberList = this.fragment.getBinding().firstList;
                        GroupInfo channelInfo = item.roster;
                        // For the ordinal-3 type, the member list is shown only to a moderator of
                        // a PRIVATE one. For ordinal 2 it is always shown.
                        memberList.setVisibility(channelInfo.role == MemberRole.MODERATOR && channelInfo.access == ChannelPrivacy.PRIVATE ? View.VISIBLE : View.GONE);
                        groupInfo = item.roster;
                        if ((groupInfo != null ? groupInfo.access : null) == ChannelPrivacy.PUBLIC) {
                            LinearLayout tagBlock = this.fragment.getBinding().footerLayout;
                            tagBlock.setVisibility(View.VISIBLE);
                            title = this.fragment.getString(R.string.group_profile_title_channel_public);
                        } else {
                            LinearLayout tagBlock = this.fragment.getBinding().footerLayout;
                            tagBlock.setVisibility(View.GONE);
                            title = this.fragment.getString(R.string.group_profile_title_channel_private);
                        }
                        break;
                    }
                }
            }
            titleTV.setText(title);
            Button actionBtn = this.fragment.getBinding().actionButton;
            GroupInfo actionInfo = item.roster;
            int actionVisibility;
            // For PRIVATE access, the button is hidden from users with a null or NONE role. For
            // any other access, including null, it is visible.
            if (actionInfo.access == ChannelPrivacy.PRIVATE) {
                MemberRole actionRole = actionInfo.role;
                actionVisibility = actionRole == null || actionRole == MemberRole.NONE ? View.GONE : View.VISIBLE;
            } else {
                actionVisibility = View.VISIBLE;
            }
            actionBtn.setVisibility(actionVisibility);
            GroupType groupType = item.roster.rosterType;
            if (groupType != null) {
                switch (groupType.ordinal()) {
                    case 2: {
                        GroupInfo typeInfo = item.roster;
                        MemberRole typeRole = typeInfo.role;
                        // A null or NONE role on a PUBLIC entry gets the join or subscribe text.
                        // On a private entry the text is left as it was, but the button was
                        // already hidden above. Any other role gets the member text, the leave
                        // label and a type-specific icon.
                        if (typeRole == null || typeRole == MemberRole.NONE) {
                            if (typeInfo.access == ChannelPrivacy.PUBLIC) {
                                Button button = this.fragment.getBinding().actionButton;
                                button.setText(this.fragment.getString(R.string.group_profile_title_action_join));
                                this.fragment.getBinding().actionButton.setIconResource(R.drawable.ic_chat_with);
                            }
                        } else {
                            Button button = this.fragment.getBinding().actionButton;
                            button.setText(this.fragment.getString(R.string.group_profile_title_action_group));
                            TextView textView = this.fragment.getBinding().titleInclude.labelText;
                            textView.setText(this.fragment.getString(R.string.group_profile_leave_group));
                            MaterialButton iconButton = this.fragment.getBinding().actionButton;
                            iconButton.setIconResource(R.drawable.ic_group_comment);
                        }
                        break;
                    }
                    case 3: {
                        GroupInfo typeInfo = item.roster;
                        MemberRole typeRole = typeInfo.role;
                        if (typeRole == null || typeRole == MemberRole.NONE) {
                            if (typeInfo.access == ChannelPrivacy.PUBLIC) {
                                Button button = this.fragment.getBinding().actionButton;
                                button.setText(this.fragment.getString(R.string.group_profile_title_action_subscribe));
                                this.fragment.getBinding().actionButton.setIconResource(R.drawable.ic_chat_with);
                            }
                        } else {
                            Button button = this.fragment.getBinding().actionButton;
                            button.setText(this.fragment.getString(R.string.group_profile_title_action_channel));
                            TextView textView = this.fragment.getBinding().titleInclude.labelText;
                            textView.setText(this.fragment.getString(R.string.group_profile_leave_channel));
                            MaterialButton iconButton = this.fragment.getBinding().actionButton;
                            iconButton.setIconResource(R.drawable.ic_channel_view);
                        }
                        break;
                    }
                }
            }
            // The listener receives the merged item and this renderer. Its first argument
            // distinguishes this button from the address block below, which uses 1.
            this.fragment.getBinding().actionButton.setOnClickListener(new GroupProfileClickListener(0, this, item));
            ViewGroup locationView = this.fragment.getBinding().infoInclude.rootLayout;
            int locationVisibility;
            // Intrinsics.areEqual compares against Boolean.TRUE with null safety, so both a null
            // and a false admin value hide the location block.
            if (Intrinsics.areEqual(item.roster.admin, isTrue)) {
                this.fragment.getBinding().infoInclude.addressBlock.setOnClickListener(new GroupProfileClickListener(1, this, item));
                GroupFragment mapFragment = this.fragment;
                // Stored on the fragment so a map tap can open the location for this item.
                mapFragment.onMapClick = new ShowLocationLambda(this, item);
                GroupFragment locationFragment = this.fragment;
                LocationBlockBinding locationBlock = locationFragment.getBinding().infoInclude;
                // getMapAsync calls back into the fragment when the map is ready. Each update
                // requests the map again.
                locationBlock.mapView.getMapAsync(locationFragment);
                TextView addressTV = locationBlock.addressText;
                addressTV.setText(item.roster.avatarUrl);
                // With no stored address text, a disk-executor task is queued to look the location
                // up for this roster.
                if (TextUtils.isEmpty(item.roster.avatarUrl)) {
                    GroupProfileViewModel viewModel = GroupFragment.getViewModel(locationFragment);
                    GroupInfo lookupInfo = item.roster;
                    if (lookupInfo != null) {
                        viewModel.executors.executeOnDisk(new UpdateLocationAction(lookupInfo, viewModel));
                    }
                }
                TextView distanceTV = locationBlock.distanceText;
                DistanceInfo distance = item.info;
                DistanceUnit unit = distance != null ? distance.getType() : null;
                int unitOrdinal;
                String distanceFormat;
                // Only ordinal 1 selects the metre pattern. Ordinal 0, any other ordinal and a
                // missing distance all use the kilometre pattern.
                if (unit != null && (unitOrdinal = unit.ordinal()) != 0 && unitOrdinal == 1) {
                    distanceFormat = locationFragment.getString(R.string.roster_distance_m);
                } else {
                    distanceFormat = locationFragment.getString(R.string.roster_distance_km);
                }
                Object[] formatArgs = new Object[1];
                DistanceInfo distanceInfo = item.info;
                Object distanceValue;
                // A missing distance or value is shown as "?" inside the chosen pattern.
                if (distanceInfo == null || (distanceValue = distanceInfo.getValue()) == null) {
                    distanceValue = "?";
                }
                formatArgs[0] = distanceValue;
                // The pattern, the one-element argument array, its length and the target view are
                // all passed to Strings.setFormattedText.
                Strings.setFormattedText(formatArgs, 1, distanceFormat, "java.lang.String.format(format, *args)", distanceTV);
                locationVisibility = View.VISIBLE;
            } else {
                locationVisibility = View.GONE;
            }
            locationView.setVisibility(locationVisibility);
            // For a public entry, a participant or moderator gets a leading chip entry with no tag
            // text, placed ahead of the real tags.
            ArrayList chipItems = new ArrayList<>();
            groupInfo = item.roster;
            if ((groupInfo != null ? groupInfo.access : null) == ChannelPrivacy.PUBLIC) {
                MemberRole chipRole = groupInfo.role;
                if (chipRole == MemberRole.MODERATOR || chipRole == participant) {
                    chipItems.add(new TagsAdapter.GroupTagsInfo(null));
                }
            }
            // Null and empty tag strings are dropped. A null tags collection leaves tagItems null
            // rather than empty.
            Iterable tags = item.roster.groups;
            ArrayList tagItems = null;
            if (tags != null) {
                tagItems = new ArrayList<>();
                for (Object tag : tags) {
                    if (!TextUtils.isEmpty((String) tag)) {
                        tagItems.add(tag);
                    }
                }
            }
            if (tagItems != null) {
                // Each remaining tag becomes one chip, in the original order, after the optional
                // leading entry.
                ArrayList tagChips = new ArrayList<>(CoroutineResults.sizeOrDefault(tagItems, 10));
                for (String tag : (ArrayList<String>) tagItems) {
                    tagChips.add(new TagsAdapter.GroupTagsInfo(tag));
                }
                chipItems.addAll(tagChips);
            }
            // When no usable tags remain, the list is hidden. This branch only ever makes the add
            // chip visible, for a public participant or moderator, and never hides it. When tags
            // exist, the add chip is hidden and the list is shown.
            if (tagItems == null || tagItems.isEmpty()) {
                groupInfo = item.roster;
                if ((groupInfo != null ? groupInfo.access : null) == ChannelPrivacy.PUBLIC) {
                    MemberRole chipRole = groupInfo.role;
                    if (chipRole == MemberRole.MODERATOR || chipRole == MemberRole.PARTICIPANT) {
                        CheckBox addChip = this.fragment.getBinding().chip;
                        addChip.setVisibility(View.VISIBLE);
                    }
                }
                ViewGroup tagsList = this.fragment.getBinding().membersList;
                tagsList.setVisibility(View.GONE);
            } else {
                CheckBox addChip = this.fragment.getBinding().chip;
                addChip.setVisibility(View.GONE);
                ViewGroup tagsList = this.fragment.getBinding().membersList;
                tagsList.setVisibility(View.VISIBLE);
            }
            // The adapter is null until the fragment has created it, and then this update's chips
            // are skipped.
            BaseRegionAdapter tagAdapter = this.fragment.tagAdapter;
            if (tagAdapter != null) {
                tagAdapter.setItems(chipItems);
            }
            FragmentGroupProfileBinding binding = this.fragment.getBinding();
            // A non-null item expands the layout. The null path at the end sets it back to false.
            binding.setExpanded(isTrue);
            // The fragment's shownAvatarUrl holds the last avatar URL shown. The gallery is rebuilt
            // only when that URL changes, so repeated updates with the same URL do not reset the
            // pager.
            if (!Intrinsics.areEqual(item.roster.inviteCode, this.fragment.shownAvatarUrl)) {
                GroupFragment fragment2 = this.fragment;
                // Gallery images are shown only when there is avatar data (bytes or a thumbnail)
                // and also an avatar URL. Otherwise a single default placeholder is shown, and
                // shownAvatarUrl is cleared so the next avatar forces a rebuild.
                if ((item.photo != null || item.roster.statusText != null) && item.roster.inviteCode != null) {
                    GroupProfileViewModel viewModel2 = GroupFragment.getViewModel(fragment2);
                    List<GalleryMediaItem> e = viewModel2.contactsLive.getValue();
                    // This condition is true only when shownAvatarUrl is a non-empty string. In that
                    // case gallery items are used, with no avatar fallback.
                    if (!(fragment2.shownAvatarUrl == null || fragment2.shownAvatarUrl.length() == 0)) {
                        ImageAdapter imageAdapter = fragment2.imagePagerAdapter;
                        if (imageAdapter != null) {
                            List<ImageAdapter.ImageItem> imageItemList = new ArrayList<>();
                            if (e != null) {
                                ArrayList<ImageAdapter.ImageItem> arrayList = new ArrayList<>(CoroutineResults.sizeOrDefault(e, 10));
                                Iterator<GalleryMediaItem> it = e.iterator();
                                while (it.hasNext()) {
                                    String url = it.next().text;
                                    arrayList.add(new ImageAdapter.ImageItem(url, url, null, null));
                                }
                                imageItemList.addAll(arrayList);
                            }
                            imageAdapter.setItems(imageItemList);
                        }
                    } else {
                        ImageAdapter imageAdapter2 = fragment2.imagePagerAdapter;
                        if (imageAdapter2 != null) {
                            List imageItemList2;
                            // A null or empty gallery list falls back to a single item built from
                            // statusText, inviteCode and the photo bytes.
                            if (e != null && !e.isEmpty()) {
                                ArrayList<ImageAdapter.ImageItem> arrayList2 = new ArrayList<>(CoroutineResults.sizeOrDefault(e, 10));
                                Iterator<GalleryMediaItem> it2 = e.iterator();
                                while (it2.hasNext()) {
                                    String url = it2.next().text;
                                    arrayList2.add(new ImageAdapter.ImageItem(url, url, null, null));
                                }
                                imageItemList2 = arrayList2;
                            } else {
                                ImageAdapter.ImageItem[] avatarItems = new ImageAdapter.ImageItem[1];
                                GroupInfo avatarInfo = item.roster;
                                String str = avatarInfo.statusText;
                                String str2 = avatarInfo.inviteCode;
                                byte[] bArr = item.photo;
                                avatarItems[0] = new ImageAdapter.ImageItem(str, str2, bArr, null);
                                imageItemList2 = t0.t.h.F(avatarItems);
                            }
                            imageAdapter2.setItems(imageItemList2);
                        }
                    }
                    // Recording the URL here is what stops the next update with the same value
                    // from rebuilding the pager.
                    fragment2.shownAvatarUrl = item.roster.inviteCode;
                    // Item taps in the pager go to the member click handler only while real images
                    // are shown. The placeholder branch installs a no-op listener.
                    fragment2.onActionSelected = new MemberClickHandler(fragment2);
                    FragmentGroupProfileBinding binding2 = fragment2.getBinding();
                    TextView imageCount = binding2.statusText;
                    Object[] objArr = new Object[2];
                    ImageAdapter imageAdapter3 = fragment2.imagePagerAdapter;
                    // Both format arguments are the adapter's item count. A null adapter gives 0
                    // for each.
                    objArr[0] = imageAdapter3 != null ? Integer.valueOf(imageAdapter3.getCount()) : 0;
                    ImageAdapter imageAdapter4 = fragment2.imagePagerAdapter;
                    objArr[1] = imageAdapter4 != null ? Integer.valueOf(imageAdapter4.getCount()) : 0;
                    imageCount.setText(fragment2.getString(R.string.group_profile_image_count, objArr));
                } else {
                    fragment2.shownAvatarUrl = null;
                    // The placeholder is a drawable resource only, with no URLs or bytes.
                    fragment2.onActionSelected = NoOpItemClickListener.INSTANCE;
                    ImageAdapter placeholderAdapter = fragment2.imagePagerAdapter;
                    if (placeholderAdapter != null) {
                        ImageAdapter.ImageItem[] placeholders = new ImageAdapter.ImageItem[1];
                        Integer placeholderRes = R.drawable.ic_discover_default;
                        placeholders[0] = new ImageAdapter.ImageItem(null, null, null, placeholderRes);
                        placeholderAdapter.setItems(t0.t.h.F(placeholders));
                    }
                }
            }
            MemberListAdapter memberAdapter = this.fragment.memberAdapter;
            if (memberAdapter != null) {
                groupInfo = item.roster;
                // Swipe actions on members are enabled only for moderators. Any other role, or a
                // null roster, disables them.
                memberAdapter.setSwipeEnabled((groupInfo != null ? groupInfo.role : null) == MemberRole.MODERATOR);
            }
            // The action rows are rebuilt on every update. Each added row makes itemsList visible,
            // but nothing in this method hides it again.
            ArrayList actionItems = new ArrayList<>();
            groupInfo = item.roster;
            // An empty comment adds no call row. Otherwise its text is the row's value and
            // DialNumberAction handles the tap.
            if (!TextUtils.isEmpty(groupInfo != null ? groupInfo.comment : null)) {
                GroupInfo phoneInfo = item.roster;
                String s = String.valueOf(phoneInfo != null ? phoneInfo.comment : null);
                actionItems.add(new ActionAdapter.ActionItem(R.string.group_profile_action_call, R.drawable.ic_group_profile_call, s, new DialNumberAction(this, item)));
                ViewGroup actionList = this.fragment.getBinding().itemsList;
                actionList.setVisibility(View.VISIBLE);
            }
            groupInfo = item.roster;
            // Only PRIVATE access offers the invite link row. A null access adds neither this row
            // nor the share row.
            if ((groupInfo != null ? groupInfo.access : null) == ChannelPrivacy.PRIVATE) {
                String string2 = this.fragment.getString(R.string.group_profile_action_get_link);
                actionItems.add(new ActionAdapter.ActionItem(R.string.group_profile_action_link, R.drawable.ic_group_profile_share, string2, new LinkItemClickListener(this, item)));
                ViewGroup actionList = this.fragment.getBinding().itemsList;
                actionList.setVisibility(View.VISIBLE);
            }
            groupInfo = item.roster;
            // A public entry gets a share row only when it has an alias or a jid to build a name
            // from.
            if ((groupInfo != null ? groupInfo.access : null) == ChannelPrivacy.PUBLIC && (!TextUtils.isEmpty(groupInfo != null ? groupInfo.alias : null) || !TextUtils.isEmpty(item.roster != null ? item.roster.jid : null))) {
                String shareName;
                GroupInfo shareInfo = item.roster;
                // The alias wins when present. Otherwise the name is derived from the jid together
                // with the '@' character.
                if (!TextUtils.isEmpty(shareInfo != null ? shareInfo.alias : null)) {
                    shareName = item.roster != null ? item.roster.alias : null;
                } else {
                    String jid = item.roster != null ? item.roster.jid : null;
                    shareName = jid != null ? t0.c0.o.D(jid, '@', null, 2) : null;
                }
                // The row shows the name prefixed with '@', while the listener receives the bare
                // name.
                actionItems.add(new ActionAdapter.ActionItem(R.string.group_profile_action_share, R.drawable.ic_group_profile_share, Strings.concat('@', shareName), new ShareClickListener(this, shareName, item)));
                ViewGroup actionList = this.fragment.getBinding().itemsList;
                actionList.setVisibility(View.VISIBLE);
            }
            BaseRegionAdapter actionAdapter = this.fragment.actionAdapter;
            if (actionAdapter != null) {
                actionAdapter.setItems(actionItems);
                return;
            }
            return;
        }
        // Reached only when neither the incoming item nor the view model has one, so the profile
        // is collapsed.
        FragmentGroupProfileBinding binding3 = this.fragment.getBinding();
        binding3.setExpanded(Boolean.FALSE);
    }

    /**
     * The fragment must outlive this observer, because every callback reads its binding.
     */
    public GroupProfileRenderer(GroupFragment fragment) {
        this.fragment = fragment;
    }
}
