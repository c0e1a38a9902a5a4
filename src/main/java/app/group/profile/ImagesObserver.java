/*
 * Observer that refreshes the group profile's image pager and the image-count text whenever the
 * gallery list changes. A null or empty list leaves the adapter unchanged and formats the count
 * string with 1 and 1. Otherwise, each item's text fills an ImageItem and the pager returns to the
 * first page. A new MemberClickHandler is then installed on the fragment, and the count is read
 * back from the adapter.
 */
package app.group.profile;

import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import app.gallery.items.GalleryMediaItem;
import app.group.adapters.ImageAdapter;
import t.s.a.CoroutineResults;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.profile_group.GroupFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ImagesObserver implements Observer {
    public final GroupFragment fragment;

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object value) {
        TextView textView;
        String text;
        List<? extends GalleryMediaItem> list2 = (List<? extends GalleryMediaItem>) value;
        // A null list and an empty list are treated the same way.
        if (list2 == null || list2.isEmpty()) {
            TextView textView2 = this.fragment.getBinding().statusText;
            Intrinsics.checkNotNullExpressionValue(textView2, "binding.imageCount");
            // Both format arguments are fixed at 1 here, whatever the adapter currently contains.
            Object[] objArr = {1, 1};
            text = this.fragment.getString(R.string.group_profile_image_count, Arrays.copyOf(objArr, objArr.length));
            textView = textView2;
        } else {
            ImageAdapter imageAdapter = this.fragment.imagePagerAdapter;
            if (imageAdapter != null) {
                // The result only sets the ArrayList's initial capacity and does not affect the
                // list's contents.
                ArrayList arrayList = new ArrayList(CoroutineResults.sizeOrDefault(list2, 10));
                for (GalleryMediaItem galleryMediaItem : list2) {
                    String str = galleryMediaItem.text;
                    // The item's text is used for both of the first two ImageItem arguments; the
                    // last two are null.
                    arrayList.add(new ImageAdapter.ImageItem(str, str, null, null));
                }
                imageAdapter.setItems(arrayList);
            }
            GroupFragment groupFragment = this.fragment;
            // A fresh handler replaces any earlier one on every non-empty update.
            groupFragment.onActionSelected = new MemberClickHandler(groupFragment);
            ViewPager viewPager = this.fragment.getBinding().viewPager;
            Intrinsics.checkNotNullExpressionValue(viewPager, "binding.imagePager");
            // The pager jumps back to the first page on every non-empty update, even when the list
            // has only grown.
            viewPager.setCurrentItem(0);
            textView = this.fragment.getBinding().statusText;
            Intrinsics.checkNotNullExpressionValue(textView, "binding.imageCount");
            GroupFragment groupFragment2 = this.fragment;
            Object[] objArr2 = new Object[2];
            ImageAdapter imageAdapter2 = groupFragment2.imagePagerAdapter;
            // Both arguments are the adapter's count, so 3 images give (3, 3). Without an adapter
            // the list is not shown anywhere, and the text reads 0 and 0.
            objArr2[0] = imageAdapter2 != null ? Integer.valueOf(imageAdapter2.getCount()) : 0;
            ImageAdapter imageAdapter3 = this.fragment.imagePagerAdapter;
            objArr2[1] = imageAdapter3 != null ? Integer.valueOf(imageAdapter3.getCount()) : 0;
            text = groupFragment2.getString(R.string.group_profile_image_count, objArr2);
        }
        textView.setText(text);
    }

    public ImagesObserver(GroupFragment groupFragment) {
        this.fragment = groupFragment;
    }
}
