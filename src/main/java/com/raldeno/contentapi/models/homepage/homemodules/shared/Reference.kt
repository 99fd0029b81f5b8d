/*
 * Pairs a ReferenceType with a facet of a string and an integer.
 */
package com.raldeno.contentapi.models.homepage.homemodules.shared

data class Reference(val type: ReferenceType, val facet: Pair<String, Int>)
