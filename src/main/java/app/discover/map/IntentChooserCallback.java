/*
 * Acts on a chooser choice: a real app entry launches the stored intent in that exact app, while a
 * null entry copies the stored text to the clipboard. Either way the chooser sheet is dismissed
 * afterwards.
 */
package app.discover.map;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.google.android.gms.maps.model.LatLng;
import com.prirorio.messenger.ui.discover.map.DiscoverIntentBottomFragment;

import kotlin.jvm.internal.Intrinsics;

final public class IntentChooserCallback implements IntentChooserAdapter.ChooserCallback {

    /**
     * The same Intent is changed in place on each app choice.
     */
    public final Intent intent;
    public final DiscoverIntentBottomFragment fragment;
    public final String text;

    public void onIntentSelected(ResolveInfo info) {
        if (info != null) {
            ActivityInfo activityInfo = info.activityInfo;
            // Targets the chosen activity by package and class name, so the intent goes to it
            // directly.
            ComponentName componentName = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // setFlags replaces any flags the intent already had.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.setComponent(componentName);
            fragment.startActivity(intent, (Bundle) null);
        } else {
            // no app chosen: copy the address to the clipboard instead
            Context context = this.fragment.getContext();
            Intrinsics.checkNotNull(context);
            Object service = context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipboardManager clipboardManager = (ClipboardManager) service;
            // Plain-text clip labelled address; a missing clipboard service skips the copy
            // silently.
            ClipData mClip = ClipData.newPlainText("address", text);
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(mClip);
            }
        }
        // Reached on both branches, so the sheet closes whether an app opened or text was copied.
        fragment.dismiss();
    }

    public IntentChooserCallback(Intent intent, DiscoverIntentBottomFragment fragment, LatLng latLng, String text) {
    super();
        this.intent = intent;
        this.fragment = fragment;
        this.text = text;
    }
}
