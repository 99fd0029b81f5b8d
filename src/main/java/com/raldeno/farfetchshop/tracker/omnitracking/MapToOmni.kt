package com.raldeno.farfetchshop.tracker.omnitracking

/** The list in the Omni format of [List.mapToOmni]; null gives "[]". */
fun mapToOmni(list: List<*>?): String = list.orEmpty().mapToOmni()
