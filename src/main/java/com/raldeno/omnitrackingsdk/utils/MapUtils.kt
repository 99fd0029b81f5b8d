/*
 * Turns an OTEvent into a string-keyed map by round-tripping it through JSON with the shared Gson,
 * one call at a time.
 */
package com.raldeno.omnitrackingsdk.utils

import com.raldeno.omnitrackingsdk.data.GsonProvider
import com.raldeno.omnitrackingsdk.otmodels.OTEvent
import com.google.gson.reflect.TypeToken

object MapUtils {
    @Synchronized
    fun convertToMap(pageView: OTEvent): HashMap<String, Any> {
        val mapType = object : TypeToken<HashMap<String, Any>>() {}.type
        return GsonProvider.gson.fromJson(GsonProvider.gson.toJson(pageView), mapType)
    }
}
