package app.chat.system;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds the shared executors. Each is a cached thread pool, so a task never waits for a free
 * thread, and idle threads are reused.
 */
public final class AppExecutors {
    public final ExecutorService diskIO = Executors.newCachedThreadPool();
    public final ExecutorService networkIO = Executors.newCachedThreadPool();
    public final ExecutorService computeIO = Executors.newCachedThreadPool();
    public final MainThreadExecutor mainThread = new MainThreadExecutor();

    /**
     * dispatches task to network IO thread
     *
     * @param f Function without return to run on network IO thread.
     */
    public final void executeOnNetwork(@NonNull kotlin.jvm.functions.Function0<kotlin.Unit> f){
        ActionRunnable runnable = new ActionRunnable(f);
        networkIO.execute(runnable);
    }

    /**
     * dispatches task to disk IO thread
     *
     * @param f Function without return to run on disk IO thread.
     */
    public final void executeOnDisk(@NonNull kotlin.jvm.functions.Function0<kotlin.Unit> f){
        ActionRunnable runnable = new ActionRunnable(f);
        diskIO.execute(runnable);
    }

    /**
     * dispatches task to main thread
     *
     * @param f Function without return to run on main thread.
     */
    public final void executeOnMain(@NonNull kotlin.jvm.functions.Function0<kotlin.Unit> f){
        ActionRunnable runnable = new ActionRunnable(f);
        mainThread.execute(runnable);
    }

    /** Runs a function without return on the disk IO thread (DownloadActivity's name for it). */
    public final void runInBackground(@NonNull kotlin.jvm.functions.Function0<kotlin.Unit> f){
        executeOnDisk(f);
    }

    /** Runs a function without return on the main thread (DownloadActivity's name for it). */
    public final void runOnMainThread(@NonNull kotlin.jvm.functions.Function0<kotlin.Unit> f){
        executeOnMain(f);
    }

    /**
     * Runs a function without return on the disk IO thread, for the callers that name no thread.
     *
     * @param f Function without return to run on disk IO thread.
     */
    public final void execute(@NonNull kotlin.jvm.functions.Function0<kotlin.Unit> f){
        executeOnDisk(f);
    }

    /** Runs a task of the anonymous sheet (AnonymousSubmitTask) on the network IO thread. */
    public final void submitTask(@NonNull kotlin.jvm.functions.Function0<kotlin.Unit> f){
        executeOnNetwork(f);
    }

    /**
     * Posts each command to the main looper, so execute returns before the command runs, even when
     * called on the main thread.
     */
    public static final class MainThreadExecutor implements Executor {
        public final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable command) {
            handler.post(command);
        }
    }

}
