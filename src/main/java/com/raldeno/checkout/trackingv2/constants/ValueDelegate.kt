package com.raldeno.checkout.trackingv2.constants

/** Names the attributes-map entry a value of type T is kept under. */
class ValueDelegate<T>(val key: String)
