/*
 * Helper that throws IllegalArgumentException with the given message, so it never returns
 * normally.
 */
package com.ixbevo.zhibo.net.okhttp.utils;

public class Exceptions
{
    public static void illegalArgument(String msg)
    {
        throw new IllegalArgumentException(msg);
    }


}
