/*
 * Enumerates four constants in order: NONE, BASIC, HEADERS and FULL.
 */
package com.raldeno.toolkit.utils;

public enum LogType {
    NONE, BASIC, HEADERS, FULL
}
