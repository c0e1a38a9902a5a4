/*
 * Reacts to a new list of gallery media for the bottom fragment: it turns each entry into an image
 * item for the fragment's image adapter and refreshes the image counter label.
 */
package app.discover.map;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.group.adapters.ImageAdapter;
import app.gallery.items.GalleryMediaItem;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.discover.map.DiscoverBottomFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ImageObserver implements Observer {
    public final DiscoverBottomFragment fragment;

    public final void onChanged(Object value) {
        List images = (List) value;
        // A null or empty list leaves both the adapter and the counter untouched.
        if (images != null && !images.isEmpty()) {
            ImageAdapter adapter = this.fragment.imageAdapter;
            if (adapter != null) {
                ArrayList<ImageAdapter.ImageItem> items = new ArrayList<>(t.s.a.b.E(images, 10));
                Iterator iterator = images.iterator();

                while (iterator.hasNext()) {
                    GalleryMediaItem media = (GalleryMediaItem) iterator.next();
                    String text = media.text;
                    // The media text fills both ImageItem arguments.
                    items.add(new ImageAdapter.ImageItem(text, text));
                }

                adapter.setItems(items);
            }

            // The counter is rewritten even when the adapter is null.
            TextView countView = (TextView) this.fragment.findCachedView(R.id.counterText);
            Intrinsics.checkNotNullExpressionValue(countView, "imageCount");
            DiscoverBottomFragment owner = this.fragment;
            // Both format arguments are the adapter count, so with five images the label gets 5
            // and 5; without an adapter the first is null and the second 0.
            String label = owner.getString(R.string.group_profile_image_count, new Object[]{owner.imageAdapter != null ? Integer.valueOf(owner.imageAdapter.getCount()) : null, this.fragment.imageAdapter != null ? this.fragment.imageAdapter.getCount() : 0});
            countView.setText(label);
        }

    }

    public ImageObserver(DiscoverBottomFragment fragment) {
        this.fragment = fragment;
    }
}
