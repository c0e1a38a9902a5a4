package com.prirorio.messenger.core.database

import androidx.room.RoomDatabase
import app.roster.dao.CellContactDao
import app.roster.dao.DraftDao
import app.roster.dao.LocationDao
import app.roster.dao.MessageEntitySaver
import app.roster.dao.MultimediaDao
import app.roster.dao.RosterDao
import app.roster.dao.RosterDao2
import app.roster.dao.RosterMediaDao
import app.roster.dao.SettingsRosterDao
import app.roster.dao.StickerDao

/**
 * Room implements each abstract accessor below. Every DAO it returns works against this same
 * database instance, so callers get DAOs from here rather than building them.
 */
abstract class AppDatabase : RoomDatabase(){
    abstract fun draftDao(): DraftDao
    abstract fun stickerDao(): StickerDao
    abstract fun rosterDao(): RosterDao
    abstract fun locationDao(): LocationDao
    abstract fun settingsRosterDao(): SettingsRosterDao
    abstract fun rosterDao2(): RosterDao2
    abstract fun multimediaDao(): MultimediaDao
    abstract fun rosterMediaDao(): RosterMediaDao
    abstract fun cellContactDao(): CellContactDao
    abstract fun messageEntitySaver(): MessageEntitySaver
}
