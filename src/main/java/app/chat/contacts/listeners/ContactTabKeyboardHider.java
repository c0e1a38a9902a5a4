/*
 * Hides the soft keyboard when the attached view is touched while some view in the fragment's
 * activity has focus. It gets the input method service from the focused view's context and hides
 * the keyboard for that view's window token. A missing activity, focused view or service just
 * skips the hide.
 */
package app.chat.contacts.listeners;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.prirorio.messenger.ui.contacts.ContactTabFragment;

public final class ContactTabKeyboardHider implements View.OnTouchListener {
    public final ContactTabFragment fragment;

    public ContactTabKeyboardHider(ContactTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Object systemService;
        Activity activity = this.fragment.getActivity();
        if ((activity != null ? activity.getCurrentFocus() : null) != null) {
            Activity currentActivity = this.fragment.getActivity();
            if (currentActivity != null) {
                View currentFocus = currentActivity.getCurrentFocus();
                if (currentFocus != null) {
                    Context context = currentFocus.getContext();
                    systemService = context.getSystemService("input_method");
                } else {
                    systemService = null;
                }
                // A service that is not an InputMethodManager is turned into null, so no hide is
                // attempted.
                if (!(systemService instanceof InputMethodManager)) {
                    systemService = null;
                }
                InputMethodManager inputMethodManager = (InputMethodManager) systemService;
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
            }
        }
        // Returning false leaves the touch unconsumed, so the view still handles it as usual.
        return false;
    }
}
