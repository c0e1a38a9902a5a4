/*
 * Per-row click handler that hands the row's ClusterItemRenderer to the adapter's roster-click
 * callback, fetched from the adapter on each click through getCallback.
 */
package app.discover;

import android.view.View;

import app.ui.binding.ChatCardBaseBinding;

public final class ItemClickListener implements View.OnClickListener {
    public final ClusterItemRenderer item;
    public final DiscoverRosterAdapter owner;

    public ItemClickListener(DiscoverRosterAdapter discoverRosterAdapterViewHolder, ChatCardBaseBinding chatCardBaseBinding, ClusterItemRenderer clusterItemRenderer) {
        this.owner = discoverRosterAdapterViewHolder;
        this.item = clusterItemRenderer;
    }

    @Override
    public final void onClick(View view) {
        this.owner.getCallback().onRosterClick(this.item);
    }
}
