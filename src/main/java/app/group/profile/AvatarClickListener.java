/*
 * Forwards a click on an avatar page to the fragment's onActionSelected function, passing the
 * clicked item and its position unchanged. When that function is not set, the click is dropped.
 */
package app.group.profile;

import app.group.adapters.ImageAdapter;
import com.prirorio.messenger.ui.profile_group.GroupFragment;

//avatar viewpager click action listener
public final class AvatarClickListener implements ImageAdapter.ImageClickCallback {
    public final GroupFragment fragment;

    @Override
    public void onImageClick(ImageAdapter.ImageItem item, int position) {
        t0.x.c.j.e(item, "item");
        // The function is read from the fragment on every click, so one assigned after this
        // listener was built is still used.
        kotlin.jvm.functions.Function2 pVar = fragment.onActionSelected;
        if (pVar != null) {
            if (pVar != null) {
                pVar.invoke(item, position);
                return;
            }
            t0.x.c.j.l("onActionSelected");
            throw null;
        }
    }

    public AvatarClickListener(GroupFragment fragment) {
        this.fragment = fragment;
    }
}
