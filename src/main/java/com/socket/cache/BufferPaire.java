/*
 * Holds the wrappers of one buffer size in two lists: obtain reuses the first free wrapper or
 * builds a new one and records it as used, and recycle moves it back to free, taking each list's
 * own lock in turn.
 */
package com.socket.cache;

import java.util.ArrayList;
import java.util.List;

public class BufferPaire {
    public final int bufferSize;
    public List<BufferWrapper> freeWrappers = new ArrayList();
    public List<BufferWrapper> usedWrappers = new ArrayList();

    public BufferPaire(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public BufferWrapper obtain() {
        BufferWrapper bufferWrapper;
        synchronized (this.freeWrappers) {
            if (this.freeWrappers.isEmpty()) {
                bufferWrapper = new BufferWrapper(this, this.bufferSize);
            } else {
                bufferWrapper = this.freeWrappers.remove(0);
            }
        }
        synchronized (this.usedWrappers) {
            this.usedWrappers.add(bufferWrapper);
        }
        return bufferWrapper;
    }

    /**
     * A wrapper absent from usedWrappers is still added to the free list, so recycling one twice
     * lists it twice.
     */
    public void recycle(BufferWrapper bufferWrapper) {
        synchronized (this.usedWrappers) {
            this.usedWrappers.remove(bufferWrapper);
        }
        synchronized (this.freeWrappers) {
            this.freeWrappers.add(bufferWrapper);
        }
    }
}
