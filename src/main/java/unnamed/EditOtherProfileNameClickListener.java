/*
 * Handles the two buttons of the screen that edits another profile's name, with owner cast to
 * EditOtherProfileNameActivity. Mode 0 queues a ClearNameAction and mode 1 a SaveNameAction on the
 * view model's disk executor; both then hide the soft keyboard. After clearing, the activity's
 * navigationHelper is started. After saving, MainScreenActivity is opened on the chat tab and this
 * screen finishes. Any other mode throws a NullPointerException.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.mainscreen.MainScreenActivity;
import com.prirorio.messenger.ui.profile.edit_mode.EditOtherProfileNameActivity;

import app.mainscreen.listeners.MainTab;
import app.profile.action.ClearNameAction;
import app.profile.action.EditProfileNameViewModel;
import app.profile.action.SaveNameAction;

public final class EditOtherProfileNameClickListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;

    public EditOtherProfileNameClickListener(int i, Object obj) {
        this.mode = i;
        this.owner = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                EditProfileNameViewModel editProfileNameViewModel = ((EditOtherProfileNameActivity) this.owner).viewModel;
                // A null viewModel ends the click with a throw, so nothing is queued, the keyboard
                // is left alone and no navigation happens.
                if (editProfileNameViewModel == null) {
                    t0.x.c.j.l("viewModel");
                    throw null;
                }
                // This listener reads no result from the queued action; it goes straight on to
                // hiding the keyboard and navigating.
                editProfileNameViewModel.appExecutors.executeOnDisk(new ClearNameAction(editProfileNameViewModel));
                // Hide the soft keyboard
                Activity activity = (EditOtherProfileNameActivity) this.owner;
                if (activity != null) {
                    View currentFocus = activity.getCurrentFocus();
                    // With no focused view there is no window token to hide from, so the keyboard
                    // step is skipped. A system service that is not an InputMethodManager is
                    // treated as absent.
                    if (currentFocus != null) {
                        Object systemService = currentFocus.getContext().getSystemService("input_method");
                        if (!(systemService instanceof InputMethodManager)) {
                            systemService = null;
                        }
                        InputMethodManager inputMethodManager = (InputMethodManager) systemService;
                        if (inputMethodManager != null) {
                            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                        }
                    }
                }
                ((EditOtherProfileNameActivity) this.owner).navigationHelper.start();
                return;
            case 1:
                EditProfileNameViewModel editProfileNameViewModel2 = ((EditOtherProfileNameActivity) this.owner).viewModel;
                if (editProfileNameViewModel2 == null) {
                    t0.x.c.j.l("viewModel");
                    throw null;
                }
                editProfileNameViewModel2.appExecutors.executeOnDisk(new SaveNameAction(editProfileNameViewModel2, null));
                // Hide the soft keyboard
                Activity activity2 = (EditOtherProfileNameActivity) this.owner;
                if (activity2 != null) {
                    View currentFocus2 = activity2.getCurrentFocus();
                    if (currentFocus2 != null) {
                        Object systemService2 = currentFocus2.getContext().getSystemService("input_method");
                        if (!(systemService2 instanceof InputMethodManager)) {
                            systemService2 = null;
                        }
                        InputMethodManager inputMethodManager2 = (InputMethodManager) systemService2;
                        if (inputMethodManager2 != null) {
                            inputMethodManager2.hideSoftInputFromWindow(currentFocus2.getWindowToken(), 0);
                        }
                    }
                }
                EditOtherProfileNameActivity editOtherProfileNameActivity = (EditOtherProfileNameActivity) this.owner;
                MainTab mainTab = MainTab.CHAT;
                if (editOtherProfileNameActivity != null) {
                    // Builds the intent for a fresh MainScreenActivity, carrying MainTab.CHAT
                    // under the TAB_INITIAL extra.
                    Intent intent = new Intent(editOtherProfileNameActivity, MainScreenActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("TAB_INITIAL", mainTab);
                    editOtherProfileNameActivity.startActivity(intent);
                    // finish and the slide transition apply only when the current activity is not
                    // itself a MainScreenActivity. The transition is set after startActivity and
                    // finish, the point at which overridePendingTransition takes effect.
                    if (!((Object) editOtherProfileNameActivity instanceof MainScreenActivity)) {
                        editOtherProfileNameActivity.finish();
                        editOtherProfileNameActivity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                    }
                }
                return;
            default:
                throw null;
        }
    }
}
