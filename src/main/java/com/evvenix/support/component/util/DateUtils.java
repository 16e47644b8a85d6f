package com.evvenix.support.component.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting.
 */
public class DateUtils {

    /** Below this a time is taken as Unix seconds (as servers send it), above as milliseconds. */
    private static final long SECONDS_LIMIT = 100000000000L;

    /** "yyyy-MM-dd HH:mm" of the time, given in Unix seconds or milliseconds. */
    public static String translateDateWithTime(long time) {
        long millis = time < SECONDS_LIMIT ? time * 1000L : time;
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
