/*
 * Hides the soft keyboard when the attached view is touched while a view in the nearby activity
 * has focus. It uses the input method service from the focused view's context and that view's
 * window token.
 */
package app.chat.contacts.listeners;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.prirorio.messenger.ui.contacts.ContactsNearbyActivity;

public final class NearbyKeyboardHider implements View.OnTouchListener {
    public final ContactsNearbyActivity activity;

    public NearbyKeyboardHider(ContactsNearbyActivity contactsNearbyActivity) {
        this.activity = contactsNearbyActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.activity.getCurrentFocus() != null) {
            Activity activity = this.activity;
            if (activity != null) {
                View currentFocus = activity.getCurrentFocus();
                if (currentFocus != null) {
                    Context context = currentFocus.getContext();
                    Object systemService = context.getSystemService("input_method");
                    // A service that is not an InputMethodManager is turned into null, so no hide
                    // is attempted.
                    if (!(systemService instanceof InputMethodManager)) {
                        systemService = null;
                    }
                    InputMethodManager inputMethodManager = (InputMethodManager) systemService;
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                    }
                }
            }
        }
        // Returning false lets the touch continue to the view's normal handling.
        return false;
    }
}
