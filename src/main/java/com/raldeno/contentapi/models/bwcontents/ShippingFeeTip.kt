/*
 * Wraps one immutable content string as a CMSComponent, empty by default.
 */
package com.raldeno.contentapi.models.bwcontents

data class ShippingFeeTip(val content: String = "") : CMSComponent()
