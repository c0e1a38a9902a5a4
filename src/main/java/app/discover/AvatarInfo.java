/*
 * Value pair that names the first list row of a batch whose avatars changed and how many
 * consecutive rows the batch spans. AvatarListObserver finds the row matching first and refreshes
 * count rows from there. Equality and hash use both fields.
 */
package app.discover;

import kotlin.jvm.internal.Intrinsics;

public final class AvatarInfo {
    public final ClusterItemRenderer first;
    public final int count;

    public AvatarInfo(ClusterItemRenderer first, int count) {
        this.first = first;
        this.count = count;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof AvatarInfo) {
                AvatarInfo avatarInfo = (AvatarInfo) obj;
                if (Intrinsics.areEqual(this.first, avatarInfo.first) && this.count == avatarInfo.count) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        ClusterItemRenderer clusterItemRenderer = this.first;
        // A null first hashes as 0; for a first hashing to 7 and count 3 the result is 7 * 31 + 3
        // = 220, so batches starting at the same row but with different counts usually hash apart.
        return ((clusterItemRenderer != null ? clusterItemRenderer.hashCode() : 0) * 31) + this.count;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("AvatarInfo(first=");
        builder.append(this.first);
        builder.append(", count=");
        builder.append(this.count);
        builder.append(")");
        return builder.toString();
    }
}
