/*
 * Updates the image counter label when the fragment's image pager moves to a new page; scroll
 * events are ignored.
 */
package app.discover.map;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.discover.map.DiscoverBottomFragment;

import kotlin.jvm.internal.Intrinsics;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final DiscoverBottomFragment fragment;

    public void onPageSelected(int i) {
        // Looks up the same counter view ImageObserver writes.
        TextView countView = (TextView) this.fragment.findCachedView(R.id.counterText);
        Intrinsics.checkNotNullExpressionValue(countView, "imageCount");
        DiscoverBottomFragment owner = this.fragment;
        // Arguments are the count minus the page index, then the count: with 5 images, page 0
        // gives 5 and 5, page 2 gives 3 and 5.
        String label = owner.getString(R.string.group_profile_image_count, new Object[]{(owner.imageAdapter != null ? owner.imageAdapter.getCount() : 0) - i, this.fragment.imageAdapter != null ? this.fragment.imageAdapter.getCount() : 0});
        countView.setText(label);
    }

    public void onPageScrollStateChanged(int i) {
    }

    public void onPageScrolled(int i, float v, int i1) {
    }

    public PageChangeListener(DiscoverBottomFragment fragment) {
        this.fragment = fragment;
    }
}
