/*
 * Keeps the discover toolbar in step with the current filter. A non-empty query shows the search
 * field filled with that query, hides the title and sets the search-close icon. An empty or null
 * query hides the field, shows the title only while connectStatusBlock is not visible, and sets
 * the plain search icon. Icon changes are skipped when the fragment has no context or
 * searchMenuItem is null.
 */
package app.discover;

import android.view.View;
import android.content.Context;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.discover.DiscoverListFragment;

import kotlin.jvm.internal.Intrinsics;

public final class SearchTextObserver implements Observer<DiscoverFilter> {
    public final DiscoverListFragment fragment;

    public SearchTextObserver(DiscoverListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(DiscoverFilter discoverFilter) {
        // TextUtils.isEmpty treats null and an empty string alike, so both take the reset path
        // below; the filter itself must not be null.
        if (!TextUtils.isEmpty(discoverFilter.query)) {
            EditText editText = this.fragment.getBinding().searchField;
            Intrinsics.checkNotNullExpressionValue(editText, "binding.searchEV");
            editText.setVisibility(View.VISIBLE);
            TextView textView = this.fragment.getBinding().toolbarTitle;
            Intrinsics.checkNotNullExpressionValue(textView, "binding.toolbarTitle");
            textView.setVisibility(View.GONE);
            this.fragment.getBinding().searchField.setText(discoverFilter.query);
            Context context = this.fragment.getContext();
            if (context != null) {
                MenuItem menuItem = this.fragment.searchMenuItem;
                if (menuItem != null) {
                    menuItem.setIcon(context.getDrawable(R.drawable.ic_discovery_search_close));
                    // These returns only end the method early, keeping the non-empty path from
                    // running the reset code below.
                    return;
                }
                return;
            }
            return;
        }
        EditText editText2 = this.fragment.getBinding().searchField;
        Intrinsics.checkNotNullExpressionValue(editText2, "binding.searchEV");
        editText2.setVisibility(View.GONE);
        RelativeLayout relativeLayout = this.fragment.getBinding().connectStatusBlock;
        Intrinsics.checkNotNullExpressionValue(relativeLayout, "binding.connectStatusBlock");
        // 0 is View.VISIBLE, so on this path the title is never shown at the same time as
        // connectStatusBlock.
        if (relativeLayout.getVisibility() != 0) {
            TextView textView2 = this.fragment.getBinding().toolbarTitle;
            Intrinsics.checkNotNullExpressionValue(textView2, "binding.toolbarTitle");
            textView2.setVisibility(View.VISIBLE);
        } else {
            TextView textView3 = this.fragment.getBinding().toolbarTitle;
            Intrinsics.checkNotNullExpressionValue(textView3, "binding.toolbarTitle");
            textView3.setVisibility(View.GONE);
        }
        Context context = this.fragment.getContext();
        if (context != null) {
            MenuItem menuItem2 = this.fragment.searchMenuItem;
            if (menuItem2 != null) {
                menuItem2.setIcon(context.getDrawable(R.drawable.ic_discovery_search));
            }
        }
    }
}
