/*
 * Logging modes; InternalLogger prints nothing when given NONE.
 */
package com.raldeno.sdk.logger;

public enum LogType {
    NONE,
    NORMAL,
    FULL
}
