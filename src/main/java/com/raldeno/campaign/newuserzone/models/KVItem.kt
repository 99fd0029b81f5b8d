/*
 * A single key and value pair of nullable strings, read from content JSON.
 */
package com.raldeno.campaign.newuserzone.models

import com.raldeno.appservice.content.BWCustomizable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KVItem (
    val key: String?,
    val value: String?
) : BWCustomizable
