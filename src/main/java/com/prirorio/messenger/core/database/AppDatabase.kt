/*
 * Declares an abstract database class that exposes one accessor for each data-access object used
 * by the roster, message, media, sticker, location, draft, settings and cell-contact code. The
 * concrete implementation behind these accessors is supplied elsewhere.
 */
package com.prirorio.messenger.core.database

import app.roster.dao.MessageDao
import app.roster.dao.CellContactDao
import app.roster.dao.DraftDao
import app.roster.dao.LocationDao
import app.roster.dao.MessageEntitySaver
import app.roster.dao.MultimediaDao
import app.roster.dao.RosterDao
import app.roster.dao.RosterMediaDao
import app.roster.dao.SettingsRosterDao
import app.roster.dao.StickerDao

abstract class AppDatabase : d1.x.h(){
    abstract fun getDraftDao(): DraftDao
    abstract fun getStickerDao(): StickerDao
    abstract fun getRosterDao(): RosterDao
    abstract fun getLocationDao(): LocationDao
    abstract fun getSettingsRosterDao(): SettingsRosterDao
    abstract fun getMessageDao(): MessageDao
    abstract fun getMultimediaDao(): MultimediaDao
    abstract fun getRosterMediaDao(): RosterMediaDao
    abstract fun getCellContactDao(): CellContactDao
    abstract fun getMessageEntitySaver(): MessageEntitySaver
}
