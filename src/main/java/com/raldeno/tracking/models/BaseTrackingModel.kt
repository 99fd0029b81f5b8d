/*
 * Base for tracking payloads, serialized to JSON by Gson reflection over subclass fields.
 */
package com.raldeno.tracking.models

import com.google.gson.Gson

open class BaseTrackingModel {
    open fun toValueString(): String = Gson().toJson(this)
}
