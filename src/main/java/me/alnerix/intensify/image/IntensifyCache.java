package me.alnerix.intensify.image;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * LRU cache whose capacity is counted in sizeOf units. Subclasses supply create, alternative,
 * sizeOf and entryRemoved.
 */
public class IntensifyCache<K, V, L> {

    public final LinkedHashMap<K, V> map;

    /**
     * Size of this cache in units. Not necessarily the number of elements.
     */
    public int size;
    public int maxSize;

    public int putCounter;
    public int createCounter;
    public int evictionCounter;
    public int hitCounter;
    public int missCounter;

    public L level;

    public IntensifyCache(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;
        // With access order on, every get moves its entry to the end, so iteration starts at the
        // least recently used entry, which is the one evicted first.
        this.map = new LinkedHashMap<K, V>(0, 0.75f, true);
    }

    public IntensifyCache(int maxSize, L level) {
        this(maxSize);
        this.level = level;
    }

    /**
     * Returns the value for {@code key} if it exists in the cache or can be
     * created by {@code #create}. If a value was returned, it is moved to the
     * head of the queue. This returns null if a value is not cached and cannot
     * be created.
     */
    public final V get(K key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }

        V mapValue;
        synchronized (this) {
            mapValue = map.get(key);
            if (mapValue != null) {
                hitCounter++;
                return mapValue;
            }
            missCounter++;
        }

        // 尝试获取其它
        V alternative = alternative(key, level);
        // An alternative value is returned as is: it is not stored, sized or counted, and create()
        // is then not tried.
        if (alternative != null) {
            return alternative;
        }


        /*
         * Attempt to create a value. This may take a long time, and the map
         * may be different when create() returns. If a conflicting value was
         * added to the map while create() was working, we leave that value in
         * the map and release the created value.
         */

        V createdValue = create(key);
        if (createdValue == null) {
            return null;
        }

        synchronized (this) {
            createCounter++;
            // The put happens before the conflict check; on a conflict the earlier value is
            // restored, so a value already in the map wins over the created one.
            mapValue = map.put(key, createdValue);

            if (mapValue != null) {
                // There was a conflict so undo that last put
                map.put(key, mapValue);
            } else {
                // size grows only when the key was absent, since the restored value was already
                // counted.
                size += safeSizeOf(key, createdValue);
            }
        }

        if (mapValue != null) {
            // The discarded created value is reported as the old value, outside the lock.
            entryRemoved(false, key, createdValue, mapValue);
            return mapValue;
        } else {
            // Trimming runs outside the lock so entryRemoved is never called while synchronized.
            trimToSize(maxSize);
            return createdValue;
        }
    }

    /**
     * Same lookup as get, but a miss falls back to alternative only and never calls create.
     */
    public V alternativeGet(K key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }

        synchronized (this) {
            V mapValue = map.get(key);
            if (mapValue != null) {
                hitCounter++;
                return mapValue;
            }
            missCounter++;
        }
        return alternative(key, level);
    }

    public V alternative(K key, L level) {
        return null;
    }

    /**
     * Map lookup only; a miss still counts toward missCounter.
     */
    public V justGet(K key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }

        V mapValue;
        synchronized (this) {
            mapValue = map.get(key);
            if (mapValue != null) {
                hitCounter++;
                return mapValue;
            }
            missCounter++;
        }
        return null;
    }

    /**
     * The default returns null, so get and createGet return null on a miss.
     */
    public V create(K key) {
        return null;
    }

    /**
     * Same as get without the alternative step.
     */
    public V createGet(K key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }

        V mapValue;
        synchronized (this) {
            mapValue = map.get(key);
            if (mapValue != null) {
                hitCounter++;
                return mapValue;
            }
            missCounter++;
        }


        /*
         * Attempt to create a value. This may take a long time, and the map
         * may be different when create() returns. If a conflicting value was
         * added to the map while create() was working, we leave that value in
         * the map and release the created value.
         */

        V createdValue = create(key);
        if (createdValue == null) {
            return null;
        }

        synchronized (this) {
            createCounter++;
            mapValue = map.put(key, createdValue);

            if (mapValue != null) {
                // There was a conflict so undo that last put
                map.put(key, mapValue);
            } else {
                size += safeSizeOf(key, createdValue);
            }
        }

        if (mapValue != null) {
            entryRemoved(false, key, createdValue, mapValue);
            return mapValue;
        } else {
            trimToSize(maxSize);
            return createdValue;
        }
    }

    /**
     * Caches {@code value} for {@code key}. The value is moved to the head of
     * the queue.
     *
     * @return the previous value mapped by {@code key}.
     */
    public final V put(K key, V value) {
        if (key == null || value == null) {
            throw new NullPointerException("key == null || value == null");
        }

        V previous;
        synchronized (this) {
            putCounter++;
            // The new size is added before the old one is subtracted. Example: size 5, replacing
            // an entry of size 2 with one of size 3 gives 5 + 3 - 2 = 6.
            size += safeSizeOf(key, value);
            previous = map.put(key, value);
            if (previous != null) {
                size -= safeSizeOf(key, previous);
            }
        }

        if (previous != null) {
            entryRemoved(false, key, previous, value);
        }

        // If the value alone exceeds maxSize, trimming evicts it as well.
        trimToSize(maxSize);
        return previous;
    }

    /**
     * @param maxSize the maximum size of the cache before returning. May be -1
     *                to evict even 0-sized elements.
     */
    public void trimToSize(int maxSize) {
        while (true) {
            K key;
            V value;
            synchronized (this) {
                // A negative total, or a nonzero total with an empty map, means sizeOf returned
                // different results for the same entry.
                if (size < 0 || (map.isEmpty() && size != 0)) {
                    throw new IllegalStateException(getClass().getName()
                            + ".sizeOf() is reporting inconsistent results!");
                }

                // A maxSize of -1 can never be reached, so the loop empties the map, including
                // 0-sized entries.
                if (size <= maxSize || map.isEmpty()) {
                    break;
                }

                // The first entry in access order is the least recently used.
                Map.Entry<K, V> toEvict = map.entrySet().iterator().next();
                key = toEvict.getKey();
                value = toEvict.getValue();
                map.remove(key);
                size -= safeSizeOf(key, value);
                evictionCounter++;
            }

            // The lock is released for each eviction, so other threads may use the cache between
            // removals.
            entryRemoved(true, key, value, null);
        }
    }

    /**
     * Resize the cache, {@code maxSize} is the new maximum size of the cache;
     * entries beyond it are trimmed right away.
     */
    public void resize(int maxSize) {
        // Unlike trimToSize, resize rejects -1 and 0.
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }

        synchronized (this) {
            this.maxSize = maxSize;
        }
        trimToSize(maxSize);
    }

    /**
     * Removes the entry for {@code key} if it exists.
     *
     * @return the previous value mapped by {@code key}.
     */
    public final V remove(K key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }

        V previous;
        synchronized (this) {
            previous = map.remove(key);
            if (previous != null) {
                size -= safeSizeOf(key, previous);
            }
        }

        if (previous != null) {
            entryRemoved(false, key, previous, null);
        }

        return previous;
    }

    /**
     * Called for entries that have been evicted or removed. This method is
     * invoked when a value is evicted to make space, removed by a call to
     * {@link #remove}, or replaced by a call to {@link #put}. The default
     * implementation does nothing.
     * <p/>
     * <p>The method is called without synchronization: other threads may
     * access the cache while this method is executing.
     *
     * @param evicted  true if the entry is being removed to make space, false
     *                 if the removal was caused by a {@link #put} or {@link #remove}.
     * @param newValue the new value for {@code key}, if it exists. If non-null,
     *                 this removal was caused by a {@link #put}. Otherwise it was caused by
     *                 an eviction or a {@link #remove}.
     */
    public void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {
    }


    /**
     * Negative sizes are rejected so the running total can only be reduced by sizes that were
     * added.
     */
    private int safeSizeOf(K key, V value) {
        int result = sizeOf(key, value);
        if (result < 0) {
            throw new IllegalStateException("Negative size: " + key + "=" + value);
        }
        return result;
    }

    /**
     * The default counts each entry as 1, so maxSize is an entry count; maxSize 3 holds 3 entries.
     */
    public int sizeOf(K key, V value) {
        return 1;
    }

    /**
     * Returns the sum of the sizes of the entries in this cache.
     */
    public final synchronized int size() {
        return size;
    }

    public final synchronized int createCount() {
        return createCounter;
    }

    public final synchronized int evictionCount() {
        return evictionCounter;
    }

    public final synchronized int hitCount() {
        return hitCounter;
    }

    public final synchronized int maxSize() {
        return maxSize;
    }

    public final synchronized int missCount() {
        return missCounter;
    }

    public final synchronized int putCount() {
        return putCounter;
    }


    public final void evictAll() {
        trimToSize(-1); // -1 will evict 0-sized elements
    }

    /**
     * The copy is taken under the lock and keeps least-recent-first order.
     */
    public final synchronized Map<K, V> snapshot() {
        return new LinkedHashMap<K, V>(map);
    }

    @Override
    public final synchronized String toString() {
        int accesses = hitCounter + missCounter;
        // Integer division truncates: 2 hits out of 3 accesses gives 66.
        int hitPercent = accesses != 0 ? (100 * hitCounter / accesses) : 0;
        return String.format(Locale.ROOT, "LruCache[maxSize=%d,hits=%d,misses=%d,hitRate=%d%%]",
                maxSize, hitCounter, missCounter, hitPercent);
    }
}
