/*
 * Tracks a window of a shared array, given by a fixed start and capacity, plus a position, limit
 * and mark counted from that start. Sequential access goes through advanceRead and advanceWrite,
 * which check the space left before the limit, move the position and return an absolute array
 * index. Absolute access goes through absoluteIndex, which checks against the capacity instead.
 * The methods here keep 0 <= mark <= position <= limit <= capacity, with -1 meaning no mark.
 */
package com.fenleno.core;

import com.fenleno.exception.BufferOverflowException;
import com.fenleno.exception.BufferUnderflowException;
import com.fenleno.exception.InvalidMarkException;

public class SectionManager
{

    /**
     * A value of -1 means no mark, and reset then throws InvalidMarkException.
     */
    public int markIndex;
    public int cursor;
    public int end;
    public final int sectionCapacity;
    /**
     * Array index of window offset 0, added to every index handed out.
     */
    public final int start;

    /**
     * Starts with position 0, limit equal to capacity and no mark; e.g. (4, 16) maps positions 0
     * to 15 onto array indexes 4 to 19.
     */
    public SectionManager(int offset, int capacity)
    {
        markIndex = -1;
        cursor = 0;
        start = offset;
        sectionCapacity = capacity;
        markIndex = -1;
        cursor = 0;
        end = sectionCapacity;
    }

    public final int checkOffset(int offset)
    {
        return checkOffset(offset, 1);
    }

    public final int absoluteIndex(int index)
    {
        return absoluteIndex(index, 1);
    }

    public final int advanceRead()
    {
        return advanceRead(1);
    }

    public final int capacity()
    {
        return sectionCapacity;
    }

    /**
     * Checks start and capacity on their own; this class has no array, so whether the window fits
     * inside one is up to the caller.
     */
    public void checkParam()
    {
        if(start < 0 || sectionCapacity <= 0)
        {
            throw new IllegalArgumentException("offset of len is error!");
        } else
        {
            return;
        }
    }
    public final SectionManager clear()
    {
        cursor = 0;
        end = sectionCapacity;
        markIndex = -1;
        return this;
    }
    public final int advanceWrite()
    {
        return advanceWrite(1);
    }

    /**
     * Unlike clear, this sets the limit to 0, so nothing can be read or written until limit or
     * clear is called.
     */
    public final void resetAll()
    {
        markIndex = -1;
        cursor = 0;
        end = 0;
    }

    /**
     * Example: after six bytes are written the position is 6; flip makes the limit 6 and the
     * position 0 so exactly those bytes can be read back.
     */
    public final SectionManager flip()
    {
        end = cursor;
        cursor = 0;
        markIndex = -1;
        return this;
    }

    public final int getStart()
    {
        return start;
    }

    /**
     * Offset must lie in 0 to capacity - 1, so the sub-window always holds at least one byte and
     * ends where this one ends.
     */
    public SectionManager getSubSection(int offset)
    {
        if(offset < 0 || offset >= sectionCapacity)
        {
            throw new IllegalArgumentException("Illegal sub section offset");
        } else
        {
            return new SectionManager(start + offset, sectionCapacity - offset);
        }
    }

    /**
     * Example with capacity 10: (2, 8) is accepted, (2, 9) throws because 2 + 9 > 10, and (10, 1)
     * fails the offset check.
     */
    public SectionManager getSubSection(int offset, int len)
    {
        if(offset < 0 || offset >= sectionCapacity)
        {
            throw new IllegalArgumentException("Illegal sub section offset");
        }
        if(len <= 0 || offset + len > sectionCapacity)
        {
            throw new IllegalArgumentException("Illegal sub section len");
        } else
        {
            return new SectionManager(start + offset, len);
        }
    }

    public final boolean hasRemaining()
    {
        return cursor < end;
    }

    public final int limit()
    {
        return end;
    }

    public final SectionManager mark()
    {
        markIndex = cursor;
        return this;
    }

    public final int position()
    {
        return cursor;
    }

    public final int remaining()
    {
        return end - cursor;
    }

    public final SectionManager reset()
    {
        if(markIndex < 0)
        {
            throw new InvalidMarkException();
        } else
        {
            cursor = markIndex;
            return this;
        }
    }

    public final SectionManager rewind()
    {
        cursor = 0;
        markIndex = -1;
        return this;
    }

    @Override
    public String toString()
    {
        StringBuffer buffer = new StringBuffer("SectionManager [offset=");
        buffer.append(start).append(", mark=").append(markIndex);
        buffer.append(", position=").append(cursor).append(", limit=");
        buffer.append(end).append(", capacity=").append(sectionCapacity).append("]");
        return buffer.toString();
    }

    /**
     * Bounded by the limit, unlike absoluteIndex, which uses the capacity.
     */
    public final int checkOffset(int offset, int byteSize)
    {
        if(offset < 0 || byteSize > end - offset)
        {
            throw new IndexOutOfBoundsException();
        } else
        {
            return offset;
        }
    }

    /**
     * Bounded by capacity rather than limit, so absolute access can reach bytes past the limit;
     * e.g. capacity 8: (4, 4) returns start + 4, and (5, 4) throws.
     */
    public final int absoluteIndex(int index, int valueSize)
    {
        if(index < 0 || valueSize <= 0 || valueSize + index > sectionCapacity)
        {
            throw new IndexOutOfBoundsException();
        } else
        {
            return start + index;
        }
    }

    /**
     * Example: start 10, position 3, limit 8: advanceRead(4) returns 13 and moves the position to
     * 7, while advanceRead(6) throws and leaves the position unchanged.
     */
    public final int advanceRead(int value)
    {
        if(end - cursor < value)
        {
            throw new BufferUnderflowException();
        } else
        {
            int cur = cursor;
            cursor += value;
            return start + cur;
        }
    }

    /**
     * Same arithmetic as advanceRead; only the exception type differs.
     */
    public final int advanceWrite(int value)
    {
        if(end - cursor < value)
        {
            throw new BufferOverflowException();
        } else
        {
            int cur = cursor;
            cursor += value;
            return start + cur;
        }
    }

    public final SectionManager limit(int newLimit)
    {
        if(newLimit > sectionCapacity || newLimit < 0)
            throw new IllegalArgumentException();
        end = newLimit;
        if(cursor > end)
            cursor = end;
        if(markIndex > end)
            markIndex = -1;
        return this;
    }

    public final SectionManager position(int newPosition)
    {
        if(newPosition > end || newPosition < 0)
            throw new IllegalArgumentException();
        cursor = newPosition;
        if(markIndex > cursor)
            markIndex = -1;
        return this;
    }

    public final void discardMark()
    {
        markIndex = -1;
    }

    /**
     * The bitwise OR is negative when any operand is, so one test catches a negative i or j, an i
     * + j that overflowed, and an i + j greater than k.
     */
    public static void checkRange(int i, int j, int k)
    {
        if((i | j | i + j | k - (i + j)) < 0)
            throw new IndexOutOfBoundsException();
    }

    public final int getMark()
    {
        return markIndex;
    }

}
