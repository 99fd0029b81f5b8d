/*
 * Holds the address form's analytics payload: one Localytics object whose billing flag starts
 * false.
 */
package com.raldeno.accountslice.analytics

import com.raldeno.analyticssdk.DataTrackable
import com.squareup.moshi.JsonClass

class AddressFormTrackingData : DataTrackable() {
    @JsonClass(generateAdapter = true)
    data class Localytics(var useAsBillingEnteredstatus: Boolean = false)
    val localytics = Localytics()
}
