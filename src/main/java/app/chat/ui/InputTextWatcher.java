/*
 * Text watcher on the chat input that, on every text change, moves the send controls into one of
 * two states. With text present, the send icon is the active one, the send button is enabled, the
 * sticker button is GONE and the right padding is 16dp. Empty or null text gives the disabled
 * icon, a disabled send button, a visible sticker button and 28dp right padding. The start, top
 * and bottom paddings are read first and passed back unchanged, so only the right padding differs
 * between the states.
 */
package app.chat.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.chat.ChatViewActivity;

import app.chat.system.DimensionUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class InputTextWatcher implements TextWatcher {

    public final ChatViewActivity activity;

    public InputTextWatcher(ChatViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Only onTextChanged reacts to edits; afterTextChanged and beforeTextChanged are left empty.
     */
    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        KProperty[] properties = ChatViewActivity.bindingProperties;
        EditText messageTextEdit = activity.getBinding().messageTextEdit;
        Intrinsics.checkNotNullExpressionValue(messageTextEdit, "binding.messageTextEdit");
        // The paddings are captured before any change so that setPadding below keeps the current
        // bottom, start and top values.
        int paddingBottom = messageTextEdit.getPaddingBottom();
        EditText messageTextEdit2 = this.activity.getBinding().messageTextEdit;
        Intrinsics.checkNotNullExpressionValue(messageTextEdit2, "binding.messageTextEdit");
        messageTextEdit2.getPaddingEnd();
        EditText messageTextEdit3 = this.activity.getBinding().messageTextEdit;
        Intrinsics.checkNotNullExpressionValue(messageTextEdit3, "binding.messageTextEdit");
        int paddingStart = messageTextEdit3.getPaddingStart();
        EditText messageTextEdit4 = this.activity.getBinding().messageTextEdit;
        Intrinsics.checkNotNullExpressionValue(messageTextEdit4, "binding.messageTextEdit");
        int paddingTop = messageTextEdit4.getPaddingTop();
        // TextUtils.isEmpty is true for both null and zero-length text, so deleting the last
        // character takes the disabled branch below.
        if (!TextUtils.isEmpty(charSequence)) {
            this.activity.getBinding().sendImage.setImageResource(R.drawable.ic_mess_send);
            RelativeLayout layout = this.activity.getBinding().chatViewSendBtn;
            Intrinsics.checkNotNullExpressionValue(layout, "binding.chatViewSendBtn");
            layout.setEnabled(true);
            ImageView stickerAttachBtn = this.activity.getBinding().stickerAttachBtn;
            Intrinsics.checkNotNullExpressionValue(stickerAttachBtn, "binding.stickerAttachBtn");
            // GONE rather than INVISIBLE, so the sticker button also frees its layout space while
            // there is text.
            stickerAttachBtn.setVisibility(View.GONE);
            EditText messageTextEdit5 = this.activity.getBinding().messageTextEdit;
            // setPadding takes left, top, right and bottom, so the start padding is passed as the
            // left value and the 16dp value becomes the right padding.
            messageTextEdit5.setPadding(paddingStart, paddingTop, DimensionUtils.dpToPx(16), paddingBottom);
            return;
        }
        // Empty-text path: each step of the text-present state is reversed, with the icon,
        // enablement and sticker visibility switched back.
        this.activity.getBinding().sendImage.setImageResource(R.drawable.ic_mess_send_dis);
        RelativeLayout layout2 = this.activity.getBinding().chatViewSendBtn;
        Intrinsics.checkNotNullExpressionValue(layout2, "binding.chatViewSendBtn");
        layout2.setEnabled(false);
        ImageView stickerAttachBtn2 = this.activity.getBinding().stickerAttachBtn;
        Intrinsics.checkNotNullExpressionValue(stickerAttachBtn2, "binding.stickerAttachBtn");
        stickerAttachBtn2.setVisibility(View.VISIBLE);
        EditText messageTextEdit6 = this.activity.getBinding().messageTextEdit;
        // The right padding is set to the larger 28dp value while the sticker button is visible,
        // compared with 16dp when text is present.
        messageTextEdit6.setPadding(paddingStart, paddingTop, DimensionUtils.dpToPx(28), paddingBottom);
    }
}
