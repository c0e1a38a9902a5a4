/*
 * Copies one chat media item into the shared Pictures/ChatMedia folder, with a different storage
 * path for each side of Android API 29. On API 29 and above it inserts a MediaStore row with a
 * relative path and writes into the content URI it gets back. Below API 29 it creates a file
 * directly under the public Pictures directory. In both cases the bytes come from the item's local
 * file when its path is set, or else from its Base64-encoded thumbnail string. ShareMediaObserver
 * builds this task and runs it on the network executor.
 */
package app.message.share;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.chat.entity.MediaItem;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.UUID;

import org.jivesoftware.smack.util.stringencoder.Base64;

/**
 * Saves one chat media item into the shared Pictures/ChatMedia folder and returns kotlin.Unit.INSTANCE. Any
 * failure is printed and swallowed, so the caller never sees an error.
 */
public final class SaveMediaTask extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements t0.x.b.a<kotlin.Unit> {
    /**
     * Supplies the ContentResolver that inserts the MediaStore row and opens its output streams on
     * API 29 and above.
     */
    public final FragmentActivity context;
    public final MediaItem media;

    /**
     * Reads the path, encoded data and type once, then works out the extension and branches on SDK
     * level. Every step sits inside one try, so a failure at any point ends the save quietly and
     * b() still returns Unit.
     */
    @Override
    public kotlin.Unit b() {
        FragmentActivity context = this.context;
        MediaItem media = this.media;
        // media.uri is used as a plain filesystem path and is never parsed as a Uri; null means
        // there is no local file to copy.
        String filePath = media.uri;
        // The thumbnail string is the fallback source and is only Base64-decoded when no file copy
        // took place.
        String mediaData = media.thumbnail;
        MediaItem.MediaType type = media.type;

        // 29 is Android 10, the first level whose MediaStore accepts the relative_path column used
        // below; older levels write straight into the public directory.
        int i = 29;
        try {
            OutputStream openOutputStream;
            String fileExtension;
            // The extension is the tail of the file name, starting one past the index the call
            // below returns for '.'. If that substring throws, the extension is empty, and a null
            // path leaves it null. Images later turn either case into jpg.
            if (filePath != null) {
                File file = new File(filePath);
                String name = file.getName();
                try {
                    fileExtension = name.substring(t0.c0.o.n(name, '.', 0, false, 6) + 1);
                } catch (Exception e) {
                    fileExtension = "";
                }
            } else {
                fileExtension = null;
            }
            if (Build.VERSION.SDK_INT >= i) {
                ContentValues contentValues = new ContentValues();
                Uri mediaUri = null;
                ContentResolver contentResolver = context.getContentResolver();
                StringBuilder pathBuilder = new StringBuilder();
                pathBuilder.append(Environment.DIRECTORY_PICTURES);
                pathBuilder.append(File.separator);
                pathBuilder.append("ChatMedia");
                String path = pathBuilder.toString();
                // Only ordinals 1 and 3 are saved, as video and image. Any other type inserts
                // nothing, so mediaUri stays null and nothing is written.
                int ordinal = type.ordinal();
                if (ordinal == 1) {
                    contentValues.put("relative_path", path);
                    contentValues.put("mime_type", "video/*");
                    UUID uuid = UUID.randomUUID();
                    // Videos always get an .mp4 name whatever the source extension, such as
                    // VIDEO_<random UUID>.mp4; the random UUID keeps repeated saves from
                    // colliding.
                    contentValues.put("_display_name", "VIDEO_" + uuid + ".mp4");
                    mediaUri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
                } else if (ordinal == 3) {
                    contentValues.put("relative_path", path);
                    contentValues.put("mime_type", "image/*");
                    StringBuilder nameBuilder = new StringBuilder();
                    nameBuilder.append("IMG_");
                    nameBuilder.append(UUID.randomUUID());
                    nameBuilder.append('.');
                    // TextUtils.isEmpty covers both the null case (no path) and the empty case
                    // (substring failed), so a thumbnail-only image becomes IMG_<uuid>.jpg.
                    if (TextUtils.isEmpty(fileExtension)) {
                        fileExtension = "jpg";
                    }
                    nameBuilder.append(fileExtension);
                    contentValues.put("_display_name", nameBuilder.toString());
                    mediaUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                }
                // ContentResolver.insert can return null, and in that case no stream is opened.
                if (mediaUri != null) {
                    // stays null when nothing was copied from the file, so the encoded data is written instead
                    Long copied = null;
                    // First source is the local file streamed into the new row. If the resolver
                    // gives no stream, copied stays null and the Base64 path below gets its
                    // chance.
                    if (filePath != null) {
                        openOutputStream = contentResolver.openOutputStream(mediaUri);
                        if (openOutputStream != null) {
                            try {
                                File sourceFile = new File(filePath);
                                FileInputStream fileInputStream = new FileInputStream(sourceFile);
                                try {
                                    // The call's result is stored in copied, and only a non-null
                                    // result suppresses the Base64 fallback.
                                    copied = t.s.a.b.N(fileInputStream, openOutputStream, 0, 2);
                                } catch (Throwable th) {
                                    t.s.a.b.B(fileInputStream, th);
                                    throw th;
                                }
                                t.s.a.b.B(fileInputStream, null);
                            } catch (Throwable th) {
                                t.s.a.b.B(openOutputStream, th);
                                throw th;
                            }
                            t.s.a.b.B(openOutputStream, null);
                        }
                    }
                    // Runs when there was no path or no stream. It opens a second stream on the
                    // same URI and writes the whole decoded array in one call.
                    if (copied == null && mediaData != null) {
                        openOutputStream = contentResolver.openOutputStream(mediaUri);
                        if (openOutputStream != null) {
                            try {
                                byte[] decode = Base64.decode(mediaData);
                                openOutputStream.write(decode);
                            } catch (Throwable th) {
                                t.s.a.b.B(openOutputStream, th);
                                throw th;
                            }
                            t.s.a.b.B(openOutputStream, null);
                        }
                    }
                }
            } else {
                // In the pre-29 branch the folder is created only when it is absent; if mkdirs
                // fails, the directory reference is set to null before the name is resolved.
                File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ChatMedia");

                if (!directory.exists()) {
                    if (!directory.mkdirs()) {
                        directory = null;
                    }
                }
                File targetFile = null;
                // Same choice of type as above: 1 saves as VIDEO_<uuid>.mp4, 3 as
                // IMG_<uuid>.<ext>, and any other value leaves targetFile null and writes nothing.
                int ordinal = type.ordinal();
                if (ordinal == 1) {
                    StringBuilder videoName = new StringBuilder();
                    UUID uuid = UUID.randomUUID();
                    videoName.append("VIDEO_");
                    videoName.append(uuid);
                    videoName.append(".mp4");
                    targetFile = new File(directory, videoName.toString());
                } else if (ordinal == 3) {
                    StringBuilder imageName = new StringBuilder();
                    imageName.append("IMG_");
                    imageName.append(UUID.randomUUID());
                    imageName.append('.');
                    if (TextUtils.isEmpty(fileExtension)) {
                        fileExtension = "jpg";
                    }
                    imageName.append(fileExtension);
                    targetFile = new File(directory, imageName.toString());
                }
                if (targetFile != null) {
                    if (!targetFile.exists()) {
                        targetFile.createNewFile();
                    }
                    // Unlike the API 29 branch, there is no fallback after a file copy here; the
                    // thumbnail is used only when the path itself is null.
                    if (filePath != null) {
                        FileOutputStream fileOutputStream = new FileOutputStream(targetFile);
                        openOutputStream = fileOutputStream;
                        try {
                            File sourceFile = new File(filePath);
                            FileInputStream fileInputStream = new FileInputStream(sourceFile);
                            try {
                                t.s.a.b.N(fileInputStream, fileOutputStream, 0, 2);
                            } catch (Throwable th) {
                                t.s.a.b.B(fileInputStream, th);
                                throw th;
                            }
                            t.s.a.b.B(fileInputStream, null);
                        } catch (Throwable th) {
                            t.s.a.b.B(openOutputStream, th);
                            throw th;
                        }
                        t.s.a.b.B(openOutputStream, null);
                    } else if (mediaData != null) {
                        byte[] decode = Base64.decode(mediaData);
                        // writeBytes replaces whatever the target file holds with the decoded
                        // bytes.
                        kotlin.io.FilesKt.writeBytes(targetFile, decode);
                    }
                }
            }
        } catch (Exception exception) {
            // Errors are only printed. The caller gets Unit either way and is not told whether
            // anything was saved.
            exception.printStackTrace();
        }
        return kotlin.Unit.INSTANCE;
    }

    public SaveMediaTask(FragmentActivity activity, MediaItem mediaItem, ShareMediaObserver shareMediaObserver) {
        // super(0) sets the Kotlin Lambda arity to zero, which matches the argument-less b().
        super(0);
        this.context = activity;
        this.media = mediaItem;
    }
}
