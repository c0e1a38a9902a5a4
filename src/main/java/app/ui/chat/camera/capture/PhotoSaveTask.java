/*
 * Writes a captured picture's bytes to a new .jpg temp file in the cache directory, then passes a
 * MediaFileResult holding the file and its Uri to callback.j. It runs as a Kotlin no-argument
 * lambda, so the write happens on whatever thread calls invoke.
 */
package app.ui.chat.camera.capture;

import android.net.Uri;

import com.prirorio.messenger.ui.chat.camera.PicturePreviewActivity;

import app.media.files.FileUtils;
import app.media.files.MediaFileResult;

import d1.r.v;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.otaliastudios.cameraview.PictureResult;

public final class PhotoSaveTask extends Lambda<Unit> implements Function0<Unit> {
    public final PicturePreviewActivity activity;
    public final PictureResult data;
    public final v callback;

    @Override
    public Unit invoke() {
        try {
            File cacheDirectory = FileUtils.INSTANCE.getCacheDirectory(this.activity);
            // The time-stamped prefix is built by t.c.a.a.a.z. createTempFile creates the file on
            // disk with a name not already in use.
            File file = File.createTempFile(t.c.a.a.a.z("media_").append(System.currentTimeMillis()).toString(), ".jpg", cacheDirectory);
            Intrinsics.checkNotNullExpressionValue(file, "file");
            Uri uriForFile = FileUtils.INSTANCE.getUriForFile(this.activity, file);
            MediaFileResult mediaFileResult = new MediaFileResult(uriForFile, file, null);
            // The file already exists at this point, so if the write fails, the created file stays
            // in the cache directory and no result is delivered.
            FileOutputStream stream = new FileOutputStream(mediaFileResult.getFile());
            try {
                stream.write(this.data.getData());
            } catch (Throwable thrown) {
                t.s.a.b.B(stream, thrown);
                throw thrown;
            }
            // The success path calls the same helper with null before notifying, so callback.j
            // runs only after the write has returned normally.
            t.s.a.b.B(stream, null);
            this.callback.j(mediaFileResult);
            return Unit.INSTANCE;
        } catch (IOException e) {
            // An IOException from creating, opening or writing the file surfaces unchanged as an
            // undeclared throw.
            throw sneakyThrow(e);
        }
    }

    public PhotoSaveTask(PicturePreviewActivity picturePreviewActivity, PictureResult picture, v liveData) {
        super(0);
        this.activity = picturePreviewActivity;
        this.data = picture;
        this.callback = liveData;
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
