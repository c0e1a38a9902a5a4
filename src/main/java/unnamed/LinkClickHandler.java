/*
 * Acts on a URL string passed to g(obj) from a ChatViewActivity, chosen by kind. Kind 0 opens the
 * link with an ACTION_VIEW intent and a slide transition. Kind 1 shows a LinkActionFragment dialog
 * with the URL in its arguments. Both return Unit; any other kind throws.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.chat.ChatViewActivity;
import com.prirorio.messenger.ui.chat.link.LinkActionFragment;

public final class LinkClickHandler extends kotlin.jvm.internal.Lambda implements t0.x.b.l {
    public final int kind;

    public final Object activity;

    public LinkClickHandler(int kind, Object activity) {
        // Arity 1: the lambda takes one argument, the URL.
        super(1);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object g(Object obj) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int i = this.kind;
        if (i == 0) {
            String str = (String) obj;
            t0.x.c.j.e(str, "url");
            Activity chatViewActivity = (ChatViewActivity) this.activity;
            t0.x.c.j.e(str, "link");
            // Any failure, such as no app handling the link, is printed and swallowed, so the
            // transition is skipped and the chat stays open.
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
                t0.x.c.j.c(chatViewActivity);
                chatViewActivity.startActivity(intent);
                // overridePendingTransition must follow startActivity to apply to that launch.
                chatViewActivity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return unit;
        } else if (i == 1) {
            String str2 = (String) obj;
            t0.x.c.j.e(str2, "url");
            LinkActionFragment linkActionFragment = new LinkActionFragment();
            Bundle bundle = new Bundle();
            bundle.putString("URL_EXTRA", str2);
            linkActionFragment.setArguments(bundle);
            // The tag names the dialog in the activity's fragment manager.
            linkActionFragment.show(((ChatViewActivity) this.activity).getSupportFragmentManager(), "link_action_dialog_fragment");
            return unit;
        } else {
            throw null;
        }
    }
}
