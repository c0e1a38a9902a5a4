/*
 * Keeps the avatar pager's count label in step with the selected page; the scroll callbacks do
 * nothing. The label is filled from the group_profile_image_count string with a number counted
 * down from the adapter's size, followed by the size itself.
 */
package app.group.profile;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.group.adapters.ImageAdapter;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.profile_group.GroupFragment;

// listener for handle avatar viewpager page updates
public final class ImageCountPageListener implements ViewPager.OnPageChangeListener {
    public final GroupFragment fragment;

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageSelected(int position) {
        TextView textView = fragment.getBinding().statusText;
        t0.x.c.j.d(textView, "binding.imageCount");
        GroupFragment fragment2 = fragment;
        Object[] objArr = new Object[2];
        ImageAdapter imageAdapter = fragment2.imagePagerAdapter;
        // Counts down from the end: with 5 images, page 0 shows 5 and 5, and page 4 shows 1 and 5.
        // With no adapter, the second number is 0 and the first is 0 minus the position.
        objArr[0] = Integer.valueOf((imageAdapter != null ? imageAdapter.getCount() : 0) - position);
        ImageAdapter imageAdapter2 = fragment.imagePagerAdapter;
        objArr[1] = Integer.valueOf(imageAdapter2 != null ? imageAdapter2.getCount() : 0);
        textView.setText(fragment2.getString(R.string.group_profile_image_count, objArr));
    }

    public ImageCountPageListener(GroupFragment fragment) {
        this.fragment = fragment;
    }
}
