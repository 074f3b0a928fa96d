/*
 * Wraps a byte array as a bounded window with two styles of access. The get and put methods
 * address bytes by an index relative to the window start and leave the position alone. The read
 * and write methods use a moving position and advance it. A SectionManager holds all bounds and
 * cursor state, and turns window-relative indexes into array indexes. A JavaNumber handles every
 * multi-byte value and decides the byte order. Sub-buffers share the same array but get their own
 * SectionManager and JavaNumber, so bytes written through one are visible to the other while
 * position and byte order stay separate.
 */
package com.fenleno.core;

import com.fenleno.util.BCD8421Operater;
import com.fenleno.util.HexStringUtils;
import com.fenleno.util.LogUtil;

import java.nio.charset.Charset;

public class FenleNo
{

    /**
     * Backing array, assigned directly by every constructor and shared with every sub-buffer;
     * getBuffer hands out this same reference.
     */
    public byte bytes[];
    public JavaNumber numbers;
    /**
     * Holds start, capacity, position, limit and mark; every index check and cursor move for this
     * buffer goes through it.
     */
    public SectionManager sections;

    /**
     * Covers the whole array: window offset 0 and length buffer.length.
     */
    public FenleNo(byte buffer[])
    {
        if(buffer == null)
        {
            throw new NullPointerException("buffer is null!");
        } else
        {
            init(buffer, 0, buffer.length);
            return;
        }
    }

    /**
     * Passes offset together with the full array length to init, so checkParam requires offset to
     * be below buffer.length.
     */
    public FenleNo(byte buffer[], int offset)
    {
        if(buffer == null)
        {
            throw new NullPointerException("buffer is null!");
        } else
        {
            init(buffer, offset, buffer.length);
            return;
        }
    }

    public FenleNo(byte buffer[], int offset, int len)
    {
        if(buffer == null)
        {
            throw new NullPointerException("buffer is null!");
        } else
        {
            init(buffer, offset, len);
            return;
        }
    }

    /**
     * Used for sub-buffers: the manager is adopted as given, so its start and capacity must
     * already fit inside buffer; checkParam only rejects a negative start or a capacity of zero or
     * less.
     */
    public FenleNo(byte buffer[], SectionManager manager)
    {
        if(buffer == null || manager == null)
        {
            throw new NullPointerException("buffer or manager is null!");
        } else
        {
            bytes = buffer;
            // Every FenleNo gets its own JavaNumber, so a sub-buffer starts big-endian even
            // when its parent was switched to little-endian.
            numbers = new JavaNumber();
            sections = manager;
            sections.checkParam();
            return;
        }
    }

    /**
     * Validation runs before any assignment, so a rejected offset or length throws with no field
     * set. Example: offset 4, len 16 gives a window over array indexes 4 through 19.
     */
    private void init(byte buffer[], int offset, int len)
    {
        checkParam(offset, len);
        bytes = buffer;
        numbers = new JavaNumber();
        sections = new SectionManager(offset, len);
    }

    public final int capacity()
    {
        return sections.capacity();
    }

    // resets position, limit and mark; the bytes are left untouched
    public final FenleNo clear()
    {
        sections.clear();
        return this;
    }

    /**
     * Rejects a negative offset, a length of zero or less, and any offset not below the length;
     * e.g. (3, 3) and (0, 0) throw while (0, 1) passes.
     */
    public void checkParam(int offset, int len)
    {
        if(offset < 0 || len <= 0 || offset >= len)
            throw new IllegalArgumentException("offset of len is error!");
        else
            return;
    }

    // limit becomes the current position, position goes back to zero
    public final FenleNo flip()
    {
        sections.flip();
        return this;
    }

    public byte[] getBuffer()
    {
        return bytes;
    }

    public final int getBufferOffset()
    {
        return sections.getStart();
    }



    /**
     * Offset is relative to the window start; absoluteIndex throws IndexOutOfBoundsException when
     * offset is negative or offset + 1 exceeds the capacity.
     */
    public byte getByte(int offset)
    {
        return bytes[sections.absoluteIndex(offset)];
    }

    public char getChar(int offset)
    {
        // absoluteIndex(offset, 2) checks that both bytes fit in the window before numbers
        // combines them in the current byte order.
        return numbers.getChar(bytes, sections.absoluteIndex(offset, 2));
    }

    public double getDouble(int offset)
    {
        // Reinterprets the eight bytes read as a long, so doubles follow the same byte order as
        // longs.
        return Double.longBitsToDouble(getLong(offset));
    }

    public float getFloat(int offset)
    {
        return Float.intBitsToFloat(getInteger(offset));
    }

    public int getInteger(int offset)
    {
        return numbers.getInt(bytes, sections.absoluteIndex(offset, 4));
    }

    public long getLong(int offset)
    {
        return numbers.getLong(bytes, sections.absoluteIndex(offset, 8));
    }

    public SectionManager getSectionManager()
    {
        return sections;
    }

    public short getShort(int offset)
    {
        return numbers.getShort(bytes, sections.absoluteIndex(offset, 2));
    }

    /**
     * The sub-buffer views window bytes offset to offset + len - 1 of the same array, starting
     * with position 0, limit len and big-endian order; SectionManager.getSubSection does the
     * bounds checks.
     */
    public FenleNo getSubBuffer(int offset, int len)
    {
        return new FenleNo(bytes, sections.getSubSection(offset, len));
    }

    public final boolean hasRemaining()
    {
        return sections.hasRemaining();
    }

    public final int limit()
    {
        return sections.limit();
    }

    public final FenleNo mark()
    {
        sections.mark();
        return this;
    }

    public final int position()
    {
        return sections.position();
    }

    public final FenleNo position(int newPosition)
    {
        sections.position(newPosition);
        return this;
    }

    /**
     * Copies up to len bytes one at a time and stops at the first index outside the window or
     * outside src, returning how many were written; e.g. capacity 10, offset 8, len 5 writes two
     * bytes and returns 2.
     */
    public int putBuffer(int offset, byte src[], int srcOffset, int len)
    {
        int count = 0;
        for(int index = 0; index < len; index++)
        {
            try
            {
                putByte(offset + index, src[srcOffset + index]);
                count++;
            }
            catch(IndexOutOfBoundsException indexoutofboundsexception) { break; }
        }

        return count;
    }

    public void putByte(int offset, byte x)
    {
        bytes[sections.absoluteIndex(offset)] = x;
    }

    public void putChar(int offset, char x)
    {
        numbers.putChar(bytes, sections.absoluteIndex(offset, 2), x);
    }

    public void putDouble(int offset, double x)
    {
        putLong(offset, Double.doubleToRawLongBits(x));
    }

    public void putFloat(int offset, float x)
    {
        putInteger(offset, Float.floatToRawIntBits(x));
    }

    public void putInteger(int offset, int x)
    {
        numbers.putInt(bytes, sections.absoluteIndex(offset, 4), x);
    }

    public void putLong(int offset, long x)
    {
        numbers.putLong(bytes, sections.absoluteIndex(offset, 8), x);
    }

    public void putShort(int offset, short x)
    {
        numbers.putShort(bytes, sections.absoluteIndex(offset, 2), x);
    }

    /**
     * advanceRead checks len against remaining and moves the position first; the BCD conversion
     * then starts at the array index it returned.
     */
    public String readBCDString(int len)
    {
        int offset = sections.advanceRead(len);
        return BCD8421Operater.bcd2String(bytes, offset, len);
    }

    /**
     * The remaining space is checked before copying, so when fewer than len bytes remain
     * BufferUnderflowException is thrown with nothing copied; a normal return always has count
     * equal to len.
     */
    public int readBuffer(byte dst[], int offset, int len)
    {
        int i = sections.advanceRead(len);
        int count = 0;
        for(int length = 0; length < len; length++)
        {
            dst[offset + length] = bytes[i + length];
            count++;
        }

        return count;
    }

    /**
     * Copies buffer.remaining() bytes starting at the source's current position.
     */
    public int readBuffer(FenleNo buffer)
    {
        // Each byte is read from the source before it is written here, so if this buffer fills
        // first, writeByte throws after the source position has already moved past that byte.
        int count = 0;
        for(int i = 0, n = buffer.remaining(); i < n; i++)
        {
            writeByte(buffer.readByte());
            count++;
        }

        return count;
    }

    public byte readByte()
    {
        // advanceRead returns an array index (start plus the old position), not a window offset.
        return bytes[sections.advanceRead()];
    }

    public char readChar()
    {
        return numbers.getChar(bytes, sections.advanceRead(2));
    }

    public double readDouble()
    {
        return Double.longBitsToDouble(readLong());
    }

    public float readFloat()
    {
        return Float.intBitsToFloat(readInteger());
    }

    public String readHexString(int len)
    {
        int offset = sections.advanceRead(len);
        return HexStringUtils.toHexString(bytes, offset, len);
    }

    public int readInteger()
    {
        return numbers.getInt(bytes, sections.advanceRead(4));
    }

    public long readLong()
    {
        return numbers.getLong(bytes, sections.advanceRead(8));
    }

    public short readShort()
    {
        return numbers.getShort(bytes, sections.advanceRead(2));
    }

    /**
     * Returns the array index of the first skipped byte, not the new position.
     */
    public int readSkip(int len)
    {
        return sections.advanceRead(len);
    }

    /**
     * count always equals len here, since readBuffer either copies every byte or throws.
     */
    public String readString(int len, Charset charset)
    {
        byte buffer[] = new byte[len];
        int count = readBuffer(buffer, 0, len);
        return new String(buffer, 0, count, charset);
    }

    public final int remaining()
    {
        return sections.remaining();
    }

    public final FenleNo reset()
    {
        sections.reset();
        return this;
    }

    public final FenleNo rewind()
    {
        sections.rewind();
        return this;
    }

    /**
     * Only this buffer's later multi-byte accesses change; bytes already stored are not rewritten.
     */
    public void setBigEndian(boolean bigendian)
    {
        numbers.setBigEndian(bigendian);
    }

    public void traceData()
    {
        LogUtil.print("[");
        // Dumps remaining() bytes counted from the window start, not from the position; e.g. start
        // 4, position 2, limit 6 shows array indexes 4 to 7.
        LogUtil.print((new StringBuilder()).append("").append(HexStringUtils.toHexString(bytes, sections.getStart(), sections.remaining())).toString());
        LogUtil.println("]");
    }

    public void traceStruct()
    {
        LogUtil.printlnObject(sections);
    }

    public int writeBuffer(byte src[])
    {
        return writeBuffer(src, 0, src.length);
    }

    /**
     * The overflow check happens before copying, so when len exceeds remaining nothing is copied
     * and the position stays put.
     */
    public int writeBuffer(byte src[], int offset, int len)
    {
        int i = sections.advanceWrite(len);
        int count = 0;
        for(int length = 0; length < len; length++)
        {
            bytes[i + length] = src[offset + length];
            count++;
        }
        return count;
    }

    public void writeByte(byte x)
    {
        bytes[sections.advanceWrite()] = x;
    }

    public void writeChar(char x)
    {
        numbers.putChar(bytes, sections.advanceWrite(2), x);
    }

    public void writeDouble(double x)
    {
        writeLong(Double.doubleToRawLongBits(x));
    }

    public void writeFloat(float x)
    {
        writeInteger(Float.floatToRawIntBits(x));
    }

    /**
     * getBCDLength decides how many bytes to reserve; a result of zero or less writes nothing and
     * leaves the position unchanged.
     */
    public void writeBCDString(String value)
    {
        int len = BCD8421Operater.getBCDLength(value);
        if(len > 0){
            int offset = sections.advanceWrite(len);
            BCD8421Operater.string2BcdImpl(value, bytes, offset, len);
        }
    }

    /**
     * Null or empty strings write nothing; otherwise chars2Bytes converts the characters and the
     * resulting bytes are written at the position.
     */
    public void writeHexString(String value)
    {
        if(value != null && value.length() > 0)
        {
            writeBuffer(HexStringUtils.chars2Bytes(value.toCharArray()));
        }
    }

    public void writeInteger(int x)
    {
        numbers.putInt(bytes, sections.advanceWrite(4), x);
    }

    public void writeLong(long x)
    {
        numbers.putLong(bytes, sections.advanceWrite(8), x);
    }

    public void writeShort(short x)
    {
        numbers.putShort(bytes, sections.advanceWrite(2), x);
    }

    public int writeSkip(int len)
    {
        return sections.advanceWrite(len);
    }

    /**
     * The encoded length, not value.length(), decides how far the position moves, so a charset
     * with multi-byte characters uses more bytes than characters.
     */
    public void writeString(String value, Charset charset)
    {
        if(value != null && value.length() > 0)
        {
            writeBuffer(value.getBytes(charset));
        }
    }

    /**
     * Mirror of putBuffer: stops at the first index outside the window or outside dst and returns
     * the number of bytes copied, leaving the position alone.
     */
    public int getBuffer(int offset, byte dst[], int dstOffset, int len) {
        int count = 0;
        for(int index = 0; index < len; index++)
        {
            try
            {
                dst[dstOffset + index] = getByte(offset + index);
                count++;
            }
            catch(IndexOutOfBoundsException indexoutofboundsexception) { break; }
        }

        return count;
    }

    /**
     * The sub-buffer runs from offset to the end of this window, so its capacity is this capacity
     * minus offset.
     */
    public FenleNo getSubBuffer(int offset)
    {
        return new FenleNo(bytes, sections.getSubSection(offset));
    }

    /**
     * Moves the end of the usable range within capacity; SectionManager pulls the position back
     * and drops the mark when they lie past the new limit.
     */
    public final FenleNo limit(int newLimit)
    {
        sections.limit(newLimit);
        return this;
    }
}
