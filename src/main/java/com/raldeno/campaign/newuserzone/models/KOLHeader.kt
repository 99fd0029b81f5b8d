/*
 * Maps JSON to a KOL header whose title and description may both be absent.
 */
package com.raldeno.campaign.newuserzone.models

import com.raldeno.appservice.content.BWCustomizable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KOLHeader(
    val title: String?,
    val description: String?
) : BWCustomizable
