/*
 * Hands out pooled buffers by size: the request picks one of four bucket sizes, the shared map
 * gives that bucket's BufferPaire, created on first use under the map's lock, and the pair
 * supplies the wrapper that recycle later returns to it.
 */
package com.socket.cache;

import java.util.HashMap;

public class BufferCache {
    public static HashMap<Integer, BufferPaire> pools = new HashMap();

    public static BufferWrapper obtain(int size) {
        if (size <= 0) {
            return null;
        }
        // Round the requested size up to one of the pooled buffer sizes.
        int bucketSize = 1024;
        // Example: 300 gives 512, 1000 gives 1024, 2000 gives 10240.
        if (size <= 256) {
            bucketSize = 256;
        } else if (size <= 512) {
            bucketSize = 512;
        } else if (size > 1024) {
            bucketSize = 10240;
        }
        BufferPaire bufferPaire;
        synchronized (pools) {
            bufferPaire = pools.get(Integer.valueOf(bucketSize));
            if (bufferPaire == null) {
                bufferPaire = new BufferPaire(bucketSize);
                pools.put(Integer.valueOf(bucketSize), bufferPaire);
            }
        }
        return bufferPaire.obtain();
    }
}
