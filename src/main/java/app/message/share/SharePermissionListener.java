/*
 * b() observes the view model's findMedia() data with a ShareMediaObserver bound to the fragment's
 * view lifecycle, which leads on to SaveMediaTask, and does nothing without a view model. a() only
 * shows a long toast with the permission_warning string.
 */
package app.message.share;

import android.content.Context;
import android.widget.Toast;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.profile.share.ShareWithBottomFragment;

public final class SharePermissionListener implements o1.b.a.b {
    public final ShareWithBottomFragment fragment;

    @Override
    public void b() {
        ProfileViewModel viewModel = this.fragment.viewModel;
        if (viewModel != null) {
            viewModel.findMedia().observe(this.fragment.getViewLifecycleOwner(), new ShareMediaObserver<>(this.fragment));
        }
    }

    public SharePermissionListener(ShareWithBottomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        Context applicationContext = this.fragment.getContext();
        Toast.makeText(applicationContext, R.string.permission_warning, Toast.LENGTH_LONG).show();
    }
}
