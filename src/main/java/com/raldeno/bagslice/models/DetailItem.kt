/*
 * One row with an optional title, a required subtitle and an optional more action.
 */
package com.raldeno.bagslice.models

data class DetailItem(
    val title: TextItem?,
    val subtitle: TextItem,
    val more: (() -> Unit)? = null
)
