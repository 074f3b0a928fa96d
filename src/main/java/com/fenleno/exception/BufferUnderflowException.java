package com.fenleno.exception;

/**
 * Thrown when a relative read needs more bytes than remain before the limit.
 */
public class BufferUnderflowException extends RuntimeException
{

    public BufferUnderflowException()
    {
    }
}
