/*
 * Folds one module's impressions into a single report. The constructor takes several alias names
 * per field and resolves each to one property by fixed precedence. merge joins two reports into a
 * new one, passing each result back under the first alias of its field, so the precedence never
 * hides merged data. toAttributes flattens a report into the map that trackImpression sends to
 * omni tracking. List fields become strings joined with ";", and coordinates use
 * ItemCoordinate.toString, so items 1 and 2 of row 3 report itemCoordinates "3,1;3,2".
 */
package com.raldeno.pandakit.analytics

import com.raldeno.omnitracking.OmniTracking
import com.raldeno.analyticssdk.AnalyticsSdk
import com.raldeno.analyticssdk.Supplier

/**
 * One impression report of a page module. The pages name the same fields differently (view id:
 * uniqueViewId / pageViewID / pageName, module: sourceGroup / sourceType / moduleTitle / contentName, ...),
 * so every name is an optional parameter and the resolved values are the properties below.
 */
class GTVModel(
    uniqueViewId: String? = null,
    pageViewID: String? = null,
    pageName: String? = null,
    itemCoordinates: List<ItemCoordinate>? = null,
    itemCoordinate: List<ItemCoordinate>? = null,
    sourceGroup: String? = null,
    sourceType: String? = null,
    moduleTitle: String? = null,
    contentName: String? = null,
    pageBlockType: ExitInteraction.ContentType? = null,
    contentType: ExitInteraction.ContentType? = null,
    sourceGroupName: List<String>? = null,
    sourceIds: List<String>? = null,
    category: List<String>? = null,
    targetContentId: List<String>? = null,
    sourceGroupDescription: List<SourceGroupDescription>? = null,
    sourceGroupDescriptions: List<SourceGroupDescription>? = null,
    location: List<SourceGroupDescription>? = null,
    isFullyRadiated: Boolean? = null,
    isDifferentIndex: Boolean? = null,
    isContentDataAvailable: Boolean? = null,
    isPersonalized: Boolean? = null,
    position: List<ItemCoordinate>? = null,
    ctaSlotIndex: List<ItemCoordinate>? = null,
    itemCoordinateUrl: List<ItemCoordinate>? = null,
    realCoordinates: List<ItemCoordinate>? = null,
    sourceName: List<String>? = null,
    targetIds: List<String>? = null,
    val name: String? = null,
    val contentTypes: List<String>? = null,
    val promotionTags: List<String>? = null,
    val subTitles: List<String>? = null,
    currency: String? = null,
    originalCurrency: String? = null,
    val originalPrices: List<String>? = null,
    val prices: List<String>? = null,
    val originalPrice: List<String>? = null,
    val listingSaleLabel: List<String>? = null,
    val originalSourceId: List<String>? = null,
    val merchantPosition: List<String>? = null,
    val productRecommendationImg: List<String>? = null,
    val respBrandId: List<String>? = null,
    val itemTags: List<String>? = null,
    val itemId: List<String?>? = null,
    val itemDescription: List<String?>? = null,
    val itemVideoKnowledgeUrl: List<String>? = null,
    val itemVariationId: List<String?>? = null,
) {
    // The first non-null alias wins, even an empty one: uniqueViewId "" with pageViewID "abc"
    // gives "". With none of the three, the id is "".
    val viewId: String = uniqueViewId ?: pageViewID ?: pageName.orEmpty()
    // A given list wins even when empty, so itemCoordinates = emptyList() hides a non-empty
    // itemCoordinate.
    val coordinates: List<ItemCoordinate> = itemCoordinates ?: itemCoordinate.orEmpty()
    val module: String = sourceGroup ?: sourceType ?: moduleTitle ?: contentName.orEmpty()
    // This may stay null; toAttributes then leaves pageBlockType out rather than sending an empty
    // value.
    val blockType: ExitInteraction.ContentType? = pageBlockType ?: contentType
    // Inside this initializer, sourceIds and the other shadowed names read the constructor
    // parameter, not the property being defined. The chain is sourceGroupName, then the sourceIds
    // parameter, then category, then targetContentId.
    val sourceIds: List<String> = sourceGroupName ?: sourceIds ?: category ?: targetContentId.orEmpty()
    val descriptions: List<SourceGroupDescription> =
        sourceGroupDescription ?: sourceGroupDescriptions ?: location.orEmpty()
    // The first non-null flag decides, not any true one: isFullyRadiated = false with
    // isPersonalized = true gives false. With no flag given, the result is false.
    val isInteracted: Boolean = isFullyRadiated ?: isDifferentIndex ?: isContentDataAvailable ?: isPersonalized ?: false
    val positions: List<ItemCoordinate> = position ?: ctaSlotIndex ?: itemCoordinateUrl ?: realCoordinates.orEmpty()
    val targetIds: List<String> = sourceName ?: targetIds.orEmpty()
    // This is null when neither is given; toAttributes then omits the currency key.
    val currency: String? = currency ?: originalCurrency

    /** This report followed by [other]'s items, for impressions gathered over several batches. */
    fun merge(other: GTVModel): GTVModel = GTVModel(
        uniqueViewId = viewId,
        itemCoordinates = coordinates + other.coordinates,
        sourceGroup = module,
        pageBlockType = blockType ?: other.blockType,
        sourceGroupName = sourceIds + other.sourceIds,
        sourceGroupDescription = descriptions + other.descriptions,
        isFullyRadiated = isInteracted || other.isInteracted,
        position = positions + other.positions,
        sourceName = targetIds + other.targetIds,
        name = name ?: other.name,
        contentTypes = contentTypes.plusOrNull(other.contentTypes),
        promotionTags = promotionTags.plusOrNull(other.promotionTags),
        subTitles = subTitles.plusOrNull(other.subTitles),
        currency = currency ?: other.currency,
        originalPrices = originalPrices.plusOrNull(other.originalPrices),
        prices = prices.plusOrNull(other.prices),
        originalPrice = originalPrice.plusOrNull(other.originalPrice),
        listingSaleLabel = listingSaleLabel.plusOrNull(other.listingSaleLabel),
        originalSourceId = originalSourceId.plusOrNull(other.originalSourceId),
        merchantPosition = merchantPosition.plusOrNull(other.merchantPosition),
        productRecommendationImg = productRecommendationImg.plusOrNull(other.productRecommendationImg),
        respBrandId = respBrandId.plusOrNull(other.respBrandId),
        itemTags = itemTags.plusOrNull(other.itemTags),
        itemId = itemId.plusOrNull(other.itemId),
        itemDescription = itemDescription.plusOrNull(other.itemDescription),
        itemVideoKnowledgeUrl = itemVideoKnowledgeUrl.plusOrNull(other.itemVideoKnowledgeUrl),
        itemVariationId = itemVariationId.plusOrNull(other.itemVariationId),
    )

    /** The omni tracking attributes of this report; list fields are joined with ";". */
    fun toAttributes(): Map<String, Any> = listOfNotNull(
        "tid" to OmniPageActions.PRODUCT_IMPRESSION.tid,
        "uniqueViewId" to viewId,
        "sourceGroup" to module,
        blockType?.let { "pageBlockType" to it.value },
        "itemCoordinates" to coordinates.joinToString(";"),
        "sourceIds" to sourceIds.joinToString(";"),
        "sourceGroupDescription" to descriptions.joinToString(";") { it.value },
        "isFullyRadiated" to isInteracted,
        "positions" to positions.joinToString(";"),
        "targetIds" to targetIds.joinToString(";"),
        name?.let { "name" to it },
        currency?.let { "currency" to it },
    ).toMap() + listOf(
        "contentTypes" to contentTypes, "promotionTags" to promotionTags, "subTitles" to subTitles,
        "originalPrices" to (originalPrices ?: originalPrice), "prices" to (prices ?: listingSaleLabel),
        "originalSourceId" to originalSourceId, "merchantPosition" to merchantPosition,
        "productRecommendationImg" to productRecommendationImg, "respBrandId" to respBrandId,
        "itemTags" to itemTags, "itemId" to itemId, "itemDescription" to itemDescription,
        "itemVideoKnowledgeUrl" to itemVideoKnowledgeUrl, "itemVariationId" to itemVariationId,
    ).mapNotNull { (key, list) -> list?.let { key to it.joinToString(";") { value -> value.orEmpty() } } }

    /** Row and column of an item in a page, for example module 3, item "2.4". */
    data class ItemCoordinate(val row: String, val column: String) : Comparable<ItemCoordinate> {
        /**
         * Orders by row, and by column only when rows tie, each compared as dot-separated numbers.
         * ("3", "2.4") sorts before ("3", "2.10") because 4 < 10, where plain string order would
         * put it after.
         */
        override fun compareTo(other: ItemCoordinate): Int =
            compareParts(row, other.row).takeIf { it != 0 } ?: compareParts(column, other.column)

        /**
         * This form is what joinToString(";") in toAttributes writes for each coordinate, so
         * changing it changes the reported strings.
         */
        override fun toString(): String = "$row,$column"

        /**
         * A segment that is not a number counts as 0, so "x" and "0" compare equal even though
         * such coordinates are not equal as data.
         */
        private fun compareParts(a: String, b: String): Int {
            val left = a.split('.').map { it.toIntOrNull() ?: 0 }
            val right = b.split('.').map { it.toIntOrNull() ?: 0 }
            // The first differing segment decides. If one part is a prefix of the other, the
            // shorter sorts first, so "2" comes before "2.0" and "2.1".
            left.zip(right).forEach { (l, r) -> if (l != r) return l.compareTo(r) }
            return left.size.compareTo(right.size)
        }
    }

    /** What kind of page an impressed item leads to. */
    enum class SourceGroupDescription(val value: String) {
        /**
         * toAttributes sends these value strings, not the constant names.
         * getSourceGroupDescription returns only PDP, LISTING, CONTENT, OTHERS, PRODUCT_SIZE_GUIDE
         * and TASK_CENTER_MAIN.
         */
        PDP("pdp"),
        LISTING("listing"),
        CONTENT("content"),
        OTHERS("others"),
        FASHION_BILLBOARD_LISTING("fashion_billboard_listing"),
        FASHION_BILLBOARD_INDEX("fashion_billboard_index"),
        DISCOVERY_TAG_LISTING("discovery_tag_listing"),
        DISCOVERY_CATEGORY_LISTING("discovery_category_listing"),
        PRODUCT_SIZE_GUIDE("product_size_guide"),
        TASK_CENTER_MAIN("task_center_main"),
    }
}

/**
 * merge uses this. The result is null only when both sides are null, so toAttributes still omits a
 * key neither batch had. Otherwise a missing side counts as empty: null plus ["a"] gives ["a"].
 */
private fun <T> List<T>?.plusOrNull(other: List<T>?): List<T>? =
    if (this == null && other == null) null else orEmpty() + other.orEmpty()

/** Sends [model] to omni tracking as an impression page action. */
fun trackImpression(model: GTVModel) {
    // Limiting the suppliers to OMNI_TRACKING keeps the impression out of other analytics
    // suppliers. The tid in the attributes is PRODUCT_IMPRESSION's ordinal, 47.
    AnalyticsSdk.tagEvent(OmniTracking.EventName.PAGE_ACTION.value, model.toAttributes(), setOf(Supplier.OMNI_TRACKING))
}
