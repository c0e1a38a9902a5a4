/*
 * Toggles a MediaActionSwitchView between photo and video mode on click by updating its icon and
 * state, then reports the new state to the view's stateChangeListener. While no listener is set, a
 * click changes nothing.
 */
package app.ui.chat.camera.buttons;

import android.view.View;

import com.prirorio.messenger.ui.chat.camera.view.MediaActionSwitchView;

import kotlin.jvm.internal.Intrinsics;

public final class SwitchViewClickListener implements View.OnClickListener {
    public final MediaActionSwitchView view;

    public SwitchViewClickListener(MediaActionSwitchView mediaActionSwitchView) {
        this.view = mediaActionSwitchView;
    }

    @Override
    public final void onClick(View clickedView) {
        MediaActionSwitchView mediaActionSwitchView = this.view;
        if (mediaActionSwitchView.stateChangeListener != null) {
            // Chooses by position in MediaActionState: ordinal 0 moves to VIDEO_START with the
            // photo icon, and ordinals 1 and 2 go back to PHOTO with the video icon. Any other
            // ordinal keeps the state but still notifies the listener.
            int ordinal = mediaActionSwitchView.getState().ordinal();
            if (ordinal == 0) {
                mediaActionSwitchView.setImageDrawable(mediaActionSwitchView.photoIcon);
                mediaActionSwitchView.setState(MediaActionSwitchView.MediaActionState.VIDEO_START);
            } else if (ordinal == 1 || ordinal == 2) {
                mediaActionSwitchView.setImageDrawable(mediaActionSwitchView.videoIcon);
                mediaActionSwitchView.setState(MediaActionSwitchView.MediaActionState.PHOTO);
            }
            // Reads the state again after the change, so the listener receives the new value.
            MediaActionSwitchView switchView = this.view;
            MediaActionSwitchView.OnStateChangeListener onStateChangeListener = switchView.stateChangeListener;
            Intrinsics.checkNotNull(onStateChangeListener);
            onStateChangeListener.onStateChanged(switchView.getState());
        }
    }
}
