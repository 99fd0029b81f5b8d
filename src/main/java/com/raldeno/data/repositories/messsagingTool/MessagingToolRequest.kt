/*
 * Collects product, merchant and attribute filters for one touch point and turns them into a
 * SearchContext. convertToContexts() builds one SearchContextEntry per merchants pair, or a single
 * entry when merchants is null or empty, each wrapping one ContextEntry built from the shared
 * fields. createContext() instead wraps entries given by the caller in one SearchContextEntry.
 * Both paths copy numberOfResults and touchPoint and set totalPrice from calculateTotalPrice on
 * the wrapped list.
 */
package com.raldeno.data.repositories.messsagingTool

import com.raldeno.domainmodels.contextualmessages.ContextEntry
import com.raldeno.domainmodels.contextualmessages.CustomAttribute
import com.raldeno.domainmodels.contextualmessages.SearchContext
import com.raldeno.domainmodels.contextualmessages.SearchContextEntry
import com.raldeno.domainmodels.contextualmessages.TouchPoint
import java.io.Serializable
import java.util.UUID

data class MessagingToolRequest(
    var touchPoint: TouchPoint
) : Serializable {
    var merchantId: Int? = null
    var brandId: Int? = null
    var labelsId: List<Int>? = null
    var categoryIds: List<Int>? = null
    var productId: Int? = null
    /**
     * Keyed by merchant id; only the value for an entry's own merchant is copied into its
     * ContextEntry.
     */
    var priceType: Map<Int, String>? = null
    var productPrice: Double? = null
    var season: String? = null
    var gender: String? = null
    var customAttributeList: List<CustomAttribute>? = null
    /**
     * Each key becomes a context id and each value a merchant id, one SearchContextEntry per pair.
     */
    var merchants : Map<String,Int>?= null
    var numberOfResults = 1
    var setId : Int? = null

    private fun toSearchContextEntry(
        merchant: Map.Entry<String,Int>?
    ): SearchContextEntry  {

        val merchantIdToUse= merchant?.value
        // Plain let rather than ?.let, so the block runs even without a merchant, giving a
        // ContextEntry with a null merchantId whose priceType is looked up with null.
        return (merchantIdToUse.let {
            ContextEntry(
                brandId = brandId,
                setId = setId,
                merchantId = it,
                productPrice = productPrice,
                categoryId = categoryIds,
                productId = productId,
                priceType = priceType?.get(it),
                season = season,
                labelsId = labelsId,
                gender = gender,
                customAttributeList = customAttributeList
            )
        }).let {
            val contextList = mutableListOf<ContextEntry>()
            contextList.add(it)
            SearchContextEntry(
                contextId = merchant?.key ?: UUID.randomUUID().toString(),
                numberOfResults = numberOfResults,
                touchPoint = touchPoint,
                contextList = contextList,
                totalPrice = calculateTotalPrice(contextList)
            )
        }
    }

    fun convertToContexts(): SearchContext {
        val searchContextList = mutableListOf<SearchContextEntry>()
        // Example: merchants of "a" to 3 and "b" to 7 gives two entries with ids "a" and "b" and
        // merchant ids 3 and 7; an empty map gives one entry with a random id.
        if (!merchants.isNullOrEmpty()){
            merchants?.forEach {
                searchContextList.add(toSearchContextEntry(it))
            }
        }else{
            searchContextList.add(toSearchContextEntry(null))
        }
        return SearchContext(searchContextList)
    }

    fun createContext(contextEntries: List<ContextEntry>): SearchContext {
        val entryList = mutableListOf<SearchContextEntry>()
        entryList.add(
            SearchContextEntry(
                contextId = UUID.randomUUID().toString(),
                numberOfResults = numberOfResults,
                touchPoint = touchPoint,
                contextList = contextEntries,
                totalPrice = calculateTotalPrice(contextEntries)
            )
        )
        return SearchContext(entryList)
    }
}
