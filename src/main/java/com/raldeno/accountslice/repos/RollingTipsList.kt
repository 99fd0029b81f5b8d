/*
 * Cacheable holder for rolling tip strings, serialized by Moshi.
 */
package com.raldeno.accountslice.repos

import com.raldeno.appkit.cache.Cacheable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RollingTipsList(var list: List<String>? = null) : Cacheable
