/*
 * Tracking data with no fields of its own; the return aspect creates a fresh one at start and on
 * each reset.
 */
package com.raldeno.orderslice.analytics

import com.raldeno.analyticssdk.DataTrackable

class SelfHelpReturnTrackingData : DataTrackable()
