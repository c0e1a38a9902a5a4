package app.chat.adapter;

/**
 * The chat screen's message list (ChatViewActivity.getChatAdapter). Only the members whose callers
 * are built stand here so far; the list itself (MessageItem, actionListener, showMessageMenu, ...)
 * is added with the chat screen.
 */
public class ChatViewState {

    /**
     * What a tap on a message part asks the chat screen to do. ChatMessageListener.showMessageMenu
     * branches on the ordinal, so the order is fixed: 0 opens the sender, 4 opens the media, 5
     * opens small images and videos by itself, 6 previews after the storage permission, 7 opens
     * the file, 8 previews at once, 11 opens a link, 12 a contact, 13 scrolls to the cited message.
     * 2 and 3 are the media viewer's delete and share (ChatControlListener). No caller names
     * ordinals 9 and 10; they keep their places under neutral names.
     */
    public enum MediaCallback {
        SENDER,
        STOP_DOWNLOAD,
        DELETE,
        SHARE,
        DOWNLOAD,
        AUTO_DOWNLOAD,
        PREVIEW,
        OPEN_FILE,
        OPEN_PREVIEW,
        UNUSED_9,
        UNUSED_10,
        LINK,
        CONTACT,
        CITED
    }
}
