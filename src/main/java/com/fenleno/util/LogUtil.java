package com.fenleno.util;

/**
 * Trace output of the buffers and the socket clients, written to standard output.
 */
public class LogUtil
{

    public static void print(String msg)
    {
        System.out.print(msg);
    }

    public static void println(String msg)
    {
        System.out.println(msg);
    }

    public static void printlnObject(Object obj)
    {
        System.out.println(obj);
    }
}
