/*
 * Shows or hides the copyBlock row of a ShareWithBottomFragment from a Long passed to a(obj). The
 * row counts as showable only when the value is exactly 0 and the view model is absent or has no
 * draft. Kind 0 sets visibility both ways, while kind 1 can only hide it. Any other kind throws.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.profile.share.ShareWithBottomFragment;

import app.message.share.ProfileViewModel;

public final class ShareCopyBlockObserver<T> implements d1.r.w {
    public final int kind;

    public final Object fragment;

    public ShareCopyBlockObserver(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // d1.r.w
    public final void a(Object obj) {
        // 8 is View.GONE, the default; it becomes 0 (View.VISIBLE) only when the condition below
        // holds.
        int i = 8;
        int i2 = this.kind;
        if (i2 == 0) {
            Long l = (Long) obj;
            RelativeLayout relativeLayout = (RelativeLayout) ((ShareWithBottomFragment) this.fragment).findCachedViewById(R.id.copyBlock);
            t0.x.c.j.d(relativeLayout, "copyBlock");
            ProfileViewModel viewModel = ((ShareWithBottomFragment) this.fragment).viewModel;
            // For example, 0 with no draft shows the block; 5, null, or 0 with a draft hides it.
            if (l != null && l.longValue() == 0 && (viewModel == null || viewModel.draft == null)) {
                i = 0;
            }
            relativeLayout.setVisibility(i);
        } else if (i2 == 1) {
            Long l2 = (Long) obj;
            ProfileViewModel viewModel2 = ((ShareWithBottomFragment) this.fragment).viewModel;
            // When the condition holds, kind 1 leaves visibility as it was; otherwise it hides the
            // row.
            if (!(l2 != null && l2.longValue() == 0 && (viewModel2 == null || viewModel2.draft == null))) {
                RelativeLayout relativeLayout2 = (RelativeLayout) ((ShareWithBottomFragment) this.fragment).findCachedViewById(R.id.copyBlock);
                t0.x.c.j.d(relativeLayout2, "copyBlock");
                relativeLayout2.setVisibility(View.GONE);
            }
        } else {
            throw null;
        }
    }
}
