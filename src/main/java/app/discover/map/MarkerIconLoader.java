/*
 * Receives the current list of map roster items whenever it changes.
 */
package app.discover.map;

import java.util.List;

public interface MarkerIconLoader {
    void onItemsChanged(List<RosterItem> items);
}
