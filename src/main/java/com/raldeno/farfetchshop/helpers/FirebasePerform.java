/*
 * Holds one constant: the trace name used for the boot trace.
 */
package com.raldeno.farfetchshop.helpers;

public class FirebasePerform {
    public static final String BOOT_TRACE = "_ff_boot";
}
