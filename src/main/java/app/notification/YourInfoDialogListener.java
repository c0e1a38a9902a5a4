/*
 * Handles a pick in a list dialog shown by YourInfoActivity by comparing the chosen label with
 * three resource strings. The make option calls askPermissions. The upload option checks
 * WRITE_EXTERNAL_STORAGE through o1.b.a.a and then uses galleryPermissionCallback. The delete
 * option runs a ClearProfileAction through the view model's appExecutors.executeOnDisk. The dialog
 * is dismissed after every pick.
 */
package app.notification;

import android.content.DialogInterface;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.login.info.YourInfoActivity;

import java.util.Objects;

import app.util.array.j;
import kotlin.jvm.internal.Ref;

public final class YourInfoDialogListener implements DialogInterface.OnClickListener {
    public final YourInfoActivity activity;
    public final Ref.ObjectRef items;

    public YourInfoDialogListener(YourInfoActivity yourInfoActivity, Ref.ObjectRef sVar) {
        activity = yourInfoActivity;
        items = sVar;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            // which indexes into items.element, which must be the String[] the dialog shows. Its labels
            // must equal these resources exactly, or nothing happens.
            String itemName = ((String[]) items.element)[which];
            if (j.a(itemName, activity.getResources().getString(R.string.your_info_dialog_text_make))) {
                YourInfoActivity.askPermissions(activity);
            } else if (j.a(itemName, activity.getResources().getString(R.string.your_info_dialog_text_upload))) {
                YourInfoActivity yourInfoActivity = activity;
                Objects.requireNonNull(yourInfoActivity);
                o1.b.a.a permissions = o1.b.a.a.d;
                // Calls galleryPermissionCallback.b() when o1.b.a.a.d returns true, or a() when
                // o1.b.a.a.h returns true. Otherwise it hands the callback and the one-permission
                // array to o1.b.a.a.b.
                if (o1.b.a.a.d("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    yourInfoActivity.galleryPermissionCallback.b();
                } else if (o1.b.a.a.h(yourInfoActivity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    yourInfoActivity.galleryPermissionCallback.a();
                } else {
                    o1.b.a.a.b(yourInfoActivity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                            yourInfoActivity.galleryPermissionCallback);
                }
            } else if (j.a(itemName, activity.getResources().getString(R.string.your_info_dialog_text_delete))) {
                NotificationViewModel viewModel4 = activity.getViewModel4();

                viewModel4.appExecutors.executeOnDisk(new ClearProfileAction(viewModel4));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.dismiss();
    }
}
