/*
 * Value holder for a map cluster's avatar update: a ClusterItem, a count and a map from string
 * keys to image bytes. Equality goes through Map.equals, which compares byte[] values by
 * reference, so two instances with equal bytes in separate arrays are not equal. The hash likewise
 * uses the arrays' identity hashes.
 */
package app.discover;

import com.google.maps.android.clustering.ClusterItem;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class MapAvatarInfo {
    public final ClusterItem mapInfo;
    public final int count;
    public final Map<String, byte[]> avatars;

    public MapAvatarInfo(ClusterItem mapInfo, int count, Map<String, byte[]> avatars) {
        // avatars is checked before any field is assigned, so an instance never holds a null map.
        Intrinsics.checkNotNullParameter(avatars, "avatars");
        this.mapInfo = mapInfo;
        this.count = count;
        this.avatars = avatars;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof MapAvatarInfo) {
                MapAvatarInfo mapAvatarInfo = (MapAvatarInfo) obj;
                if (Intrinsics.areEqual(this.mapInfo, mapAvatarInfo.mapInfo) && this.count == mapAvatarInfo.count && Intrinsics.areEqual(this.avatars, mapAvatarInfo.avatars)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        ClusterItem clusterItem = this.mapInfo;
        int i = 0;
        // Hash is (mapInfo * 31 + count) * 31 + avatars, with a null ClusterItem counting as 0;
        // for mapInfo hashing to 2, count 5 and avatars 9 it gives (62 + 5) * 31 + 9 = 2086.
        int hashCode = ((((clusterItem != null ? clusterItem.hashCode() : 0) * 31) + this.count) * 31) + 0;
        Map<String, byte[]> map = this.avatars;
        if (map != null) {
            i = map.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("MapAvatarInfo(mapInfo=");
        builder.append(this.mapInfo);
        builder.append(", count=");
        builder.append(this.count);
        builder.append(", avatars=");
        builder.append(this.avatars);
        builder.append(")");
        return builder.toString();
    }
}
