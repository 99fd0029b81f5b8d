package com.raldeno.pandakit.utils

import org.joda.time.DateTime

/** Whether [date] falls in the mid-year season (April to September) rather than the end-of-year one. */
fun isMiddleOfYear(date: DateTime): Boolean = date.monthOfYear in 4..9
