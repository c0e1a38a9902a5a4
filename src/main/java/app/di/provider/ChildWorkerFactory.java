/*
 * Builds one kind of worker from the application context and the parameters WorkManager passes for
 * a run.
 */
package app.di.provider;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

public interface ChildWorkerFactory {
    ListenableWorker create(Context context, WorkerParameters workerParameters);
}
