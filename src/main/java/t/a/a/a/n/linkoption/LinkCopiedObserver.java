/*
 * Reports the result of producing an invite link. A non-empty string is copied to the clipboard
 * and a success toast is shown, while an empty or null string shows an error toast. In both cases
 * the activity's action button is enabled again afterwards.
 */
package t.a.a.a.n.linkoption;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.Toast;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.profile_group.link.LinkOptionActivity;

import d1.r.w;

import kotlin.reflect.KProperty;

public final class LinkCopiedObserver<T> implements w {
    public final LinkOptionsOwner owner;

    @Override
    public void a(Object value) {
        String str = (String) value;
        LinkOptionActivity linkOptionActivity;
        int i;
        // TextUtils.isEmpty treats null and an empty string alike, so both take the error branch.
        if (!TextUtils.isEmpty(str)) {
            ClipboardManager clipboard = (ClipboardManager) owner.outer.activity.getSystemService("clipboard");
            ClipData clipData = ClipData.newPlainText("link_to_invite", str);
            // If getSystemService returns no clipboard, the copy is skipped but the success
            // message is still chosen.
            if (clipboard != null) {
                clipboard.setPrimaryClip(clipData);
            }
            linkOptionActivity = owner.outer.activity;
            i = R.string.link_options_done;
        } else {
            linkOptionActivity = owner.outer.activity;
            i = R.string.link_options_error;
        }
        Toast.makeText(linkOptionActivity, i, Toast.LENGTH_LONG).show();
        KProperty[] properties = LinkOptionActivity.properties;
        LinkOptionActivity activity = owner.outer.activity;
        Button button = activity.getBinding().actionBtn;
        t0.x.c.j.d(button, "binding.actionBtn");
        // The button is enabled again whatever the outcome, after the toast has been shown.
        button.setEnabled(true);
    }

    public LinkCopiedObserver(LinkOptionsOwner linkOptionsOwner) {
        this.owner = linkOptionsOwner;
    }
}
