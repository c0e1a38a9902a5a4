/*
 * Declares an abstract DAO type with no members to implement.
 */
package app.roster.dao;

public abstract class SettingsRosterDao {
}
