/*
 * Lists render through toString with every space removed: [a b, 1] becomes [ab,1].
 */
package com.raldeno.farfetchshop.tracker.omnitracking

fun List<*>.mapToOmni() = this.toString().replace(" ", "")
