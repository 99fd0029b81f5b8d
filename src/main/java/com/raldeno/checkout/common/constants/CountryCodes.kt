/*
 * Two-letter country code for Germany, as a top-level property.
 */
package com.raldeno.checkout.common.constants

val GermanyCountryCode = "DE"
