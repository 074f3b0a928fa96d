/*
 * Ties a FenleNo over a freshly allocated byte array to the BufferPaire that made it, so recycle
 * returns the wrapper to that pair; the one-argument constructor allocates 10240 bytes.
 */
package com.socket.cache;

import com.fenleno.core.FenleNo;

public class BufferWrapper {
    public FenleNo buffer;
    public BufferPaire pair;

    public BufferWrapper(BufferPaire bufferPaire) {
        this(bufferPaire, 10240);
    }

    public FenleNo getFenleNo() {
        return this.buffer;
    }

    public void recycle() {
        this.pair.recycle(this);
    }

    public BufferWrapper(BufferPaire bufferPaire, int size) {
        this.pair = bufferPaire;
        this.buffer = new FenleNo(new byte[size]);
    }
}
