/*
 * Supplies preview pages: each position gets a new CustomPreviewItemFragment whose arguments carry
 * the item at that index under the "args_item" key.
 */
package app.chat.attach;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.prirorio.messenger.ui.chat.attachment.CustomPreviewItemFragment;

import androidx.fragment.app.FragmentManager;

import app.util.array.j;

public final class CustomPreviewPagerAdapter extends com.zhihu.matisse.internal.ui.adapter.PreviewPagerAdapter {

    public CustomPreviewPagerAdapter(FragmentManager manager) {
        super(manager, null);
        j.e(manager, "manager");
    }

    @Override
    public Fragment getItem(int position) {
        // position must be a valid index into items, or the lookup fails.
        com.zhihu.matisse.internal.entity.Item previewItemParam = items.get(position);
        // A fresh fragment and bundle are built on every call; no page instance is reused here.
        Fragment fragment = new CustomPreviewItemFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("args_item", previewItemParam);
        fragment.setArguments(bundle);
        return fragment;
    }
}
