/*
 * Mutable wrapper around a non-null search string, used as the key of DiscoverFilter. Equality and
 * hash follow the current value, so calling setValue changes how any DiscoverFilter holding this
 * object compares and hashes.
 */
package app.discover;

import kotlin.jvm.internal.Intrinsics;

public final class DiscoverSearchData {
    public String value;

    public DiscoverSearchData(String value) {
        // Both the constructor and setValue reject null, so value is never null after either runs.
        Intrinsics.checkNotNullParameter(value, "value");
        this.value = value;
    }

    public final void setValue(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof DiscoverSearchData) && Intrinsics.areEqual(this.value, ((DiscoverSearchData) obj).value);
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.value;
        return str != null ? str.hashCode() : 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("DiscoverSearchData(value=");
        builder.append(this.value);
        builder.append(")");
        return builder.toString();
    }
}
