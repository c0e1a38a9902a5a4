/*
 * Implements Matisse's image engine on Glide: each method starts a request from the given context,
 * loads the uri and puts the result into the ImageView. The two full-size loaders use high
 * priority and fitCenter, so the whole image fits within the override size. The two thumbnail
 * loaders decode to a bitmap and use centerCrop.
 */
package app.chat.system;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

public class ImageLoadEngine implements com.zhihu.matisse.engine.ImageEngine {
    @Override
    public void loadGifImage(Context context, int resize, int maxPic, ImageView imageView, Uri uri) {
        // resize and maxPic go to override() in that order. loadGifImage asks for a GIF before
        // load(uri); loadImage loads the uri directly.
        com.bumptech.glide.Glide.with(context)
                .asGif()
                .load(uri)
                .apply(new com.bumptech.glide.request.RequestOptions().override(resize, maxPic).priority(com.bumptech.glide.Priority.HIGH).fitCenter())
                .into(imageView);
    }

    /**
     * With no asGif() or asBitmap(), Glide chooses how to decode from the data, so a GIF uri here
     * can still animate.
     */
    @Override
    public void loadImage(Context context, int resize, int maxPic, ImageView imageView, Uri uri) {
        com.bumptech.glide.Glide.with(context)
                .load(uri)
                .apply(new com.bumptech.glide.request.RequestOptions().override(resize, maxPic).priority(com.bumptech.glide.Priority.HIGH).fitCenter())
                .into(imageView);
    }

    /**
     * override(n, n) asks for a square target and centerCrop fills it, cropping the longer side;
     * with n = 120, a 400x300 image is scaled to 160x120 and then cut to 120x120.
     */
    @Override
    public void loadThumbnail(Context context, int placeHolderRes, Drawable errorDrawable, ImageView imageView, Uri uri) {
        // In both thumbnail loaders the int goes to override() as both values, and the drawable is
        // the placeholder.
        com.bumptech.glide.Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new com.bumptech.glide.request.RequestOptions().override(placeHolderRes, placeHolderRes).placeholder(errorDrawable).centerCrop())
                .into(imageView);
    }

    /**
     * asBitmap() gives Glide's single-frame decode, so an animated GIF shows as a still thumbnail.
     */
    @Override
    public void loadGifThumbnail(Context context, int errorRes, Drawable placeHolderDrawable, ImageView imageView, Uri uri) {
        com.bumptech.glide.Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new com.bumptech.glide.request.RequestOptions().override(errorRes, errorRes).placeholder(placeHolderDrawable).centerCrop())
                .into(imageView);
    }

}
