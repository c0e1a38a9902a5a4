/*
 * Stores the image auto-load preference under the key "image_auto_load" when invoked, using the
 * value captured at construction, and returns Unit so it can be passed around as a Kotlin
 * Function0.
 */
package app.profile.action;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ImageAutoLoadAction extends Lambda<Unit> implements Function0<Unit> {
    public final EditProfileNameViewModel owner;
    public final boolean enabled;

    @Override
    public Unit invoke() {
        owner.preferenceHelper.putBoolean("image_auto_load", enabled);
        return Unit.INSTANCE;
    }

    public ImageAutoLoadAction(EditProfileNameViewModel owner, boolean enabled) {
        super(0);
        this.owner = owner;
        this.enabled = enabled;
    }
}
