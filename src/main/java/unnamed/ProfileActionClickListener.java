/*
 * Forwards button clicks to callbacks on a ProfileHost's profileSheet. Kind 0 runs onClickClose,
 * kind 1 runs onClickChatWith and kind 2 runs onClickSubscribe. Any other kind throws.
 */
package unnamed;

import android.view.View;

import app.client.core.ui.chat.ProfileHost;

public final class ProfileActionClickListener implements View.OnClickListener {
    public final int kind;

    public final Object host;

    public ProfileActionClickListener(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        if (i == 0) {
            ((ProfileHost) this.host).profileSheet.onClickClose.b();
        } else if (i == 1) {
            ((ProfileHost) this.host).profileSheet.onClickChatWith.b();
        } else if (i == 2) {
            t0.x.b.a<kotlin.Unit> onClickSubscribe = ((ProfileHost) this.host).profileSheet.onClickSubscribe;
            // Only this callback is checked; when it is unset, j.l is called with its name and the
            // click then throws.
            if (onClickSubscribe != null) {
                onClickSubscribe.b();
            } else {
                t0.x.c.j.l("onClickSubscribe");
                throw null;
            }
        } else {
            throw null;
        }
    }
}
