/*
 * Click handler for the photo options dialog that matches the chosen entry by its text against the
 * take-photo, choose-from-gallery and delete-photo strings. Take-photo and gallery run checks and
 * callbacks on the activity's permission callbacks before the picker or gallery flow starts.
 * Delete queues ClearProfileAction on the disk executor. The dialog is dismissed after every
 * choice, including one that matches none of the strings.
 */
package app.profile.editmode.listeners;

import android.app.Application;
import android.content.DialogInterface;

import app.profile.action.ClearProfileAction;
import app.profile.action.EditProfileNameViewModel;
import com.prirorio.messenger.InSubApp;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.profile.edit_mode.EditInfoActivity;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoOptionsAdapter implements DialogInterface.OnClickListener {
    public final EditInfoActivity activity;
    public final ArrayList items;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Entries are compared by their displayed text, so an entry that differs from all three
        // resource strings does nothing except dismiss the dialog.
        String item = (String) items.get(which);
        if (Intrinsics.areEqual(item, activity.getResources().getString(R.string.take_photo))) {
            EditInfoActivity infoActivity = activity;
            Objects.requireNonNull(infoActivity);
            // The camera path needs d to pass for both the storage name and the camera name.
            // Failing that, h on either name calls the camera callback's a; otherwise b is called
            // with both names and that callback.
            if (o1.b.a.a.d("android.permission.WRITE_EXTERNAL_STORAGE") && o1.b.a.a.d("android.permission.CAMERA")) {
                Application application = infoActivity.getApplication();
                // The application is used as InSubApp only when it is one; for any other type the
                // disconnect-pending flag is not set.
                if (!(application instanceof InSubApp)) {
                    application = null;
                }
                InSubApp app = (InSubApp) application;
                if (app != null) {
                    app.setDisconnectPending(true);
                }

                o1.a.a.c imagePicker = infoActivity.imagePicker;
                if (imagePicker != null) {
                    // The picker can be null, in which case nothing opens even though the flag has
                    // already been set.
                    imagePicker.g(infoActivity);
                }
            } else if (o1.b.a.a.h(infoActivity, "android.permission.WRITE_EXTERNAL_STORAGE") || o1.b.a.a.h(infoActivity, "android.permission.CAMERA")) {
                infoActivity.cameraPermissionCallback.a();
            } else {
                String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
                o1.b.a.a.b(infoActivity, permissions, infoActivity.cameraPermissionCallback);
            }
        } else if (Intrinsics.areEqual(item, activity.getResources().getString(R.string.choose_from_gallery))) {
            EditInfoActivity galleryActivity = activity;
            Objects.requireNonNull(galleryActivity);
            // The gallery path uses only the storage name. If d passes, the callback's b is
            // called; otherwise h leads to a; otherwise b is called with that single name.
            if (o1.b.a.a.d("android.permission.WRITE_EXTERNAL_STORAGE")) {
                galleryActivity.galleryPermissionCallback.b();
            } else if (o1.b.a.a.h(galleryActivity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                galleryActivity.galleryPermissionCallback.a();
            } else {
                String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
                o1.b.a.a.b(galleryActivity, permissions, galleryActivity.galleryPermissionCallback);
            }
        } else if (Intrinsics.areEqual(item, activity.getResources().getString(R.string.delete_photo))) {
            EditProfileNameViewModel viewModel = EditInfoActivity.getViewModel(activity);
            // Deleting the photo goes through no permission step and runs ClearProfileAction with
            // the activity's view model.
            viewModel.appExecutors.executeOnDisk(new ClearProfileAction(viewModel));
        }

        // The dialog closes in every branch, including branches that only start a permission
        // request.
        dialog.dismiss();
    }

    public PhotoOptionsAdapter(EditInfoActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }
}
