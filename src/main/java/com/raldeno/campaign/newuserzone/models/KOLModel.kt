/*
 * Pairs two KOL lists, one for women and one for men; either may be null.
 */
package com.raldeno.campaign.newuserzone.models

import com.raldeno.appservice.content.BWCustomizable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KOLModel (
    val kolListWomen: KOLListModel?,
    val kolListMen: KOLListModel?
) : BWCustomizable
