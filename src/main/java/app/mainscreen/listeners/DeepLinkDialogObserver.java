package app.mainscreen.listeners;

import android.text.TextUtils;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.mainscreen.MainScreenActivity.DeepLinkObserver;

import d1.r.w;

/**
 * Turns a deep-link user value into either an error dialog or a user lookup.
 */
public final class DeepLinkDialogObserver<T> implements w {
    public final DeepLinkObserver holder;

    @Override
    public void a(Object value) {
        String user = (String) value;
        // A null or empty user shows the error dialog and loads nothing.
        if (TextUtils.isEmpty(user)) {
            t.i.a.d.o.b mBuilder = new t.i.a.d.o.b(holder.activity, R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog);
            mBuilder.m((int)R.string.anonymous_create_error_title);
            mBuilder.j((int)R.string.link_options_invite_error);
            mBuilder.l(R.string.button_ok, null);
            mBuilder.h();
        } else {
            // A DeepLinkJidObserver built on this observer handles the loaded item, tied to this
            // activity.
            holder.activity.getRosterViewModel().loadUser(user, holder.activity.chatType, false, false).g(holder.activity, new DeepLinkJidObserver<>(this));
        }
    }

    public DeepLinkDialogObserver(DeepLinkObserver holder) {
        this.holder = holder;
    }
}
