/*
 * Creates WorkManager workers by finding a factory provider keyed by worker class and handing
 * creation to that child factory. The injected map is only read, once per createWorker call. An
 * unknown class name or a class with no matching key ends in an exception rather than a worker.
 */
package app.di.provider;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import java.util.Iterator;
import java.util.Map;

import javax.inject.Provider;

import app.util.Strings;

import kotlin.jvm.internal.Intrinsics;

public final class AppWorkerFactory extends WorkerFactory {
    /**
     * Keys are worker classes; each value supplies, on demand, the factory that builds that
     * worker.
     */
    public final Map<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>> workerProviders;

    public AppWorkerFactory(Map<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>> workerFactories) {
        Intrinsics.checkNotNullParameter(workerFactories, "workerFactories");
        this.workerProviders = workerFactories;
    }

    @Override
    public ListenableWorker createWorker(Context appContext, String workerClassName, WorkerParameters workerParameters) {
        try {
            Provider workerProvider;
            Map.Entry entry;
            Intrinsics.checkNotNullParameter(appContext, "appContext");
            Intrinsics.checkNotNullParameter(workerClassName, "workerClassName");
            Intrinsics.checkNotNullParameter(workerParameters, "workerParameters");
            Iterator it = this.workerProviders.entrySet().iterator();
            // Walks the entries in the map's iteration order and stops at the first key that is
            // the named class or a subclass of it. Class.forName runs again on every pass.
            do {
                if (it.hasNext()) {
                    entry = (Map.Entry) it.next();
                } else {
                    // An empty map or no match leaves entry null, which falls through to the
                    // IllegalArgumentException below.
                    entry = null;
                    break;
                }
            } while (!Class.forName(workerClassName).isAssignableFrom((Class) entry.getKey()));
            if (entry != null) {
                workerProvider = (Provider) entry.getValue();
            } else {
                workerProvider = null;
            }
            if (workerProvider != null) {
                return ((ChildWorkerFactory) workerProvider.get()).create(appContext, workerParameters);
            }
            throw new IllegalArgumentException(Strings.concat("unknown worker class name: ", workerClassName));
        } catch (ClassNotFoundException e) {
            // Passes the checked exception on unchanged without declaring it
            throw rethrow(e);
        }
    }

    /**
     * T is inferred as an unchecked type at the call site, and the return type lets callers write
     * throw so the branch visibly ends.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
