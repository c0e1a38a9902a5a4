// A small replacement for Matisse's ImageEngine (com.zhihu.android:matisse), not served on Maven Central.
// How the picker loads pictures into its views; the app gives its own (Glide) engine.
package com.zhihu.matisse.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * There is no supportAnimation method, which Matisse's ImageEngine also declares.
 */
public interface ImageEngine {

    /** A square thumbnail of resize pixels of a still image, with placeholder while it loads. */
    void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    /** A square still thumbnail of an animated GIF. */
    void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    /** The image at resizeX by resizeY pixels, for the full-screen preview. */
    void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);

    /** An animated GIF at resizeX by resizeY pixels, for the full-screen preview. */
    void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);
}
