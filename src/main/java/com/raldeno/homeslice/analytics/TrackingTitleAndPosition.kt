/*
 * Immutable title and integer position pair with value equality and copy.
 */
package com.raldeno.homeslice.analytics

data class TrackingTitleAndPosition(val title: String, val position: Int)
