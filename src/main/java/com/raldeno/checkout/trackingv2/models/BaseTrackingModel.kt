/*
 * Turns an instance and its fields into a JSON string using Gson.
 */
package com.raldeno.checkout.trackingv2.models

import com.google.gson.Gson

open class BaseTrackingModel {

    open fun toValueString() : String {
        return Gson().toJson(this)
    }

}
