/*
 * Reports the sensor value of the Akamai held in helper, or an empty string when helper is null.
 */
package com.raldeno.checkout.utils

import com.raldeno.sdk.models.akamai.Akamai

object CheckoutAkamaiHelper : Akamai {

    override val akamaiSensor: String
        get() = helper?.akamaiSensor.orEmpty()

    var helper: Akamai? = null
}
