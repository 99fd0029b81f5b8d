/*
 * Pairs a variation type string with a String-typed IdValuePair property.
 */
package com.raldeno.sdk.models.products

import com.raldeno.sdk.models.common.IdValuePair

data class VariationValue(val type: String, val property: IdValuePair<String, String>)
