// A small replacement for Matisse's PreviewPagerAdapter (com.zhihu.android:matisse), not served on Maven
// Central. The pages of the full-screen preview: one per Item in items. A subclass makes the page fragment
// for an item (getItem).
package com.zhihu.matisse.internal.ui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zhihu.matisse.internal.entity.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * The class is abstract here, leaving getItem to a subclass, while Matisse's adapter makes its own
 * preview fragment for each item.
 */
public abstract class PreviewPagerAdapter extends FragmentPagerAdapter {

    /** Told which page has become the current one. */
    public interface OnPrimaryItemSetListener {
        void onPrimaryItemSet(int position);
    }

    /** The items shown, one page each, in order. */
    public final ArrayList<Item> items = new ArrayList<>();
    private final OnPrimaryItemSetListener listener;

    public PreviewPagerAdapter(FragmentManager manager, OnPrimaryItemSetListener listener) {
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (listener != null) {
            listener.onPrimaryItemSet(position);
        }
    }

    public Item getMediaItem(int position) {
        return items.get(position);
    }

    public void addAll(List<Item> newItems) {
        items.addAll(newItems);
    }
}
