/*
 * Lists six date-time display styles as enum constants with no behavior of their own.
 */
package com.lorvanix.Utils.customdate;

public enum DateTimeStyle {
    FULL,
    LONG,
    MEDIUM,
    SHORT,
    AGO_SHORT_STRING,
    AGO_FULL_STRING
}
