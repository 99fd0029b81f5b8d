/*
 * Supplies a single header as an Android Pair of two strings.
 */
package com.raldeno.sdk.interfaces;

import android.util.Pair;

public interface FFHeader {

    Pair<String, String> getHeader();
}
