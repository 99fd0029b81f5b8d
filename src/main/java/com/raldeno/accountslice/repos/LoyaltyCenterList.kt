/*
 * A cacheable wrapper around a nullable list of LoyaltyCenter entries, which Moshi serializes
 * through a generated adapter.
 */
package com.raldeno.accountslice.repos

import com.raldeno.appkit.cache.Cacheable
import com.raldeno.pandakit.content.models.LoyaltyCenter
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoyaltyCenterList(var list: List<LoyaltyCenter>? = null) : Cacheable
