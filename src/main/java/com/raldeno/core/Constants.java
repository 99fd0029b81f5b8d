/*
 * Shared constants: -1 as the marker for an unset integer, a header character, and the snackbar
 * message type codes.
 */
package com.raldeno.core;

public class Constants {

    public static final char NOT_LETTER_HEADER          = '#';

    public static final int INVALID = -1;

    public static final class SnackBar {
        public static final int SUCCESS = 0;
        public static final int ALERT = 1;
        public static final int ERROR = -1;
    }
}
