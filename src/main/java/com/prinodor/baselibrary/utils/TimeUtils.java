/*
 * Gives whole Unix seconds as text; the division drops the milliseconds.
 */
package com.prinodor.baselibrary.utils;

public class TimeUtils {
    /** Seconds since 1970, as a string. */
    public static String unixTime() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
