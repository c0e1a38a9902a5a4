/*
 * Provider whose get() builds a new AppExecutors on every call, each with its own pools.
 */
package app.chat.system;

public final class AppExecutorsFactory implements javax.inject.Provider<AppExecutors> {

    public static final AppExecutorsFactory INSTANCE = new AppExecutorsFactory();

    @Override
    public AppExecutors get() {
        return new AppExecutors();
    }
}
