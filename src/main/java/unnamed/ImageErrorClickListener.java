/*
 * Handles a tap on the error or status icon of a chat message row. The kind selects which
 * generated binding type the stored binding is cast to, and which icon in it serves as the anchor.
 * On each click the message is looked up again by id in the owning ChatViewState, and a popup for
 * it is shown against that icon. All eight kinds pass the same remaining arguments to showPopup,
 * so they differ only in the layout and the anchor view.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.chat.model.message.ChatMessageItem;
import app.ui.binding.CardItemViewBinding;
import app.ui.binding.IncomingMediaBinding;
import app.ui.binding.ItemAudioBinding;
import app.ui.binding.ItemContactBinding2;
import app.ui.binding.ItemErrorBinding;
import app.ui.binding.ItemFileBinding;
import app.ui.binding.ItemMediaErrorBinding;
import app.ui.binding.ItemStickerBinding;
import app.chat.adapter.ChatViewState;
import kotlin.jvm.internal.Intrinsics;

public final class ImageErrorClickListener implements View.OnClickListener
{
    /**
     * 0 ItemMediaErrorBinding, 1 IncomingMediaBinding, 2 ItemFileBinding, 3 CardItemViewBinding, 4
     * ItemStickerBinding, 5 ItemAudioBinding, 6 ItemErrorBinding, 7 ItemContactBinding2.
     */
    public final int kind;
    /**
     * Must be a ChatViewState, which both finds the message and shows the popup.
     */
    public final Object owner;

    /**
     * Must be a ChatViewState.MessageItem, and only its id is read.
     */
    public final Object item;
    /**
     * Its type must match the one the kind selects; otherwise the cast throws ClassCastException
     * at click time.
     */
    public final Object binding;
    
    @Override
    public final void onClick(View v) {

        switch(this.kind) {
            // Even though it is listed first, default applies only to kinds outside 0 to 7, and
            // throw null raises NullPointerException.
            default:
                throw null;
            case 0: {
                // The message is found by id when the tap happens, so if findMessage returns null
                // the tap does nothing.
                final ChatMessageItem item = ChatViewState.findMessage((ChatViewState) this.owner, ((ChatViewState.MessageItem) this.item).getId());
                if (item != null) {

                    final ChatViewState state = (ChatViewState) this.owner;
                    // The error icon of the media-error layout is the view the popup is positioned
                    // against.
                    final ImageView errorImage = ((ItemMediaErrorBinding) (ViewDataBinding) this.binding).errorIcon;
                    // Throws if the binding field is null; the message text says errorIV for every
                    // kind, whatever the field is called.
                    Intrinsics.checkNotNullExpressionValue(errorImage,"binding.errorIV");
                    // The same trailing arguments are used in every case, so changing them here
                    // would make this row's popup differ from the other seven.
                    ChatViewState.showPopup(state, item, errorImage, 8388613, true, false, false, false, false, false, 496);

                }
                return;
            }
            case 1: {
                final ChatMessageItem item = ChatViewState.findMessage((ChatViewState) this.owner, ((ChatViewState.MessageItem) this.item).getId());
                if (item != null) {
                    final ChatViewState state = (ChatViewState) this.owner;
                    // For incoming media the anchor is the binding's icon field.
                    final ImageView errorImage = ((IncomingMediaBinding) (ViewDataBinding) this.binding).icon;
                    Intrinsics.checkNotNullExpressionValue(errorImage, "binding.errorIV");
                    ChatViewState.showPopup(state, item, errorImage, 8388613, true, false, false, false, false, false, 496);
                    return;
                }
                return;
            }
            case 2: {
                final ChatMessageItem item = ChatViewState.findMessage((ChatViewState) this.owner, ((ChatViewState.MessageItem) this.item).getId());
                if (item != null) {
                    final ChatViewState state = (ChatViewState) this.owner;
                    // For files the anchor is indicatorView.
                    final ImageView errorImage = ((ItemFileBinding) (ViewDataBinding) this.binding).indicatorView;
                    Intrinsics.checkNotNullExpressionValue(errorImage, "binding.errorIV");
                    ChatViewState.showPopup(state, item, errorImage, 8388613, true, false, false, false, false, false, 496);
                    return;
                }
                return;
            }
            case 3: {
                final ChatMessageItem item = ChatViewState.findMessage((ChatViewState) this.owner, ((ChatViewState.MessageItem) this.item).getId());
                if (item != null) {
                    final ChatViewState state = (ChatViewState) this.owner;
                    // For cards the anchor is badgeImage.
                    final ImageView errorImage = ((CardItemViewBinding) (ViewDataBinding) this.binding).badgeImage;
                    Intrinsics.checkNotNullExpressionValue(errorImage, "binding.errorIV");
                    ChatViewState.showPopup(state, item, errorImage, 8388613, true, false, false, false, false, false, 496);
                    return;
                }
                return;
            }
            case 4: {
                final ChatMessageItem item = ChatViewState.findMessage((ChatViewState) this.owner, ((ChatViewState.MessageItem) this.item).getId());
                if (item != null) {
                    final ChatViewState state = (ChatViewState) this.owner;
                    // For stickers the anchor is badge.
                    final ImageView errorImage = ((ItemStickerBinding) (ViewDataBinding) this.binding).badge;
                    Intrinsics.checkNotNullExpressionValue(errorImage, "binding.errorIV");
                    ChatViewState.showPopup(state, item, errorImage, 8388613, true, false, false, false, false, false, 496);
                    return;
                }
                return;
            }
            case 5: {
                final ChatMessageItem item = ChatViewState.findMessage((ChatViewState) this.owner, ((ChatViewState.MessageItem) this.item).getId());
                if (item != null) {
                    final ChatViewState state = (ChatViewState) this.owner;
                    // For audio the anchor is statusView.
                    final ImageView errorImage = ((ItemAudioBinding) (ViewDataBinding) this.binding).statusView;
                    Intrinsics.checkNotNullExpressionValue(errorImage, "binding.errorIV");
                    ChatViewState.showPopup(state, item, errorImage, 8388613, true, false, false, false, false, false, 496);
                    return;
                }
                return;
            }
            case 6: {
                final ChatMessageItem item = ChatViewState.findMessage((ChatViewState) this.owner, ((ChatViewState.MessageItem) this.item).getId());
                if (item != null) {
                    final ChatViewState state = (ChatViewState) this.owner;
                    // For error rows the anchor is statusIcon.
                    final ImageView errorImage = ((ItemErrorBinding) (ViewDataBinding) this.binding).statusIcon;
                    Intrinsics.checkNotNullExpressionValue(errorImage, "binding.errorIV");
                    ChatViewState.showPopup(state, item, errorImage, 8388613, true, false, false, false, false, false, 496);
                    return;
                }
                return;
            }
            case 7: {
                final ChatMessageItem item = ChatViewState.findMessage((ChatViewState) this.owner, ((ChatViewState.MessageItem) this.item).getId());
                // Case 7 has no return after the if, but as the last case, control leaves the
                // switch either way.
                if (item != null) {
                    final ChatViewState state = (ChatViewState) this.owner;
                    final ImageView errorImage = ((ItemContactBinding2) (ViewDataBinding) this.binding).errorIcon;
                    Intrinsics.checkNotNullExpressionValue(errorImage, "binding.errorIV");
                    ChatViewState.showPopup(state, item, errorImage, 8388613, true, false, false, false, false, false, 496);
                    return;
                }
            }
        }
    }
    
    public ImageErrorClickListener(
            final int kind,
            final Object owner,
            final Object msgItem,
            final Object binding) {
        this.kind = kind;
        this.owner = owner;
        this.item = msgItem;
        this.binding = binding;
    }
}
