package app.profile.action;

import androidx.lifecycle.Observer;

import user.model.ProfileData;

/**
 * A single stateless shared instance. Any value that is not ProfileData fails the cast.
 */
public final class NoOpObserver<T> implements Observer {
    public static final NoOpObserver INSTANCE = new NoOpObserver<>();

    // Ignores the update apart from the type cast
    @Override
    public void onChanged(Object obj) {
        ProfileData profileData = (ProfileData) obj;
    }
}
