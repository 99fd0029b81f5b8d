/*
 * Navigation parameter carrying one required string, serialized by a generated Moshi adapter.
 */
package com.raldeno.pandakit.navigations

import com.raldeno.appkit.navigator.Parameterized
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoryItemParameter(
    val subUriStr: String,
) : Parameterized
