/*
 * Passes an Android view click on to the ElementCallback of a ProfileAdapter.ProfileElement.
 */
package app.profile.action;

import android.view.View;

public final class ClickForwarder implements View.OnClickListener {

    public final ProfileAdapter.ProfileElement listener;

    public ClickForwarder(ProfileAdapter.ProfileElement listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        // The callback is read on every click, so one set after this listener was attached still
        // fires; a null callback makes the click do nothing.
        ProfileAdapter.ElementCallback callback = listener.getCallback();
        if (callback != null) {
            callback.onClick();
        }
    }
}
