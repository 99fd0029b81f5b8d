/*
 * Home widget holding a mutable list of cell items, empty by default.
 */
package com.raldeno.homeslice.models

open class CellItemsWidget(open var items: ArrayList<CellItem> = arrayListOf()) : HomeWidget()
