package com.raldeno.analyticssdk

/**
 * A marker interface for trackable classes.
 */
interface Aspectable<T : DataTrackable> {
    var trackingData: T

    /** Starts fresh tracking data for the next page view; either name can be overridden. */
    fun resetData() = resetTrackingData()

    fun resetTrackingData() {}
}
