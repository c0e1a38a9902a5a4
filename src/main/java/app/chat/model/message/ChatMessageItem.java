/*
 * Mutable view model for one chat message row, holding the message, its text and spanned text,
 * labels, media lists, contacts, replies, link previews and display flags. Fields are public and
 * set directly. The getters return them as stored, while the first-element helpers and the group
 * checks turn null or empty state into defaults.
 */
package app.chat.model.message;

import android.text.SpannableString;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import chat.message.ext.MediaContent;
import app.chat.entity.ContactAnonymousEntity;
import app.chat.entity.MediaItem;
import app.location.AddressField;
import app.roster.ChatMessage;
import user.model.BaseInfo;
import user.model.MentionedContact;
import app.chat.adapter.FetchedContact;

public class ChatMessageItem {
    public int type;

    public String text;

    public MediaContent primaryLabel;

    public MediaContent secondaryLabel;

    public ChatMessage message;

    public SpannableString spannedText;

    public Map<String, MentionedContact> attachments;

    public List<ContactAnonymousEntity> replies;

    public Map<AddressField, String> labelsByKind;

    public List<MediaItem> multimediaList;

    public List<MediaItem> extraMultimediaList;

    public List<BaseInfo> contacts;

    public BaseInfo sender;

    public Integer status;

    public HashMap<String, FetchedContact> previews;

    /**
     * Rows start visible until a caller clears this flag.
     */
    public boolean visible = true;

    /**
     * Null counts as true in isStartGroup and isEndGroup, so a row with these unset reports both
     * the start and the end of a group.
     */
    public Boolean startGroup;

    public Boolean endGroup;

    public Integer sortOrder;

    public Boolean starred;

    public Boolean muted;

    /** A body that is one emoji only (MessageDataSource). */
    public Boolean isEmojiOnly;

    /** The anonymous number a reveal event names (MessageDataSource). */
    public Integer anonymousIndex;

    /**
     * Like firstMultimedia and firstContact, returns null for a null or empty list, otherwise
     * element 0.
     */
    public ContactAnonymousEntity firstReply() {
        if (replies != null && !replies.isEmpty()) return replies.get(0);
        else return null;
    }

    public Map<String, MentionedContact> getAttachments() {
        return attachments;
    }

    public boolean isVisible() {
        return visible;
    }

    public SpannableString getSpannedText() {
        return spannedText;
    }

    public ChatMessage getMessage() {
        return message;
    }

    public MediaItem firstMultimedia() {
        if (multimediaList != null && !multimediaList.isEmpty()) {
            return multimediaList.get(0);
        } else {
            return null;
        }
    }

    public List<MediaItem> getMultimediaList() {
        return multimediaList;
    }

    public int getType() {
        return type;
    }

    public MediaContent getPrimaryLabel() {
        return primaryLabel;
    }

    public MediaContent getSecondaryLabel() {
        return secondaryLabel;
    }

    public BaseInfo firstContact() {
        if (contacts != null && !contacts.isEmpty()) return contacts.get(0);
        else return null;
    }

    public String getText() {
        return text;
    }

    public Integer getStatus() {
        return status;
    }

    public boolean isEndGroup() {
        // True when endGroup is null or true; only an explicit false returns false.
        return endGroup == null || endGroup;
    }

    public Boolean getStarred() {
        return starred;
    }

    public boolean isStartGroup() {
        return startGroup == null || startGroup;
    }

    public void setSpannedText(SpannableString spannedText) {
        this.spannedText = spannedText;
    }

    public void setStarred(Boolean starred) {
        this.starred = starred;
    }

    /**
     * Leaves contacts holding just baseInfo. A non-empty list is cleared and reused in place, so
     * any other holder of that list sees the change; a null or empty one is replaced with a new
     * ArrayList.
     */
    public void setContact(BaseInfo baseInfo) {
        if (contacts == null || contacts.isEmpty()) {
            contacts = new java.util.ArrayList();
        }

        contacts.clear();
        contacts.add(baseInfo);
    }

    /**
     * Lists only the message, the group flags and the media list.
     */
    @Override
    public String toString() {
        StringBuilder F = new StringBuilder("MessageInfo{message=");
        F.append(message);
        F.append("isStartGroup=");
        F.append(startGroup);
        F.append("isEndGroup=");
        F.append(endGroup);
        F.append("multimediaList=");
        F.append(multimediaList);
        F.append('}');
        return F.toString();
    }
}
