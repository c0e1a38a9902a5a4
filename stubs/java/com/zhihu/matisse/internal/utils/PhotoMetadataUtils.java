// A small replacement for Matisse's PhotoMetadataUtils (com.zhihu.android:matisse), not served on Maven
// Central. The size at which a preview page loads a picture: its own pixel size, turned as its EXIF
// orientation says and made no larger than the screen.
package com.zhihu.matisse.internal.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.util.DisplayMetrics;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

public final class PhotoMetadataUtils {

    private PhotoMetadataUtils() {
    }

    public static Point getBitmapSize(Uri uri, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(stream, null, options);
        } catch (IOException | SecurityException e) {
            options.outWidth = 0;
            options.outHeight = 0;
        }
        try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
            if (stream != null) {
                orientation = new ExifInterface(stream).getAttributeInt(
                        ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            }
        } catch (IOException | SecurityException e) {
            orientation = ExifInterface.ORIENTATION_NORMAL;
        }
        int width = options.outWidth;
        int height = options.outHeight;
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270
                || orientation == ExifInterface.ORIENTATION_TRANSPOSE || orientation == ExifInterface.ORIENTATION_TRANSVERSE) {
            int swap = width;
            width = height;
            height = swap;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (width <= 0 || height <= 0) {
            // Unreadable: the screen size.
            return new Point(metrics.widthPixels, metrics.heightPixels);
        }
        float scale = Math.min(1f, Math.min(metrics.widthPixels / (float) width, metrics.heightPixels / (float) height));
        return new Point(Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)));
    }
}
