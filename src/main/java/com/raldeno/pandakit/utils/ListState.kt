package com.raldeno.pandakit.utils

/** Saved scroll position of a list: the first visible item and how far it is scrolled. */
data class ListState(val index: Int = 0, val offset: Int = 0)
