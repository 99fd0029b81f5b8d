/*
 * Gathers tracking values for items shown in a product listing into parallel lists and turns them
 * into one dispatch record. Each added item appends to every list, so index i in each list
 * describes the same item. Formatting joins the plain lists into text, encodes tags and card types
 * as JSON, and leaves rankings, tags, condition attributes and line items empty. Clearing empties
 * the lists and the action area but keeps the interaction type.
 */
package com.raldeno.tracking.omnitracking.events.plp

import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject

private const val CARD_TYPE = "cardType"

class ItemViewedListingTrackingData(
    private val skus: MutableList<String?> = mutableListOf(),
    private val prices: MutableList<String?> = mutableListOf(),
    private val salePrices: MutableList<String?> = mutableListOf(),
    private val stocks: MutableList<String?> = mutableListOf(),
    private val stores: MutableList<String?> = mutableListOf(),
    private val tagsSku: MutableList<List<TagSkuTrackingData>?> = mutableListOf(),
    private val cardTypes: MutableList<String?> = mutableListOf(),
    private var interactionType: OTExtendedContract.PLPInteractionType = OTExtendedContract.PLPInteractionType.ExitPage,
    @set:JvmName("assignActionArea")
    var actionArea: OTExtendedContract.PLPActionArea? = null
) {

    /**
     * Null values are appended too, so all seven lists stay the same length and aligned by index.
     */
    fun addItem(trackingData: ItemListingTrackingData) {
        skus.add(trackingData.skuProductId)
        prices.add(trackingData.price)
        salePrices.add(trackingData.salePrice)
        stocks.add(trackingData.stock)
        stores.add(trackingData.store)
        tagsSku.add(trackingData.tagSku)
        cardTypes.add(trackingData.cardType)
    }

    /**
     * Only the action area is reset besides the lists; interactionType keeps its value.
     */
    fun clear() {
        skus.clear()
        prices.clear()
        salePrices.clear()
        stocks.clear()
        stores.clear()
        tagsSku.clear()
        cardTypes.clear()
        actionArea = null
    }

    /**
     * joinToString uses ", " and writes null as text, so prices [null, "9.99"] give "null, 9.99".
     */
    fun getFormattedData(): ListingDispatchData = ListingDispatchData(
        skus = skus.joinToString(),
        rankings = "",
        prices = prices.joinToString(),
        salePrices = salePrices.joinToString(),
        stocks = stocks.joinToString(),
        stores = stores.joinToString(),
        tagsSku = getTagsSkuJson(tagsSku),
        tags = "",
        conditionAttributes = "",
        cardTypes = getCardTypesJson(cardTypes),
        actionArea = actionArea,
        lineItems = "",
        interactionType = interactionType
    )

    // Each entry becomes an array of tag ids, or null when the item has no tags
    private fun getTagsSkuJson(tagsSku: MutableList<List<TagSkuTrackingData>?>): String {
        val tagsSkusJsonArray = JsonArray()
        tagsSku.forEach { items ->
            if (items.isNullOrEmpty()) {
                tagsSkusJsonArray.add(JsonNull.INSTANCE)
            } else {
                tagsSkusJsonArray.add(JsonArray().also { arrayJson ->
                    items.forEach { item ->
                        arrayJson.add(item.id)
                    }
                })
            }
        }
        // For example, an item with two tags followed by an item with none gives [[id1,id2],null].
        return tagsSkusJsonArray.toString()
    }

    /**
     * Nulls stay in place, so ["grid", null] gives {"cardType":["grid",null]}.
     */
    private fun getCardTypesJson(type: List<String?>): String {
        val jsonObject = JsonObject()
        val cardTypesJsonArray = JsonArray().also { typeArray ->
            type.forEach { item -> typeArray.add(item) }
        }
        jsonObject.add(CARD_TYPE, cardTypesJsonArray)
        return jsonObject.toString()
    }

    /**
     * The property setter is renamed to assignActionArea so that it and this non-null setter do
     * not clash on the JVM.
     */
    fun setActionArea(actionArea: OTExtendedContract.PLPActionArea) {
        this.actionArea = actionArea
    }
}
