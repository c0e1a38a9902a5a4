/*
 * Receives either the loaded contact roster or the exception that stopped loading.
 */
package app.roster2;

public interface RosterLoadListener {
    void onRosterLoaded(ContactRoster roster);

    void onRosterLoadingFailed(Exception e);
}
