/*
 * Invoking it as a Kotlin no-argument function fetches the gallery through the view model's
 * subConnection on the calling thread. A non-null result is handed to messages.postValue, and the
 * call returns Unit in every case. Each instance serves the one jid given at construction, and an
 * empty list still replaces the list shown.
 */
package app.profile.action;

import java.util.List;

import app.gallery.items.GalleryMediaItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Fetches the photo gallery the server keeps for jid and posts it to the view model's messages,
 * whose first item is the avatar the preview shows. Without a jid nothing is fetched.
 */
public final class UserProfileRequest extends Lambda<Unit> implements Function0<Unit> {
    public final EditProfileNameViewModel viewModel;
    public final String jid;

    public UserProfileRequest(EditProfileNameViewModel viewModel, String jid) {
        super(0);
        this.viewModel = viewModel;
        this.jid = jid;
    }

    @Override
    public Unit invoke() {
        if (this.jid != null) {
            List<GalleryMediaItem> items = this.viewModel.subConnection.fetchRosterItems(this.jid);
            // A failed fetch (null) leaves the preview on the avatar it was opened with.
            if (items != null) {
                this.viewModel.messages.postValue(items);
            }
        }
        return Unit.INSTANCE;
    }
}
