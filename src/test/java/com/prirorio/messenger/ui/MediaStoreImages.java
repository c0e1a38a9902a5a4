/*
 * Swaps in a host-side replacement for MediaStore.Images.Media.getBitmap that reads the stream
 * behind the address through the resolver and decodes it into a bitmap.
 */
package com.prirorio.messenger.ui;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part of MediaStore.Images.Media.getBitmap: a device decodes the content at the address, while
 * Robolectric's own shadow hands back a blank 100x100 bitmap under real graphics (the avatar crop's square,
 * read back through it, came out all black).
 */
@Implements(MediaStore.Images.Media.class)
public class MediaStoreImages {

  @Implementation
  protected static Bitmap getBitmap(ContentResolver resolver, Uri address) throws IOException {
    // The stream is closed once decoding returns, and a failure to open it reaches the caller as
    // IOException. Content that BitmapFactory can't decode comes back as null rather than as an
    // exception.
    try (InputStream in = resolver.openInputStream(address)) {
      return BitmapFactory.decodeStream(in);
    }
  }
}
