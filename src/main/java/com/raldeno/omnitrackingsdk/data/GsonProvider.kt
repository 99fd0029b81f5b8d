package com.raldeno.omnitrackingsdk.data

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.raldeno.omnitrackingsdk.utils.DATE_FORMAT

internal object GsonProvider {
    /**
     * Built on first use; every caller shares this one Gson. Dates (an event's clientTimestamp) are
     * written in DATE_FORMAT, the form DateUtils.hasExpired reads back from the queue.
     */
    private val gsonLazy: Lazy<Gson> = lazy {
        GsonBuilder().setDateFormat(DATE_FORMAT).create()
    }

    val gson: Gson get() = gsonLazy.value
}
