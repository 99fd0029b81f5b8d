/*
 * Collects what was shown on a product listing page, one card at a time, and flattens it into a
 * ListingDispatchData for sending. addItem appends one entry per card to cardTypes, but appends to
 * the product lists only for product cards. Entry i of each product list therefore refers to the
 * same product, while cardTypes can be longer than those lists. getFormattedData reads the lists
 * without changing them. clear empties them and the action area for the next batch.
 */
package com.raldeno.tracking.models.plp

import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract.PLPActionArea
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract.PLPInteractionType
import com.raldeno.tracking.models.LineItemsTracking
import com.raldeno.tracking.models.LineProductTracking
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * JSON key under which the whole card-type list is nested in the cardTypes output string.
 */
private const val CARD_TYPE = "cardType"

class ItemViewedTracking(
    private val skus: MutableList<String?> = mutableListOf(),
    private val rankings: MutableList<String?> = mutableListOf(),
    private val prices: MutableList<String?> = mutableListOf(),
    private val salePrices: MutableList<String?> = mutableListOf(),
    private val stocks: MutableList<String?> = mutableListOf(),
    private val stores: MutableList<String?> = mutableListOf(),
    private val tagsSku: MutableList<Int?> = mutableListOf(),
    private val tags: MutableList<String?> = mutableListOf(),
    private val conditionAttributes: MutableList<Int?> = mutableListOf(),
    private val cardTypes: MutableList<String?> = mutableListOf(),
    private var interactionType: PLPInteractionType = PLPInteractionType.ExitPage,
    private var actionArea: PLPActionArea? = null,
    private val lineProducts: MutableList<LineProductTracking> = mutableListOf(),
) {

    /**
     * A product call appends to all nine product lists even when a field is null, which keeps
     * those lists index-aligned.
     */
    fun addItem(trackingData: ItemListingTrackingData) {
        cardTypes.add(trackingData.cardType)
        // Only product cards carry product fields; other card types record just their type
        if (trackingData.cardType == "product") {
            skus.add(trackingData.skuProductId)
            rankings.add(trackingData.ranking)
            prices.add(trackingData.price)
            salePrices.add(trackingData.salePrice)
            stocks.add(trackingData.stock)
            stores.add(trackingData.store)
            tagsSku.add(trackingData.tagSku)
            tags.add(trackingData.tag)
            conditionAttributes.add(trackingData.conditionAttribute)
            // A product without lineProduct adds nothing here, so lineProducts can hold fewer entries
            // than skus.
            trackingData.lineProduct?.let {
                lineProducts.add(it)
            }
        }
    }

    fun clear() {
        skus.clear()
        rankings.clear()
        prices.clear()
        salePrices.clear()
        stocks.clear()
        stores.clear()
        tagsSku.clear()
        tags.clear()
        conditionAttributes.clear()
        cardTypes.clear()
        lineProducts.clear()
        // interactionType is not reset here, so it keeps its current value across batches.
        actionArea = null
    }

    /**
     * joinToString turns nulls into the text "null", so skus ["A", null, "C"] becomes "A, null,
     * C", and an empty list becomes "".
     */
    fun getFormattedData() = ListingDispatchData(
        skus.joinToString(", "),
        rankings.joinToString(", "),
        prices.joinToString(", "),
        salePrices.joinToString(", "),
        stocks.joinToString(", "),
        stores.joinToString(", "),
        tagsSku.joinToString(", "),
        tags.joinToString(", "),
        conditionAttributes.joinToString(", "),
        JsonObject().apply {
            // For cardTypes ["product", "banner"] this yields {"cardType":["product","banner"]}. A
            // null entry is added as JSON null, and an empty list gives {"cardType":[]}.
            add(
                CARD_TYPE,
                cardTypes.fold(JsonArray()) { array, item -> array.add(item).let { array } },
            )
        }.toString(),
        actionArea,
        LineItemsTracking(lineProducts.toList()).toValueString(),
        interactionType,
    )

    /**
     * The area stays set until the next call or clear.
     */
    fun setActionArea(actionArea: PLPActionArea) {
        this.actionArea = actionArea
    }
}
