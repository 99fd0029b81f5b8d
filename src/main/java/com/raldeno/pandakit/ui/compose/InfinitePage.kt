package com.raldeno.pandakit.ui.compose

/** The remainder of [x] by [y] with the sign of [y], so it always lies in 0 until a positive [y]. */
@JvmName("floorModOf")
fun floorMod(x: Int, y: Int): Int = Math.floorMod(x, y)

/** The remainder of this by [y] with the sign of [y]. */
fun Int.floorMod(y: Int): Int = Math.floorMod(this, y)

/**
 * The list position shown at a page of an endless pager that starts in the middle of the Int
 * range, Int.MAX_VALUE / 2, which shows position 0.
 */
@JvmName("realIndexOf")
fun realIndex(page: Int, pageCount: Int): Int = floorMod(page - Int.MAX_VALUE / 2, pageCount)

/** The list position shown at this page of an endless pager; see [realIndex]. */
fun Int.realIndex(pageCount: Int): Int = realIndex(this, pageCount)
