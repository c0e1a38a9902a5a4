/*
 * Receives a user value as a String during deep link handling. An empty or null value shows an
 * error dialog with a single OK button and stops there. Any other value is passed to the roster
 * view model's loadUser, and the result is observed with the activity as owner by a
 * DeepLinkJidObserver that routes the loaded item.
 */
package app.mainscreen.listeners;

import android.text.TextUtils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.mainscreen.MainScreenActivity.DeepLinkObserver;

import d1.r.w;

public final class DeepLinkDialogObserver<T> implements w {
    public final DeepLinkObserver holder;

    @Override
    public void a(Object value) {
        String user = (String) value;
        // TextUtils.isEmpty is true for both null and a zero-length string, so either one produces
        // the dialog.
        if (TextUtils.isEmpty(user)) {
            MaterialAlertDialogBuilder mBuilder = new MaterialAlertDialogBuilder(holder.activity, R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog);
            mBuilder.setTitle((int)R.string.anonymous_create_error_title);
            mBuilder.setMessage((int)R.string.link_options_invite_error);
            mBuilder.setPositiveButton(R.string.button_ok, null);
            mBuilder.show();
        } else {
            // The new observer keeps a reference to this one and reaches the activity through
            // holder.
            holder.activity.getRosterViewModel().loadUser(user, holder.activity.chatType, false, false).observe(holder.activity, new DeepLinkJidObserver<>(this));
        }
    }

    public DeepLinkDialogObserver(DeepLinkObserver holder) {
        this.holder = holder;
    }
}
