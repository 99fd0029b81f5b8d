/*
 * Holds a nullable list of GWPItem, and @ElementType names GWPItem as the element class.
 */
package com.raldeno.campaign.newuserzone.models

import com.raldeno.appservice.content.BWCustomizable
import com.raldeno.appservice.content.ElementType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GWPListModel(

    @ElementType(elementClazz = GWPItem::class)
    val gwpList: List<GWPItem>?
): BWCustomizable {
    }
