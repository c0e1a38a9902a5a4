/*
 * Implements SettingsRosterDao with no members; the constructor's database argument is never
 * stored.
 */
package app.roster.dao;

import androidx.room.RoomDatabase;

public final class SettingsRosterDaoImpl extends SettingsRosterDao {
	public SettingsRosterDaoImpl(RoomDatabase database) {
	}
}
