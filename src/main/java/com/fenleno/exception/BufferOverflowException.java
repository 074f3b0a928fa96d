package com.fenleno.exception;

/**
 * Thrown when a relative write needs more bytes than remain before the limit.
 */
public class BufferOverflowException extends RuntimeException
{

    public BufferOverflowException()
    {
    }
}
