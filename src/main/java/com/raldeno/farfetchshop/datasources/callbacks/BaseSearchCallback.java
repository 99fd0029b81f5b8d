/*
 * Marker base for search screen callbacks; declares no methods of its own.
 */
package com.raldeno.farfetchshop.datasources.callbacks;

public interface BaseSearchCallback extends FFParentCallback {
}
