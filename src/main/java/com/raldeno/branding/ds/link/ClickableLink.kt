/*
 * Holds link text and the action to run when it is clicked.
 */
package com.raldeno.branding.ds.link

data class ClickableLink(
    val text: String,
    val onClick: () -> Unit = {}
)
