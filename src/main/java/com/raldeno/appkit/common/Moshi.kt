package com.raldeno.appkit.common

import com.raldeno.appkit.moshi.QualifierAdapterFactory
import com.squareup.moshi.Moshi

/** Shared Moshi instance; it knows the qualifiers of `appkit.moshi`. */
val moshi: Moshi = Moshi.Builder().add(QualifierAdapterFactory).build()
