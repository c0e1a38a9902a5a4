package app.chat;

import org.jetbrains.annotations.NotNull;

import app.chat.system.AppExecutors;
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
}
