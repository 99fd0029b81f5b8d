/*
 * Home widget that lists brand story cells and starts empty by default.
 */
package com.raldeno.homeslice.models

data class BrandStoryWidget(
    override val title: String? = null,
    val items: ArrayList<CellItem> = ArrayList()
) : HomeWidget()
