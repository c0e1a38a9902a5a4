/*
 * Wraps the DownloadTracker constructor as a one-argument Kotlin function reference, so code that
 * expects a Function1 taking a Context can create trackers; the single INSTANCE can be reused
 * wherever such a function is needed.
 */
package app.download.work;

import android.content.Context;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class MediaContextFunction extends FunctionReferenceImpl implements Function1 {
    public static final MediaContextFunction INSTANCE = new MediaContextFunction();

    public MediaContextFunction() {
        super(1, DownloadTracker.class, "<init>", "<init>(Landroid/content/Context;)V", 0);
    }

    @Override
    public DownloadTracker invoke(Object context) {
        Intrinsics.checkNotNullParameter(context, "p1");
        return new DownloadTracker((Context) context);
    }
}
