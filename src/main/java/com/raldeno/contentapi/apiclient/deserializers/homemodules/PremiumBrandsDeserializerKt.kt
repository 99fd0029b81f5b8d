/*
 * Caps how many brand cards a premium brands module keeps.
 */
@file:JvmName("PremiumBrandsDeserializerKt")

package com.raldeno.contentapi.apiclient.deserializers.homemodules

internal const val MAX_CARDS = 3
