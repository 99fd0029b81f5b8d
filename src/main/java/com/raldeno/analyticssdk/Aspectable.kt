package com.raldeno.analyticssdk

/**
 * A marker interface for trackable classes.
 */
interface Aspectable<T : DataTrackable>
