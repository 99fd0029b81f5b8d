package com.raldeno.tracking.omnitracking.events.notifyMe

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.GenericPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract
import com.google.gson.annotations.SerializedName

/**
 * Page view scenario
 */
data class ProductNotifyMePageView(
    override val uniqueViewId: String,
    override val parentId: String,
    override val previousUniqueViewId: String?,
    override val exitInteraction: String,
    override val navigatedFrom: String?,
    override val viewType: OTFieldContract.ViewType,

    /**
     * An identifier for a product
     */
    val productId: Int?,

    /**
     * Optional item size identifier
     */
    val itemSize: String?,

    /**
     * Serialized as "val"
     */
    @SerializedName("val")
    val value: String?,
) : GenericPageView(event = OTFieldContract.EventType.ProductPageVisited)
