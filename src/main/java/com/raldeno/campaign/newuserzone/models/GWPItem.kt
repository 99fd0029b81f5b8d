/*
 * Nullable image, title and description; @JsonClass makes Moshi serialize it through
 * GWPItemJsonAdapter.
 */
package com.raldeno.campaign.newuserzone.models

import com.raldeno.appservice.content.BWCustomizable
import com.raldeno.pandakit.content.models.BWMedia
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GWPItem(val image: BWMedia?, val title: String?, val description: String?) :
    BWCustomizable {

}
