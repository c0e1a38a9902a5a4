package app.chat.attach;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.prirorio.messenger.ui.chat.attachment.CustomPreviewItemFragment;

import d1.o.b.q;

import app.util.array.j;

public final class CustomPreviewPagerAdapter extends t.s.a.d.d.a.c {

    public CustomPreviewPagerAdapter(q manager) {
        super(manager, null);
        j.e(manager, "manager");
    }

    @Override
    public Fragment m(int position) {
        t.s.a.d.a.c previewItemParam = h.get(position);
        Fragment fragment = new CustomPreviewItemFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("args_item", previewItemParam);
        fragment.P0(bundle);
        return fragment;
    }
}
