/*
 * Creates an empty .mp4 temp file in the cache directory from FileUtils and wraps it, with the Uri
 * FileUtils gives for it, in a MediaFileResult that is handed to callback.j. It runs as a Kotlin
 * no-argument lambda, and nothing is written into the file here.
 */
package app.ui.chat.camera.capture;

import android.net.Uri;

import com.prirorio.messenger.ui.chat.camera.CameraActivity;

import app.media.files.FileUtils;
import app.media.files.MediaFileResult;

import d1.r.v;

import java.io.File;
import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LastMediaLoader extends Lambda<Unit> implements Function0<Unit> {
    public final CameraActivity context;
    public final v callback;

    @Override
    public Unit invoke() {
        try {
            File cacheDirectory = FileUtils.INSTANCE.getCacheDirectory(this.context);
            // The prefix comes from t.c.a.a.a.z with the current time appended. createTempFile
            // still picks a name that is not already taken, so two calls in the same millisecond
            // get distinct files.
            File file = File.createTempFile(t.c.a.a.a.z("media_").append(System.currentTimeMillis()).toString(), ".mp4", cacheDirectory);
            Intrinsics.checkNotNullExpressionValue(file, "file");
            Uri uriForFile = FileUtils.INSTANCE.getUriForFile(this.context, file);
            MediaFileResult mediaFileResult = new MediaFileResult(uriForFile, file, null);
            this.callback.j(mediaFileResult);
            return Unit.INSTANCE;
        } catch (IOException e) {
            // If file creation or the Uri lookup fails, the original IOException escapes from
            // invoke and callback.j is not called.
            throw sneakyThrow(e);
        }
    }

    public LastMediaLoader(CameraActivity cameraActivity, v liveData) {
        super(0);
        this.context = cameraActivity;
        this.callback = liveData;
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
