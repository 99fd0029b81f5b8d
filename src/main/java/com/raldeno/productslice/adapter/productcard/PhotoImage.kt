/*
 * Holds one carousel photo's url, and equality on url drives the pager's diffing.
 */
package com.raldeno.productslice.adapter.productcard

data class PhotoImage(
    val url: String,
)
