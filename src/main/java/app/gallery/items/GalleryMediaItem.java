/*
 * One gallery entry: its mime attribute and its text content.
 */
package app.gallery.items;

public final class GalleryMediaItem {

    public String mime;
    public String text;
}
