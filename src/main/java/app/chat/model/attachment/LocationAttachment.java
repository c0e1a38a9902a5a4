/*
 * Attachment of type LOCATION holding latitude and longitude as doubles and an address that may be
 * null.
 */
package app.chat.model.attachment;

public final class LocationAttachment extends Attachment {
    public final String address;

    public final double latitude;

    public final double longitude;

    public LocationAttachment(double latitude, double longitude, String address) {
        super(MediaType.LOCATION);
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }
}
