package app.ui.appbar;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.AppBarLayout;
import com.prirorio.messenger.ui.profile_group.GroupFragment;

import app.chat.system.DimensionUtils;

import kotlin.Unit;
import t0.t.h;
import t0.x.b.p;

public final class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {

    public final p<GroupFragment.ToolbarState, Boolean, Unit> callback;

    public AppBarStateListener(@NonNull p<? super GroupFragment.ToolbarState, ? super Boolean, Unit> callback) {
        super();
        this.callback = (p<GroupFragment.ToolbarState, Boolean, Unit>) callback;
    }

    // reports the toolbar state from how far the app bar is scrolled
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        Boolean bool = Boolean.FALSE;
        // The offset is compared by size only, so its sign does not matter.
        int absI = Math.abs(i);
        int xl = DimensionUtils.dpToPx(160);
        int l = DimensionUtils.dpToPx(100);
        // Offsets up to 100dp report EXPANDED. Larger ones report MIDDLE or COLLAPSED, based on a
        // check against 160dp-1 and 100dp.
        if (absI < 0 || l < absI) {
            // The second argument is always false here.
            if (h.f(t0.a0.d.b(xl - 1, l), absI))
                this.callback.e(GroupFragment.ToolbarState.MIDDLE, bool);
            else
                this.callback.e(GroupFragment.ToolbarState.COLLAPSED, bool);
        } else {
            this.callback.e(GroupFragment.ToolbarState.EXPANDED, bool);
        }
    }
}
