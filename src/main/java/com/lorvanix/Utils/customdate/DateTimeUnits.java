/*
 * Lists five time units as enum constants, from days down to milliseconds.
 */
package com.lorvanix.Utils.customdate;

public enum DateTimeUnits {
    DAYS,
    HOURS,
    MINUTES,
    SECONDS,
    MILLISECONDS
}
