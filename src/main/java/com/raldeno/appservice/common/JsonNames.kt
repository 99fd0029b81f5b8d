package com.raldeno.appservice.common

import com.squareup.moshi.Json

/** The name Moshi reads and writes for this constant: its [Json] name, else the constant's name. */
fun Enum<*>.getJsonName(): String =
    javaClass.let { if (it.isEnum) it else it.superclass }.getField(name).getAnnotation(Json::class.java)?.name ?: name

val Enum<*>.jsonName: String
    @JvmName("jsonNameOf") get() = getJsonName()
