/*
 * Handles the choice made in the group photo dialog by matching the chosen option's text against
 * three string resources: take photo, choose from gallery and delete photo. Taking a photo checks
 * both storage and camera permission, while the gallery checks storage only. Each then either
 * proceeds, calls its permission listener's a method, or hands a permission array and that
 * listener to a helper. Deleting clears the avatar fields on the current GroupInfo and in changes
 * and sets the group back on its LiveData. The dialog is dismissed after any choice, including one
 * that matches no label.
 */
package app.createGroup.listeners;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;

import app.group.profile.GroupProfileViewModel;
import app.roster.GroupInfo;

import com.prirorio.messenger.InSubApp;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.create_group.CreateGroupInfoFragment;

import java.util.ArrayList;
import java.util.Objects;

public final class CreateGroupPhotoAdapter implements DialogInterface.OnClickListener {
    /**
     * Option labels in dialog order; which indexes into this list, so its order must match the
     * items shown.
     */
    public final ArrayList options;
    public final CreateGroupInfoFragment fragment;

    public CreateGroupPhotoAdapter(CreateGroupInfoFragment createGroupInfoFragment, ArrayList arrayList) {
        this.fragment = createGroupInfoFragment;
        this.options = arrayList;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Options are matched by displayed text, so labels must equal the resource strings
        // exactly; a label matching none only dismisses the dialog.
        String item = (String) this.options.get(which);
        if (t0.x.c.j.a(item, this.fragment.getResources().getString(R.string.take_photo))) {
            CreateGroupInfoFragment createGroupInfoFragment = this.fragment;
            Objects.requireNonNull(createGroupInfoFragment);
            if (o1.b.a.a.d("android.permission.WRITE_EXTERNAL_STORAGE") && o1.b.a.a.d("android.permission.CAMERA")) {
                Activity activity = createGroupInfoFragment.getActivity();
                Application application = activity != null ? activity.getApplication() : null;
                // The disconnect flag is set only when the application is an InSubApp, and it is
                // set before the picker opens.
                InSubApp app = application instanceof InSubApp ? (InSubApp) application : null;
                if (app != null) {
                    app.setDisconnectPending(true);
                }
                o1.a.a.c imagePicker = createGroupInfoFragment.imagePicker;
                // With no imagePicker nothing opens, though the disconnect flag has already been
                // set.
                if (imagePicker != null) {
                    t0.x.c.j.f(createGroupInfoFragment, "fragment");
                    imagePicker.j(createGroupInfoFragment);
                }
            } else if (o1.b.a.a.i(createGroupInfoFragment, "android.permission.WRITE_EXTERNAL_STORAGE") || o1.b.a.a.i(createGroupInfoFragment, "android.permission.CAMERA")) {
                createGroupInfoFragment.cameraPermissionListener.a();
            } else {
                o1.b.a.a.c(createGroupInfoFragment, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"}, createGroupInfoFragment.cameraPermissionListener);
            }
        } else if (t0.x.c.j.a(item, this.fragment.getResources().getString(R.string.choose_from_gallery))) {
            CreateGroupInfoFragment createGroupInfoFragment2 = this.fragment;
            Objects.requireNonNull(createGroupInfoFragment2);
            // Only the storage permission is checked here; when it passes, the listener's b method
            // is called directly, with no request.
            if (o1.b.a.a.d("android.permission.WRITE_EXTERNAL_STORAGE")) {
                createGroupInfoFragment2.galleryPermissionListener.b();
            } else if (o1.b.a.a.i(createGroupInfoFragment2, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                createGroupInfoFragment2.galleryPermissionListener.a();
            } else {
                o1.b.a.a.c(createGroupInfoFragment2, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, createGroupInfoFragment2.galleryPermissionListener);
            }
        } else if (t0.x.c.j.a(item, this.fragment.getResources().getString(R.string.delete_photo))) {
            CreateGroupViewModel viewModel = this.fragment.getViewModel();
            GroupInfo groupInfo = (GroupInfo) viewModel.getGroupInfo().e();
            if (groupInfo != null) {
                // Both inviteCode and statusText are cleared: CreateGroupChangeTask treats a null
                // statusText as a removed avatar and publishes none.
                groupInfo.inviteCode = null;
                groupInfo.statusText = null;
            } else {
                groupInfo = null;
            }
            GroupProfileViewModel.DataChanged changes = viewModel.changes;
            changes.setAvatarOriginUri(null);
            changes.setAvatarMime(null);
            // The changed object is set back on the group LiveData through j; null is set when
            // there was no current group.
            viewModel.getGroupInfo().j(groupInfo);
        }
        // Dismissal follows every branch, including the ones that hand off to a permission
        // request.
        dialogInterface.dismiss();
    }
}
