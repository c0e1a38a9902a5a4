/*
 * Receiver of actions from chat rows: attachment actions tagged by a MediaCallback, opening an
 * item by id with its message, and opening a location with a title and address.
 */
package app.ui.chat.listener;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;

import app.chat.adapter.ChatViewState;
import chat.message.ext.MediaMessage;
import app.chat.model.message.ChatMessageItem;
import app.roster.GroupInfo;

public interface AttachmentBinder {
    void bindAttachment(ChatMessageItem item, MediaMessage contact, ChatViewState.MediaCallback callback, GroupInfo group, String text, View view);

    void openChatItem(long id, ChatMessageItem item);

    void openLocation(LatLng location, String title, String address);
}
