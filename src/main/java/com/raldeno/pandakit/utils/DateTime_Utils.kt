package com.raldeno.pandakit.utils

import org.joda.time.DateTime

/** This time cut down to the whole second and written with [pattern], e.g. "yyyy-MM-dd'T'HH:mm:ss". */
fun DateTime.floorFormatLabel(pattern: String): String = millisOfSecond().roundFloorCopy().toString(pattern)
