/*
 * Redraws the chat avatar of a ChatViewActivity when b() runs, with the step chosen by kind. Kind
 * 0 first makes the anonymous avatar image view visible, gives it a 32 dp square shape and the
 * anonymous icon, then falls through to showChatAvatar. Kind 1 calls only showChatAvatar. Both
 * pass the flag, the activity's currentChat, the item as an AvatarViewState and the attachment as
 * an AnonymousUser.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.chat.ChatViewActivity;

import app.roster.AvatarViewState;
import app.client.core.data.model.AnonymousUser;
import app.chat.system.DimensionUtils;

public final class ChatAnonymousAvatarAction extends kotlin.jvm.internal.Lambda implements t0.x.b.a<kotlin.Unit> {
    public final int kind;

    public final boolean anonymous;

    /**
     * Cast to AnonymousUser on use, so it must be one of those or null; item must likewise be an
     * AvatarViewState.
     */
    public final Object attachment;

    public final Object item;

    public final Object activity;

    public ChatAnonymousAvatarAction(int kind, Object activity, Object item, Object attachment, boolean anonymous) {
        super(0);
        this.kind = kind;
        this.activity = activity;
        this.item = item;
        this.attachment = attachment;
        this.anonymous = anonymous;
    }

    @Override // t0.x.b.a
    public final kotlin.Unit b() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int i = this.kind;
        if (i == 0) {
            ChatViewActivity chatViewActivity = (ChatViewActivity) this.activity;
            ImageView imageView = chatViewActivity.getBinding().anonymousAvatarIV;
            t0.x.c.j.d(imageView, "binding.anonymousAvatarIV");
            imageView.setVisibility(View.VISIBLE);
            // The one pixel value is used for both width and height, so the shape stays square at
            // any density.
            int size = DimensionUtils.dpToPx(32);
            ((ChatViewActivity) this.activity).getBinding().anonymousAvatarIV.setShape(R.drawable.ic_direct_shape_32, size, size);
            ((ChatViewActivity) this.activity).getBinding().anonymousAvatarIV.setImageResId(R.drawable.icon_anonumous);
        } else if (i == 1) {
            ((ChatViewActivity) this.activity).showChatAvatar(this.anonymous, ((ChatViewActivity) this.activity).currentChat, (AvatarViewState) this.item, (AnonymousUser) this.attachment);
            return unit;
        } else {
            // throw null raises a NullPointerException, so only kinds 0 and 1 are usable.
            throw null;
        }
        ((ChatViewActivity) this.activity).showChatAvatar(this.anonymous, ((ChatViewActivity) this.activity).currentChat, (AvatarViewState) this.item, (AnonymousUser) this.attachment);
        // Only kind 0 reaches this point, after the image view is set up, so both kinds end with
        // the same showChatAvatar call.
        return unit;
    }
}
