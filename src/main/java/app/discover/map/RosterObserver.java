/*
 * Shows each new string value in the bottom fragment's address view.
 */
package app.discover.map;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.discover.map.DiscoverBottomFragment;

import kotlin.jvm.internal.Intrinsics;

public final class RosterObserver implements Observer {
    public final DiscoverBottomFragment fragment;

    public final void onChanged(Object value) {
        // The observed value must be a String or the cast fails; a null value leaves the view
        // empty.
        String it = (String) value;
        TextView addressView = (TextView) this.fragment.findCachedView(R.id.address);
        Intrinsics.checkNotNullExpressionValue(addressView, "address");
        addressView.setText((CharSequence) it);
    }

    public RosterObserver(DiscoverBottomFragment fragment) {
        this.fragment = fragment;
    }
}
