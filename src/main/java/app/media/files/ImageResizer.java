/*
 * One static call decodes the image in two passes, first only the bounds and then a power-of-two
 * subsample. It then scales the result exactly to fit, compresses it to destinationPath and
 * recycles what it decoded.
 */
package app.media.files;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a scaled-down copy of an image file: the copy fits inside maxWidth x maxHeight with the
 * source's aspect ratio kept (a smaller source keeps its size), compressed in the given format
 * and quality.
 */
public final class ImageResizer {

    private ImageResizer() {
    }

    /**
     * Returns the copy's file. Throws IOException when the source cannot be decoded or the copy
     * cannot be written.
     */
    public static File resize(File source, int maxWidth, int maxHeight, Bitmap.CompressFormat format, int quality,
                              String destinationPath) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Cannot decode image " + source);
        }
        // Decodes at the largest power-of-two reduction that still covers the bounds, then scales
        // exactly.
        int sampleSize = 1;
        // With a 4000x3000 source and 1000x1000 limits, the check at 1 sees 2000x1500, which still
        // covers the limits, so the size doubles to 2. At 2 the height of 750 falls below 1000, so
        // the loop stops and the decode gives about 2000x1500.
        while (bounds.outWidth / (sampleSize * 2) >= maxWidth && bounds.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap decoded = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (decoded == null) {
            throw new IOException("Cannot decode image " + source);
        }
        // Continuing the example, min(1, 1000/2000, 1000/1500) = 0.5 gives 1000x750. A scale of 1
        // skips scaling, and each side stays at least 1 pixel.
        float scale = Math.min(1f, Math.min((float) maxWidth / decoded.getWidth(), (float) maxHeight / decoded.getHeight()));
        Bitmap scaled = decoded;
        if (scale < 1f) {
            scaled = Bitmap.createScaledBitmap(decoded, Math.max(1, Math.round(decoded.getWidth() * scale)),
                    Math.max(1, Math.round(decoded.getHeight() * scale)), true);
        }
        File destination = new File(destinationPath);
        try (FileOutputStream out = new FileOutputStream(destination)) {
            if (!scaled.compress(format, quality, out)) {
                throw new IOException("Cannot write image " + destination);
            }
        } finally {
            // scaled differs from decoded only when createScaledBitmap ran, and decoded is
            // recycled in every case, even when compress fails.
            if (scaled != decoded) {
                scaled.recycle();
            }
            decoded.recycle();
        }
        return destination;
    }
}
