package com.fenleno.exception;

/**
 * Thrown when reset() is called while no mark is set.
 */
public class InvalidMarkException extends IllegalStateException
{

    public InvalidMarkException()
    {
    }
}
