/*
 * Card pairing one image card with product cards, defaulting to an empty image card and two
 * product cards.
 */
package com.raldeno.contentapi.models.homepage.homemodules

import com.raldeno.contentapi.models.homepage.homemodules.shared.Reference

class DynamicCard(
    val reference: Reference? = null,
    val imageCard: ImageCard = ImageCard(),
    val productCards: List<ProductCard> = mutableListOf(ProductCard(), ProductCard())
) : FTSCard()
