/*
 * Mutable holder for one media item in a message, with its author, date, legend text, owner flag,
 * progress and playback position.
 */
package app.chat.model.message;

import java.util.Date;

import app.chat.entity.MediaItem;

public class ChatMessageModel {
    public String author;

    public Date messageDate;

    public MediaItem media;

    public String legend;

    public Boolean owner;

    public int progress;

    /**
     * Starts at 1, and visible starts at true; the other fields start null or 0.
     */
    public int version = 1;

    public Boolean visible = true;

    /** Where a video was paused (ms), so that the media viewer resumes it there. */
    public int playbackPosition;

    /**
     * Prints media, progress, author, date, legend and owner, but not version, visibility or
     * playback position.
     */
    @Override
    public String toString() {
        StringBuilder F = new StringBuilder("MediaInfo{media=");
        F.append(this.media);
        F.append(", progress=");
        F.append(this.progress);
        F.append(", author='");
        F.append(this.author);
        F.append('\'');
        F.append(", messageDate=");
        F.append(this.messageDate);
        F.append(", legend=");
        F.append(this.legend);
        F.append(", isOwner=");
        F.append(this.owner);
        F.append('}');
        return F.toString();
    }
}
