/*
 * Plain immutable pair with both references stored as given. Whoever runs the send reads the view
 * model as it is at that moment, not as it was when the pair was built.
 */
package app.chat.ui;

import sticker.model.StickerItem;

/**
 * A sticker picked in the chat screen's sticker panel, made on the sticker's tap (ChatViewModel.sendSticker):
 * the screen's view model and the picked sticker (chatRepository), which SendTargetAction sends to the chat.
 */
public final class ChatStateObserver {
    public final ChatViewModel viewModel;
    public final StickerItem chatRepository;

    public ChatStateObserver(ChatViewModel viewModel, StickerItem chatRepository) {
        this.viewModel = viewModel;
        this.chatRepository = chatRepository;
    }
}
