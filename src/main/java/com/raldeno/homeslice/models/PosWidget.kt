/*
 * Home widget wrapping the list of POS bar entries; data-class equality compares that list.
 */
package com.raldeno.homeslice.models

data class PosWidget(val items: List<PosModel>) : HomeWidget()
