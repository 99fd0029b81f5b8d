package com.raldeno.tracking.omnitracking.events.pdp

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.OTActionInterface
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.google.gson.annotations.SerializedName

/**
 * Gson writes value under the JSON key "val". It has no default, so callers must pass it even when
 * null, and must also pass actionArea. tid and interactionType default to the open-dropdown
 * tracker and Open. As a data class, equals, hashCode and copy cover every constructor property,
 * including the mutable productId, unitFullPrice and unitSalePrice, so changing them alters the
 * hash.
 */
data class OpenSizeSelectorAction
    (
    override var uniqueViewId: String,
    override val tid: OTActionInterface = OTActionTrackers.PageActionTracker.DID_OPEN_SIZE_SELECTOR_DROPDOWN_PICKER,
    /**
     * Identifier of a product i.e 123456789.
     */
    var productId: Int? = null,
    /**
     * Sizes available for this product.
     */
    val sizesAvailable: String? = null,
    /**
     * Prices list of available sizes for a product i.e 39.90|32.99|23.80.
     */
    val itemPriceList: String? = null,
    /**
     * Prices list, on sale of available sizes for a product i.e 17.99|32.99|23.80.
     */
    val itemSalePriceList: String? = null,
    /**
     * Stock list of available sizes for a product i.e 0|32|18.
     */
    val itemStockList: String? = null,
    /**
     * Identifier list of stores list of available sizes for a product i.e 1234|1890|6789.
     */
    val itemStoreList: String? = null,
    /**
     * Available sizes list for a product i.e M|L|XL.
     */
    val itemSize: String? = null,
    /**
     * Identifier of a store i.e 123456789.
     */
    val storeId: Int? = null,
    /**
     * Total stock for the product available across various sizes i.e 19.
     */
    val totalStock: Int? = null,
    /**
     * Product full price i.e 32.35.
     */
    var unitFullPrice: Double? = null,
    /**
     * Product sale price i.e 32.35.
     */
    var unitSalePrice: Double? = null,
    /**
     * Identifies which screen experience the size picker interaction is happening on or in which section (if screen).
     * i.e pdp, outfit, checkout.
     */
    val actionArea: String,
    /**
     * Identifies type of interaction for size picker i.e Close.
     */
    val interactionType: OTExtendedContract.SizePickerInteractionType = OTExtendedContract.SizePickerInteractionType.Open,
    /**
     * User selected size in a size picker dropdown i.e 5.
     */
    @SerializedName("val")
    val value: String?
) : PageAction()
