/*
 * Static helpers that return the current time as a Date or as epoch milliseconds.
 */
package com.zalremex.smokyinklibrary.datetime;

import java.util.Date;

public class TimeUtils {
    public static Date now(){
        return new Date();
    }

    public static long nowMs(){
        return now().getTime();
    }
}
