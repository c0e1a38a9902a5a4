package app.chat;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import com.google.android.gms.maps.model.LatLng;

import app.chat.model.message.LocationInfo;
import app.chat.system.AppExecutors;
import app.location.LocalizedLocation;
import app.location.LocalizedLocationItem;
import app.roster.dao.StickerDao;

/**
 * Thin holder for the StickerDao passed in as locationDao.
 */
public final class LocationRepository {

    public final StickerDao locationDao;

    public LocationRepository(@NotNull AppExecutors appExecutors,
                              @NotNull StickerDao locationDao) {
        this.locationDao = locationDao;
    }

    /** The cached address of a point: null when the point was never looked up. */
    public LocationInfo getAddress(LatLng location) {
        return locationDao.getLocationInfo(location);
    }

    /**
     * Caches the address items found for a point. A null list records the point with no items,
     * so a failed lookup is not repeated.
     */
    public void addLocation(LatLng location, List<LocalizedLocationItem> items) {
        locationDao.insertLocalized(new LocalizedLocation(location.latitude, location.longitude));
        if (items != null && !items.isEmpty()) {
            locationDao.insertItems(items.toArray(new LocalizedLocationItem[0]));
        }
    }
}
