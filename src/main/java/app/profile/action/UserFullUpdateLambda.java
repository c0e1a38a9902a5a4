/*
 * Completion callback for an avatar upload. It saves the given profile through the owner's
 * userExtDao and publishes it to userProfileLive.
 */
package app.profile.action;

import app.chat.util.ChatUtilsKt;
import user.model.ProfileData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UserFullUpdateLambda extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final ProfileData $userFull;
    public final AvatarUploadCallback $viewModel$inlined;

    public UserFullUpdateLambda(ProfileData profileData, AvatarUploadCallback userFullSaveLambda) {
        super(1);
        this.$userFull = profileData;
        this.$viewModel$inlined = userFullSaveLambda;
    }

    @Override
    public final Unit invoke(Boolean bool) {
        // The result flag is not used, so the save and publish happen on both true and false.
        bool.booleanValue();
        ChatUtilsKt.saveUserEntities(this.$viewModel$inlined.task.owner.userExtDao, true, this.$userFull);
        // postValue lets this run off the main thread; observers get the value later on the main
        // thread.
        this.$viewModel$inlined.task.owner.userProfileLive.postValue(this.$userFull);
        return Unit.INSTANCE;
    }
}
