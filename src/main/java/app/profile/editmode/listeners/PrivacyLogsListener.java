/*
 * On a click of a logs option, it runs a ListLogFilesLambda on the view model's disk executor and
 * waits for its result through linksLiveData, observed with the activity as lifecycle owner. When
 * the list arrives, the observer refreshes the clicked option row if it is still present. It then
 * puts the formatted list on the clipboard as plain text under the label links_to_long. Finally it
 * shows a confirmation dialog whose only button closes it.
 */
package app.profile.editmode.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.chat.system.KeyDismissListener;
import app.profile.action.EditProfileNameViewModel;
import app.profile.action.ListLogFilesLambda;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.profile.edit_mode.EditProfileOptionActivity;
import com.prirorio.messenger.ui.profile.edit_mode.EditProfileOptionActivity.OptionListObserver;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacyLogsListener implements OptionsAdapter.ClickListener {
    public final OptionListObserver host;

    @Override
    public final void onClick(OptionsAdapter.OptionItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        EditProfileNameViewModel viewModelOf = EditProfileOptionActivity.viewModelOf(this.host.activity);
        Objects.requireNonNull(viewModelOf);
        // A new holder on each click, so every click gets its own observer and its own dialog.
        d1.r.v linksLiveData = new d1.r.v<>();
        viewModelOf.appExecutors.executeOnDisk(new ListLogFilesLambda(viewModelOf, linksLiveData));
        linksLiveData.observe(this.host.activity, new Observer() {
            @Override
            public void onChanged(Object value) {
                List list = (List) value;
                List items = host.optionsAdapter.items;
                Integer integer;
                if (items != null) {
                    integer = items.indexOf(item);
                } else {
                    integer = null;
                }
                // Refresh the clicked option row
                if (integer != null && integer.intValue() >= 0) {
                    host.optionsAdapter.updateItem(integer);
                }
                ClipboardManager clipboardManager = (ClipboardManager) host.activity.getSystemService("clipboard");
                ClipData data = ClipData.newPlainText("links_to_long",
                        t0.t.h.x(list, ", ", null, null, 0, null, null, 62));
                // Without a clipboard service the copy is skipped, but the dialog still shows.
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(data);
                }
                Context context = host.activity;
                Integer titleId = R.string.logo_sent_title;
                String title = context.getString(titleId.intValue());
                String message = context.getString(R.string.logo_sent_text);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                if (title != null) {
                    builder.setTitle(title);
                }
                builder.setMessage(message);
                AlertDialog dialog = builder.create();
                // Touching outside does not close the dialog; -1 is
                // DialogInterface.BUTTON_POSITIVE, the OK button that dismisses it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setButton(-1, context.getString(R.string.ok),
                        (dialogInterface, which) -> dialogInterface.dismiss());
                dialog.setOnKeyListener(new KeyDismissListener(null));
                dialog.show();
            }
        });
    }

    public PrivacyLogsListener(OptionListObserver host) {
        this.host = host;
    }
}
