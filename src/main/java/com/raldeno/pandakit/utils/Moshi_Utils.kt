package com.raldeno.pandakit.utils

import com.squareup.moshi.Moshi

/** The app's shared Moshi. */
val moshi: Moshi
    get() = com.raldeno.appkit.common.moshi

@JvmName("sharedMoshi")
fun getMoshi(): Moshi = moshi
