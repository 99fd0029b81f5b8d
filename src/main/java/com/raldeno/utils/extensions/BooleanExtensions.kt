package com.raldeno.utils.extensions

/** Text for a Boolean flag, e.g. true.toString("success", "fail") gives "success". */
fun Boolean.toString(ifTrue: String, ifFalse: String): String = if (this) ifTrue else ifFalse

@JvmName("toStringOf")
fun toString(value: Boolean, ifTrue: String, ifFalse: String): String = value.toString(ifTrue, ifFalse)
