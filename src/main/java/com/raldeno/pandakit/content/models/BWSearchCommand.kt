/*
 * Bundles an optional search keyword, deep link and display options map.
 */
package com.raldeno.pandakit.content.models

import com.raldeno.appservice.content.BWCustomizable

data class BWSearchCommand(
    val keyword: String?,
    val deepLink: String?,
    override val displayOptions: Map<String, Any>?,
) : BWCustomizable
