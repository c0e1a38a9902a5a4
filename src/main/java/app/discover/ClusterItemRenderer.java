/*
 * Holds one discover-list row as an immutable pair of a chat and its origin flag, with equality
 * and hashing over both fields. A set of rows can therefore hold the same chat twice when one copy
 * is remote-only and the other is not.
 */
package app.discover;

import app.roster.ChatItem;
import kotlin.jvm.internal.Intrinsics;

/**
 * One row of the discover list: the chat it shows, and whether that chat came only from the
 * server search (true when the group is not in the local roster). Compared by both fields, so a
 * LinkedHashSet of rows drops repeats.
 */
public final class ClusterItemRenderer {
    public final ChatItem rosterFull;
    public final boolean remoteOnly;

    public ClusterItemRenderer(ChatItem rosterFull, boolean remoteOnly) {
        // A null chat throws here, which is why hashCode can call rosterFull.hashCode() with no
        // null check.
        Intrinsics.checkNotNullParameter(rosterFull, "rosterFull");
        this.rosterFull = rosterFull;
        this.remoteOnly = remoteOnly;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ClusterItemRenderer) {
                ClusterItemRenderer other = (ClusterItemRenderer) obj;
                return Intrinsics.areEqual(this.rosterFull, other.rosterFull) && this.remoteOnly == other.remoteOnly;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: a chat whose hash is 10 gives 310 for the local row and 311 for the remote-only
        // row.
        return (this.rosterFull.hashCode() * 31) + (this.remoteOnly ? 1 : 0);
    }

    @Override
    public String toString() {
        return "ClusterItemRenderer(rosterFull=" + this.rosterFull + ", remoteOnly=" + this.remoteOnly + ")";
    }
}
