/*
 * Declares an enum with exactly one constant, INSTANCE.
 */
package com.raldeno.toolkit.rx;

public enum Notification {

    INSTANCE;

}
