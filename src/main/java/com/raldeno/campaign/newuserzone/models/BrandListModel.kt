/*
 * Pairs two brand sections, one for women and one for men, and either may be null.
 */
package com.raldeno.campaign.newuserzone.models

import com.raldeno.appservice.content.BWCustomizable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BrandListModel(
    val brandListWomen: BrandModel?,
    val brandListMen: BrandModel?,
) : BWCustomizable
