package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.discover.map.DiscoverBottomFragment;

public final class MapClickListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;

    public MapClickListener(int i, Object obj) {
        this.mode = i;
        this.owner = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        if (i == 0) {
            Activity activity = ((DiscoverBottomFragment) this.owner).getActivity();
            // A fragment not attached to an activity has nothing to start from, so the click is
            // ignored.
            if (activity != null) {
                // Failures from startActivity, such as no app handling the VIEW intent, are only
                // printed, so the click does not crash the screen.
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.openstreetmap.org/copyright"));
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (i == 1) {
            BottomSheetBehavior<FrameLayout> bottomSheetBehavior = ((DiscoverBottomFragment) this.owner).bottomSheetBehavior;
            // The behavior field may still be unset, in which case nothing happens.
            if (bottomSheetBehavior != null) {
                // 5 is the hidden sheet state
                bottomSheetBehavior.setState(5);
            }
        } else {
            throw null;
        }
    }
}
