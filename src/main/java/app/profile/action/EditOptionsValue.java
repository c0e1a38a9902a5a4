/*
 * Mutable holder for nine on/off profile options. Its constructor takes a Kotlin-style default
 * mask, and it compares, hashes and prints field by field. Any two instances with the same nine
 * flags are equal and hash alike.
 */
package app.profile.action;

public final class EditOptionsValue {
    public boolean notifications;
    public boolean personalNotif;
    public boolean noTextInNotif;
    public boolean allowPing;
    public boolean showPhone;
    public boolean anonymousChat;
    public boolean myVisibility;
    public boolean autoDownloadImage;
    public boolean autoDownloadVideo;

    // each set bit of mask replaces the matching argument with its default (false)
    public EditOptionsValue(boolean notifications, boolean personalNotif, boolean noTextInNotif, boolean allowPing,
            boolean showPhone, boolean anonymousChat, boolean myVisibility, boolean autoDownloadImage,
            boolean autoDownloadVideo, int mask) {
        // Mask bits run 1, 2, 4 up to 0x100 in field order; for example mask 0x11 (17) forces
        // notifications and showPhone to false and keeps the other seven arguments as passed.
        this.notifications = (mask & 1) != 0 ? false : notifications;
        this.personalNotif = (mask & 2) != 0 ? false : personalNotif;
        this.noTextInNotif = (mask & 4) != 0 ? false : noTextInNotif;
        this.allowPing = (mask & 8) != 0 ? false : allowPing;
        this.showPhone = (mask & 0x10) != 0 ? false : showPhone;
        this.anonymousChat = (mask & 0x20) != 0 ? false : anonymousChat;
        this.myVisibility = (mask & 0x40) != 0 ? false : myVisibility;
        this.autoDownloadImage = (mask & 0x80) != 0 ? false : autoDownloadImage;
        this.autoDownloadVideo = (mask & 0x100) != 0 ? false : autoDownloadVideo;
    }

    /**
     * 511 is 0x1FF, all nine mask bits, so every flag starts false whatever the arguments are.
     */
    public EditOptionsValue() {
        this(false, false, false, false, false, false, false, false, false, 511);
    }

    @Override
    public boolean equals(Object o) {
        // The same reference returns true at once; null or any other class falls through to false.
        if (this != o) {
            if (o instanceof EditOptionsValue) {
                EditOptionsValue other = (EditOptionsValue) o;
                if (notifications == other.notifications && personalNotif == other.personalNotif
                        && noTextInNotif == other.noTextInNotif && allowPing == other.allowPing
                        && showPhone == other.showPhone && anonymousChat == other.anonymousChat
                        && myVisibility == other.myVisibility && autoDownloadImage == other.autoDownloadImage
                        && autoDownloadVideo == other.autoDownloadVideo) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the flags in declaration order as base-31 digits of 0 or 1, with int overflow
        // wrapping; for example only autoDownloadImage true gives 31, and autoDownloadImage plus
        // autoDownloadVideo gives 32.
        int result = notifications ? 1 : 0;
        result = result * 31 + (personalNotif ? 1 : 0);
        result = result * 31 + (noTextInNotif ? 1 : 0);
        result = result * 31 + (allowPing ? 1 : 0);
        result = result * 31 + (showPhone ? 1 : 0);
        result = result * 31 + (anonymousChat ? 1 : 0);
        result = result * 31 + (myVisibility ? 1 : 0);
        result = result * 31 + (autoDownloadImage ? 1 : 0);
        result = result * 31 + (autoDownloadVideo ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints every field as name=value in declaration order, for example
        // EditOptionsValue(notifications=false, personalNotif=true, and so on).
        return new StringBuilder("EditOptionsValue(notifications=").append(notifications).append(", personalNotif=")
                .append(personalNotif).append(", noTextInNotif=").append(noTextInNotif).append(", allowPing=")
                .append(allowPing).append(", showPhone=").append(showPhone).append(", anonymousChat=")
                .append(anonymousChat).append(", myVisibility=").append(myVisibility)
                .append(", autoDownloadImage=").append(autoDownloadImage).append(", autoDownloadVideo=")
                .append(autoDownloadVideo).append(")").toString();
    }
}
