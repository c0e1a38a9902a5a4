/*
 * Pages a list of photo items in a ViewPager, with one inflated full-screen image page for each
 * item. instantiateItem tags each page root with "view" plus the item id and returns that root as
 * the page key. Because of this, isViewFromObject compares by identity and getItemPosition finds
 * the page's index again from the tag. items starts empty and is a public, replaceable list whose
 * size and entries the pager reads on demand.
 */
package app.ui.photo;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.prirorio.messenger.R;

import d1.k.e;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import app.core.messenger.data.chat.model.PhotoItem;
import app.ui.binding.ItemFullScreenPhotoBinding;
import com.bumptech.glide.Glide;

import t0.c0.o;

public final class FullScreenPhotoAdapter extends androidx.viewpager.widget.PagerAdapter {

    public interface PhotoDataListener {

    }

    public final PhotoDataListener listener;
    public List<PhotoItem> items;

    public FullScreenPhotoAdapter(@NonNull PhotoDataListener dataListener) {
        super();
        listener = dataListener;
        items = new ArrayList<>();
    }

    // number of pages
    @Override
    public int getCount() {
        return items.size();
    }

    // finds the page again by the item id kept in the view's tag
    @Override
    public int getItemPosition(@NonNull Object object) {
        Object tag = ((View) object).getTag();
        if (tag != null) {
            // o.r is applied to the tag and "view", and the first item whose id equals that result
            // gives the position.
            String id = o.r((String) tag, "view");
            int index = -1;
            int position = 0;
            for (PhotoItem item : items) {
                if (Objects.equals(item.id, id)) {
                    index = position;
                    break;
                }
                position++;
            }
            // No tag, or no matching id, falls through to -2, which is PagerAdapter.POSITION_NONE,
            // so the pager drops that page.
            if (index != -1) return index;
        }
        // the item is gone
        return -2;
    }

    // inflates the page and loads the photo from the media uri, the raw bytes or the url
    @NotNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PhotoItem item = items.get(position);

        ItemFullScreenPhotoBinding binding = (ItemFullScreenPhotoBinding) e.d(LayoutInflater.from(container.getContext()),
                R.layout.item_full_screen_photo, container, false);

        binding.getRoot().setTag("view" + item.id);

        container.addView(binding.getRoot());

        binding.videoBlock.setVisibility(View.GONE);
        binding.imageBlock.setVisibility(View.VISIBLE);

        // The source order is media uri, then non-empty imageData bytes, then imageUrl; only the
        // first available one is loaded.
        if (item.media != null && item.media.uri != null) {
            Glide.with(binding.imageIV.getContext())
                    .load(item.media.uri)
                    .into(binding.imageIV);
        } else if (item.imageData != null && !(item.imageData.length == 0)) {
            Glide.with(binding.imageIV.getContext())
                    .load(item.imageData)
                    .into(binding.imageIV);
        } else {
            // With no source at all the page is returned early, showing an empty image and leaving
            // downloadIcon as inflated.
            if (TextUtils.isEmpty(item.imageUrl)) {
                return binding.getRoot();
            }
            Glide.with(binding.imageIV.getContext())
                    .load(item.imageUrl)
                    .into(binding.imageIV);
        }

        binding.downloadIcon.setVisibility(View.GONE);

        return binding.getRoot();
    }

    // removes the page
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    // whether the page view belongs to the given key
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity works because the key returned by instantiateItem is the page view itself.
        return view == object;
    }
}
