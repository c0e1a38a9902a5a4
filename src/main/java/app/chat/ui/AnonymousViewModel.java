package app.chat.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.chat.anonymous.avatar.AvatarSelection;

/**
 * The anonymous chat screen's view model, shared through the activity by its fragments (missing in
 * the first commit). Only the members its built callers use stand here so far; the chat screen's
 * callers add theirs when they come in.
 */
public class AnonymousViewModel extends ViewModel {

    /**
     * The anonymous identity being set up: its name and the chosen avatar id (value, as text).
     * The avatar pages post it again each time the settled avatar changes.
     */
    public final MutableLiveData<AvatarSelection> avatarSelection = new MutableLiveData<>();
}
