/*
 * Groups four optional display settings; each one defaults to null when not given.
 */
package com.raldeno.domainmodels.contextualmessages.displayOptions

data class DisplayOptions(
    val style: StyleType? = null,
    val dateStyle: DateStyleType? = null,
    val textStyle: TextStyleType? = null,
    val cardIcon: CardIcon? = null
)
