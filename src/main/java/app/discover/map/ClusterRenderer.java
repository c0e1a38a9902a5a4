/*
 * Clusters roster items for the map and lets flagged items bypass distance grouping: addItem sends
 * them to a private list of one-item clusters, getClusters merges that list with the base
 * algorithm's output, and removeItem clears an item from both stores.
 */
package app.discover.map;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds items in two places: the base algorithm for unflagged items, and the clusters list for
 * flagged items wrapped one per cluster.
 */
public final class ClusterRenderer extends NonHierarchicalDistanceBasedAlgorithm<RosterItem> {

    /**
     * Flagged items, each wrapped alone, kept apart from the base algorithm's storage.
     */
    public final Collection<Cluster<RosterItem>> clusters = new ArrayList<>();

    @Override
    public boolean removeItem(RosterItem item) {

        Intrinsics.checkNotNullParameter(item, "item");

        // Called for every item, flagged or not, and its return value is not used.
        super.removeItem(item);
        boolean result;
        // The result only says whether the list was non-empty: with two one-item clusters, neither
        // holding the item, it still returns true.
        if (clusters.isEmpty()) result = false;
        else {
            Iterator<Cluster<RosterItem>> it = clusters.iterator();
            while (it.hasNext()) {
                if (it.next().getItems().contains(item)) {
                    // Removing through the iterator keeps the scan valid while the list shrinks.
                    it.remove();
                }
            }
            result = true;
        }
        return result;
    }

    /**
     * Items with the flag set are kept as single-item clusters of their own,
     * all others go to the base algorithm.
     */
    @Override
    public boolean addItem(RosterItem item) {
        Intrinsics.checkNotNullParameter(item, "item");

        boolean added = false;
        if (item.isNotClusterable) added = clusters.add(new SingleClusterItem(item));
        else added = super.addItem(item);
        return added;
    }

    @Override
    public Set<? extends Cluster<RosterItem>> getClusters(float zoom) {
        // A LinkedHashSet keeps base clusters first and flagged ones after, and drops entries that
        // compare equal.
        Set<Cluster<RosterItem>> singleClusters = new LinkedHashSet<>();
        singleClusters.addAll(super.getClusters(zoom));
        singleClusters.addAll(clusters);
        return singleClusters;
    }

    /**
     * Wraps one item as a cluster of size 1 at that item's position.
     */
    public static final class SingleClusterItem implements Cluster<RosterItem> {
        public final RosterItem item;

        public LatLng getPosition() {
            return item.getPosition();
        }

        public Collection<RosterItem> getItems() {
            Set<RosterItem> items = Collections.singleton(item);
            Intrinsics.checkNotNullExpressionValue(items, "Collections.singleton(item)");
            return items;
        }

        public int getSize() {
            return 1;
        }

        public SingleClusterItem(RosterItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            this.item = item;
        }
    }
}
