package com.raldeno.appkit.common

import com.raldeno.appkit.moshi.QualifierAdapterFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * Shared Moshi instance; it knows the qualifiers of `appkit.moshi`, and reads Kotlin models that
 * have no generated adapter by reflection.
 */
val moshi: Moshi = Moshi.Builder().add(QualifierAdapterFactory).add(KotlinJsonAdapterFactory()).build()
