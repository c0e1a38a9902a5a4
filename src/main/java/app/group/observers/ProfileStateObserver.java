package app.group.observers;

import app.roster.ChatItem;
import d1.r.w;

/**
 * Holds no state, so one shared INSTANCE serves every caller. A non-null value that is not a
 * ChatItem fails the cast.
 */
public final class ProfileStateObserver<T> implements w {
	public static final ProfileStateObserver INSTANCE = new ProfileStateObserver<>();

	@Override
	public void a(Object o) {
		// the new state is only type-checked, nothing is rendered here
		ChatItem it = (ChatItem) o;
	}
}
