package com.lorvanix.Utils.customdate;

import android.content.Context;

import java.util.Date;

/**
 * Date helpers of the customdate package.
 */
public class DateTimeUtils {

    /**
     * How long ago the date was, as "just now", "5 minutes ago", "1 hour ago" or "3 days ago".
     * A date in the future counts as "just now".
     */
    public static String getTimeAgo(Context context, Date date) {
        long diff = new Date().getTime() - date.getTime();
        long seconds = diff / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        long days = hours / 24;
        if (seconds < 60) {
            return "just now";
        } else if (minutes < 60) {
            return minutes + (minutes == 1 ? " minute ago" : " minutes ago");
        } else if (hours < 24) {
            return hours + (hours == 1 ? " hour ago" : " hours ago");
        } else {
            return days + (days == 1 ? " day ago" : " days ago");
        }
    }
}
