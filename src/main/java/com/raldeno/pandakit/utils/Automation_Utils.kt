package com.raldeno.pandakit.utils

/** The fields of a UI automation description, blank ones dropped, joined with "_". */
fun Array<out String?>.joinAutomationFields(): String = filterNot { it.isNullOrBlank() }.joinToString("_")
