/*
 * Forwards a confirmed single tap on a zoomable preview image to the fragment's interaction
 * listener. The tap is dropped when no listener is set.
 */
package app.chat.attach;

import com.prirorio.messenger.ui.chat.attachment.CustomPreviewItemFragment;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public final class ImageTouchListener implements ImageViewTouch.OnImageViewTouchSingleTapListener {
    public final CustomPreviewItemFragment fragment;

    public ImageTouchListener(CustomPreviewItemFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onSingleTapConfirmed() {
        com.zhihu.matisse.listener.OnFragmentInteractionListener interactionListener = this.fragment.getInteractionListener();
        if (interactionListener != null) {
            // The listener is fetched at tap time, so a listener set after this object is built
            // still gets the tap.
            interactionListener.onClick();
        }

    }
}
