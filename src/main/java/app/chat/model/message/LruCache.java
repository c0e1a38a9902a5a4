package app.chat.model.message;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The map uses insertion order, so eviction drops the earliest inserted entry.
 */
public final class LruCache<K, T> extends LinkedHashMap<K, T> {
    public final int maxSize;

    public LruCache(int i, int i2) {
        // Bit 1 of i2 replaces the size with the default 50.
        i = (i2 & 1) != 0 ? 50 : i;
        this.maxSize = i;
    }

    // Evicts the eldest entry once the map grows beyond maxSize.
    @Override
    public boolean removeEldestEntry(Map.Entry<K, T> eldest) {
        return super.size() > maxSize;
    }

    public LruCache(int maxSize) {
        this.maxSize = maxSize;
    }
}
