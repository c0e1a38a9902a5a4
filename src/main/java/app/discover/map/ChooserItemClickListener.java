/*
 * Forwards a tap on one chooser row to the adapter's callback with that row's ResolveInfo, which
 * is null for the copy-address row.
 */
package app.discover.map;

import android.content.pm.ResolveInfo;
import android.view.View;

public final class ChooserItemClickListener implements View.OnClickListener {
    public final IntentChooserAdapter adapter;

    public final ResolveInfo info;

    public final void onClick(View it) {
        this.adapter.callback.onIntentSelected(this.info);
    }

    public ChooserItemClickListener(IntentChooserAdapter adapter, ResolveInfo info) {
        super();
        this.adapter = adapter;
        this.info = info;
    }
}
