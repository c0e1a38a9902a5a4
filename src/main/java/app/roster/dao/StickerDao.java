/*
 * getLocationInfo combines the two lookups at one exact coordinate pair. It returns null unless
 * findLocalizedAt finds a record there, and only then fetches the items, so an empty item list
 * still yields a LocationInfo.
 */
package app.roster.dao;

import com.google.android.gms.maps.model.LatLng;

import app.chat.model.message.LocationInfo;
import app.location.LocalizedLocation;
import app.location.LocalizedLocationItem;

import java.util.List;

public abstract class StickerDao {
    public abstract void insertLocalized(LocalizedLocation... l);

    public abstract void insertItems(LocalizedLocationItem... l);

    public abstract  void deleteAllItems();

    public abstract  void deleteAllLocalized();

    public abstract LocalizedLocation findLocalizedAt(Double latitude, Double longitude);

    public abstract List<LocalizedLocationItem> findItemsAt(Double latitude, Double longitude);

    public LocationInfo getLocationInfo(LatLng location) {
        // location must not be null. Its double coordinates are boxed into the Double parameters,
        // so they are never null here.
        LocalizedLocation localized = findLocalizedAt(location.latitude, location.longitude);
        if (localized == null) {
            return null;
        } else {
            List<LocalizedLocationItem> items = findItemsAt(location.latitude, location.longitude);
            return new LocationInfo(localized, items);
        }
    }
}
