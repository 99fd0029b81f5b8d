package com.raldeno.pandakit.content.models

import com.raldeno.appservice.content.BWCustomizable

/** A promotion set up in the content tool: its id in the promo service, with the texts shown for it. */
data class BWPromotion(
    val promotionId: String?,
    val title: String? = null,
    val description: String? = null,
    val code: String? = null,
    val tcTitle: String? = null,
    val tcTextContent: String? = null,
) : BWCustomizable
