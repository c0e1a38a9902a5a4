/*
 * Stores the video auto-load choice under the preference key video_auto_load.
 */
package app.profile.action;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class VideoAutoLoadAction extends Lambda<Unit> implements Function0<Unit> {

    public final EditProfileNameViewModel owner;
    public final boolean enabled;

    public VideoAutoLoadAction(EditProfileNameViewModel owner, boolean enabled) {
        super(0);
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public Unit invoke() {
        // Written every time, with no comparison against the stored value and nothing sent over
        // the network, unlike the settings toggles.
        owner.preferenceHelper.putValue("video_auto_load", enabled);
        return Unit.INSTANCE;
    }
}
