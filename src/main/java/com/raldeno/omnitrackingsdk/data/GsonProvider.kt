package com.raldeno.omnitrackingsdk.data

import com.google.gson.Gson
import com.google.gson.GsonBuilder

internal object GsonProvider {
    /**
     * Built on first use; every caller shares this one default-configured Gson.
     */
    private val gsonLazy: Lazy<Gson> = lazy {
        GsonBuilder().create()
    }

    val gson: Gson get() = gsonLazy.value
}
