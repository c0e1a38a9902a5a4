/*
 * Forwards a row click to the adapter's actionListener, which it reads at click time. The click
 * carries the RegionItem captured when this listener was made.
 */
package app.country.select.ui;

import android.view.View;

public final class CountryClickListener implements View.OnClickListener {
    public final RegionAdapter adapter;
    public final RegionItem item;

    public CountryClickListener(RegionAdapter regionAdapter, RegionItem regionItem) {
        adapter = regionAdapter;
        item = regionItem;
    }

    @Override
    public final void onClick(View v) {
        adapter.actionListener.onItemClick(item);
    }
}
