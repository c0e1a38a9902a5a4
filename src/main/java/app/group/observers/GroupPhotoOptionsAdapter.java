/*
 * Handles a choice from the group photo dialog. The tapped index selects a label from options, and
 * that label, matched against the take_photo and choose_from_gallery strings, picks the camera or
 * gallery path. Each path first asks o1.b.a.a.d about the permissions it needs, then either starts
 * the action or hands over to one of the activity's permission callbacks. The dialog is dismissed
 * after every click, including labels that match neither string.
 */
package app.group.observers;

import android.app.Application;
import android.content.DialogInterface;

import com.prirorio.messenger.InSubApp;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.profile_group.edit.EditGroupActivity;

import java.util.ArrayList;

import app.util.array.j;

public final class GroupPhotoOptionsAdapter implements DialogInterface.OnClickListener {
    public final EditGroupActivity activity;
    public final ArrayList options;

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        o1.b.a.a permissions;
        // options must hold a String at every index the dialog can report, or this cast fails.
        String item = (String) options.get(i);
        if (j.a(item, this.activity.getResources().getString(R.string.take_photo))) {
            EditGroupActivity activity = this.activity;
            permissions = o1.b.a.a.d;
            // The camera path needs both permissions to pass d; otherwise control moves to the
            // request or callback branches below.
            if (o1.b.a.a.d("android.permission.WRITE_EXTERNAL_STORAGE") && o1.b.a.a.d("android.permission.CAMERA")) {
                Application it = activity.getApplication();
                // setDisconnectPending is called only when the Application is an InSubApp, and any
                // other Application class skips it.
                if (!(it instanceof InSubApp)) {
                    it = null;
                }
                InSubApp app = (InSubApp) it;
                if (app != null) {
                    app.setDisconnectPending(true);
                }
                o1.a.a.c imagePicker = activity.imagePicker;
                // Without an imagePicker, the click only dismisses the dialog.
                if (imagePicker != null) {
                    imagePicker.g(activity);
                }
            } else if (!o1.b.a.a.h(activity, "android.permission.WRITE_EXTERNAL_STORAGE") && !o1.b.a.a.h(activity, "android.permission.CAMERA")) {
                // Both permissions are requested together only when h is false for both. If h is
                // true for either one, photoPermissionCallback.a() runs instead.
                o1.b.a.a.b(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"}, activity.photoPermissionCallback);
            } else {
                activity.photoPermissionCallback.a();
            }
        } else if (j.a(item, this.activity.getResources().getString(R.string.choose_from_gallery))) {
            EditGroupActivity activity2 = this.activity;
            permissions = o1.b.a.a.d;
            if (o1.b.a.a.d("android.permission.WRITE_EXTERNAL_STORAGE")) {
                activity2.galleryPermissionCallback.b();
            } else {
                // The gallery path checks only WRITE_EXTERNAL_STORAGE and uses
                // galleryPermissionCallback: b() when d passes, a() when h is true, and otherwise
                // a request for that one permission.
                if (o1.b.a.a.h(activity2, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    activity2.galleryPermissionCallback.a();
                } else {
                    o1.b.a.a.b(activity2, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, activity2.galleryPermissionCallback);
                }
            }
        }
        dialog.dismiss();
    }

    public GroupPhotoOptionsAdapter(EditGroupActivity activity, ArrayList options) {
        this.activity = activity;
        this.options = options;
    }
}
