/*
 * Holds a reward's optional title and link, read and written as JSON through Moshi.
 */
package com.raldeno.accountslice.models

import com.raldeno.appservice.content.BWCustomizable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Reward(
        val title: String?,
        val link: String?
) : BWCustomizable
