/*
 * Backs a list that mixes contact rows and letter header rows, each held as a ContactItem.
 * getItemViewType turns an item's type into view type 1 for contacts or 2 for headers.
 * createBinding inflates a layout for that view type, while bindItem fills a binding by checking
 * its class rather than the view type. areItemsTheSame decides whether two ContactItems stand for
 * the same row, and areContentsTheSame decides whether that row's shown data changed. The
 * DataBindingComponent given to the constructor is passed to every inflation.
 */
package app.chat.contacts.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.R;

import androidx.databinding.DataBindingComponent;

import java.util.List;

import app.chat.contacts.listeners.ContactAdapter.ItemType;
import app.chat.system.DimensionUtils;
import app.list.adapter.BaseRegionAdapter;
import app.roster.GroupInfo;
import user.model.BaseInfo;
import user.model.MemberItem;
import app.ui.binding.AvatarInfoBinding;
import app.ui.binding.TextBaseBinding;
import app.chat.util.ChatUtilsKt;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.util.array.j;

public final class ContactsAdapter extends BaseRegionAdapter {
    /**
     * Handed to both layout inflations in createBinding, so contact rows and header rows bind with
     * the same component.
     */
    public final DataBindingComponent dataBindingComponent;

    public ContactsAdapter(DataBindingComponent dataBindingComponent) {
        super();

        j.e(dataBindingComponent, "dataBindingComponent");
        this.dataBindingComponent = dataBindingComponent;
    }

    /**
     * An item that is null or has a null type gives view type 0, as does any type ordinal past 1.
     */
    @Override
    public int getItemViewType(int position) {
        int type;
        // The bounds check runs before getItem, so getItem is never asked for a position outside
        // the list; with 10 items, position 10 or -1 gives 0.
        if (position < 0 || getItemCount() <= position) {
            type = 0;
        } else {
            ContactsAdapter.ContactItem item = (ContactsAdapter.ContactItem) getItem(position);

            if (item != null) {
                ItemType itemType = item.type;

                if (itemType != null) {
                    // first item type is a contact row (1), second a letter header (2)
                    switch (itemType.ordinal()) {
                        case 0:
                            type = 1;
                            break;
                        case 1:
                            type = 2;
                            break;
                        default:
                            type = 0;
                            break;
                    }
                } else {
                    type = 0;
                }
            } else {
                type = 0;
            }
        }
        return type;
    }

    /**
     * The status, nickName, lastSeen and avatarHash checks below must all pass. avatarFile,
     * letter, id, selected and icon are not looked at, so a change only in those counts as the
     * same content.
     */
    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        ContactItem oldContactItem = (ContactItem) oldItem;
        ContactItem newContactItem = (ContactItem) newItem;
        j.e(oldContactItem, "oldItem");
        j.e(newContactItem, "newItem");
        MemberItem oldInfo = oldContactItem.info;
        MemberItem newInfo = newContactItem.info;
        // Status counts as equal when neither side has one (null info or null status) and unequal
        // when only one side has one. When both have one, the two enum values are compared with
        // ==; for example, an old status of null and a new status that is set gives false.
        var sameStatus = true;
        if (oldInfo != null && oldInfo.status != null && newInfo != null && newInfo.status != null) {
            sameStatus = oldInfo.status == newInfo.status;
        } else if ((oldInfo != null && oldInfo.status != null) || (newInfo != null && newInfo.status != null)) {
            sameStatus = false;
        }
        // A null info on either side is passed on as null for every field, so items without info
        // reach here comparing only nulls.
        return sameStatus && j.a(oldInfo != null ? oldInfo.nickName : null, newInfo != null ? newInfo.nickName : null) &&
                j.a(oldInfo != null ? oldInfo.lastSeen : null, newInfo != null ? newInfo.lastSeen : null) &&
                j.a(oldInfo != null ? oldInfo.avatarHash : null, newInfo != null ? newInfo.avatarHash : null);
    }

    /**
     * The types must match. The row is then the same if both infos carry a non-null jid and j.a
     * holds for them, or if both letters are non-null and j.a holds for them. Two contact items
     * whose jids and letters are all null are never the same row.
     */
    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        ContactItem oldContactItem = (ContactItem) oldItem;
        ContactItem newContactItem = (ContactItem) newItem;
        j.e(oldContactItem, "oldItem");
        j.e(newContactItem, "newItem");
        var same = false;
        // Different types never match, so a contact and a header with otherwise equal data stay
        // separate rows.
        if (oldContactItem.type == newContactItem.type) {
            same = true;
            MemberItem oldInfo = oldContactItem.info;
            MemberItem newInfo = newContactItem.info;
            if ((oldInfo == null || oldInfo.jid == null || newInfo == null || newInfo.jid == null || !j.a(oldInfo.jid, newInfo.jid)) && (oldContactItem.letter == null || newContactItem.letter == null || !j.a(oldContactItem.letter, newContactItem.letter))) {
                same = false;
            }
        }
        return same;
    }

    // view type 1 is a contact row, any other type a letter header
    @Override
    public androidx.databinding.ViewDataBinding createBinding(ViewGroup parent, int viewType) {
        j.e(parent, "parent");
        androidx.databinding.ViewDataBinding binding = viewType != 1 ?
                d1.k.e.e(LayoutInflater.from(parent.getContext()), R.layout.layout_item_new_chat_letter,
                        parent, false, dataBindingComponent) :
                d1.k.e.e(LayoutInflater.from(parent.getContext()), R.layout.layout_item_new_chat_contact,
                        parent, false, dataBindingComponent);


        j.d(binding, "DataBindingUtil\n        \u2026mponent\n                )");
        return binding;
    }

    /**
     * What gets filled depends on the binding's class. AvatarInfoBinding gets the avatar, name and
     * last-seen line from info, and TextBaseBinding gets the header letter. Nothing is bound when
     * the field it needs (info or letter) is null, and a binding of any other class is left as it
     * is.
     */
    @Override
    public void bindItem(androidx.databinding.ViewDataBinding binding, Object item) {
        ContactItem contactItem = (ContactItem) item;
        DimensionUtils instance = DimensionUtils.INSTANCE;
        j.e(binding, "binding");
        j.e(contactItem, "item");

        var root = binding.getRoot();
        j.d(root, "binding.root");
        var context = root.getContext();

        if (binding instanceof AvatarInfoBinding) {
            MemberItem info = contactItem.info;
            if (info != null) {
                String picture = info.avatarFile;
                // The placeholder is 40 dp square, converted to pixels, and it is set before
                // either avatar path runs.
                int size = DimensionUtils.dpToPx(40);
                AvatarInfoBinding referenceBinding = (AvatarInfoBinding) binding;
                referenceBinding.avatarView.setPlaceholder(R.drawable.ic_direct_shape_40, size, size);
                // An absent or empty avatarFile gives a generated letter avatar from nickName. Its
                // color comes from a GroupInfo built around the jid, and the color is null when
                // there is no jid.
                if (picture == null || picture.length() <= 0) {
                    // Clearing the view through Glide first cancels any load started on it
                    // earlier, so a late image cannot land on top of the letter avatar.
                    Glide.with(referenceBinding.avatarView.getContext()).clear(referenceBinding.avatarView);
                    referenceBinding
                            .avatarView
                            .setImageDrawable(DimensionUtils.createLetterAvatarWithDefaults(instance, info.nickName,
                                    info.jid != null ? ChatUtilsKt.getAvatarColor(
                                            new GroupInfo(info.jid, null, null,
                                                    null, null, null,
                                                    null, 0, false,
                                                    null, null,
                                                    null, null, null,
                                                    null, 0.0,
                                                    0.0, null,
                                                    null, null, null,
                                                    null, false, false,
                                                    false, false,
                                                    null, null, null,
                                                    null, null, null,
                                                    null, null, null,
                                                    null, -2, 15), referenceBinding.avatarView.getContext()) : null,
                                    false,
                                    DimensionUtils.dpToPx(8), null, false, context, 48));
                } else {
                    // When a file path is present, Glide loads it into the same view, cropped to a
                    // circle.
                    ImageView avatarIV = referenceBinding.avatarView;
                    j.d(avatarIV, "binding.avatarIV");
                    Glide
                            .with(avatarIV.getContext())
                            .load(picture)
                            .apply(RequestOptions.circleCropTransform())
                            .into(referenceBinding.avatarView);
                }
                // The nickname goes into subtitleText, while titleText holds the last-seen line
                // built below.
                TextView textTV = referenceBinding.subtitleText;
                j.d(textTV, "binding.textBlock");
                textTV.setText(info.nickName);
                TextView infoTV = referenceBinding.titleText;
                j.d(infoTV, "binding.infoBlock");

                // This BaseInfo exists only to carry the jid and lastSeen into the span builder.
                BaseInfo baseInfo = new BaseInfo(info.jid);
                baseInfo.lastSeen = info.lastSeen;
                BaseInfo.PresenceStatus status = info.status;
                // Presence is passed as true only for a status whose ordinal is 1; a null status
                // gives false.
                boolean isPresence = status != null && status.ordinal() == 1;
                SpannableStringBuilder info2 = DimensionUtils.buildLastSeenSpanWithDefaults(instance, context,
                        isPresence, 0, 0, baseInfo, 12);
                // When j.a holds for the span against null, titleText is hidden. Otherwise it gets
                // the span and is made visible again, which a reused view needs after an earlier
                // hide.
                if (j.a(info2, null)) {
                    infoTV.setVisibility(View.GONE);
                } else {
                    infoTV.setText(info2);
                    infoTV.setVisibility(View.VISIBLE);
                }
            }
        } else if (binding instanceof TextBaseBinding) {
            String letter = contactItem.letter;
            if (letter != null) {
                TextBaseBinding letterBinding = (TextBaseBinding) binding;
                letterBinding.setTitle(letter);
                TextView textView = letterBinding.label;
                j.d(textView, "binding.titleTV");
                // All-caps is turned off so the header shows the letter exactly as stored.
                textView.setAllCaps(false);
            }
        }
    }

    @Override
    public void bindItemWithPayloads(androidx.databinding.ViewDataBinding binding,
                                     Object item, int position, List payloads) {
        ContactItem contactItem = (ContactItem) item;

        j.e(binding, "binding");
        j.e(payloads, "payloads");
    }

    /**
     * Only id and selected can change after construction. equals and hashCode both cover all six
     * fields.
     */
    public static final class ContactItem {
        /**
         * bindItem reads info for contact rows and letter for header rows; either one may be null.
         */
        public final MemberItem info;
        public final String letter;
        public final ItemType type;

        public String id;
        public boolean selected;
        public final Integer icon;

        /**
         * Bits in defaults reset arguments: 1 sets item to null, 2 sets letter to null and 16 sets
         * selected to false, while other bits have no effect here. For example, defaults 3 keeps
         * type and selected as passed but drops item and letter.
         */
        public ContactItem(MemberItem item, String letter, ItemType type, String id, boolean selected, Integer icon,
                           int defaults) {
            if ((defaults & 1) != 0) {
                item = null;
            }
            if ((defaults & 2) != 0) {
                letter = null;
            }
            if ((defaults & 16) != 0) {
                selected = false;
            }
            // id and icon always start empty
            id = null;
            icon = null;
            this.info = item;
            this.letter = letter;
            this.type = type;
            this.id = id;
            this.selected = selected;
            this.icon = icon;
        }

        @Override
        public String toString() {
            return t.c.a.a.a.z("ContactItem(info=").append(this.info).append(", letter=").append(
                    this.letter).append(", type=").append(this.type).append(
                    ", id=").append(this.id).append(
                    ", selected=").append(this.selected).append(", icon=").append(this.icon).append(")").toString();
        }

        /**
         * Folds info, letter, type, id, selected and icon together with a multiplier of 31 at each
         * step, counting a null field as 0 and selected as 1 or 0. These are the same fields that
         * equals compares. Example: all fields null with selected false gives 0; the same with
         * selected true gives (0 * 31 + 1) * 31 = 31.
         */
        @Override
        public int hashCode() {
            MemberItem memberItem = this.info;
            int iconHash = 0;
            int infoHash = (memberItem != null ? memberItem.hashCode() : 0) * 31;
            String letterValue = this.letter;
            int letterHash = (infoHash + (letterValue != null ? letterValue.hashCode() : 0)) * 31;
            ItemType itemType = this.type;
            int typeHash = (letterHash + (itemType != null ? itemType.hashCode() : 0)) * 31;
            String idValue = this.id;
            int idHash = idValue != null ? idValue.hashCode() : 0;
            var isSelected = this.selected;
            int partialHash = (((typeHash + idHash) * 31) + (isSelected ? 1 : 0)) * 31;
            Integer iconValue = this.icon;
            if (iconValue != null) {
                iconHash = iconValue.hashCode();
            }
            return partialHash + iconHash;
        }

        /**
         * The same instance is equal at once. Otherwise obj must be a ContactItem whose fields all
         * pass j.a, with selected compared directly.
         */
        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof ContactItem) {
                    ContactItem contactItem = (ContactItem) obj;
                    if (j.a(this.info, contactItem.info) && j.a(this.letter, contactItem.letter) && j.a(
                            this.type, contactItem.type) && j.a(this.id, contactItem.id) && this.selected == contactItem.selected && j.a(
                            this.icon, contactItem.icon)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }
    }
}
