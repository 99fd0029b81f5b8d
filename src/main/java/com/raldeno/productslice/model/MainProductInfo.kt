/*
 * Holds the main product card of the product detail page. create derives the promotion and global
 * labels, an incentive tip and the incentive entries from a product and its current variant. Alias
 * getters expose the same data under other names, and the usp flow, banners and task list are
 * filled in after construction.
 */
package com.raldeno.productslice.model

import androidx.core.net.toUri
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.marketing.SpendLevel
import com.raldeno.appservice.product.Product
import com.raldeno.pandakit.uimodel.MerchantSizeVariant
import com.raldeno.pandakit.uimodel.ProductItemUiModel
import com.raldeno.pandakit.utils.ProductUtil
import com.raldeno.pandakit.utils.addedParametersIfNeeded
import com.raldeno.productslice.ProductSlice
import com.raldeno.productslice.R
import com.raldeno.pandakit.usp.USPUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

typealias MainProductInfoUiState = MainProductInfo

data class MainProductInfo(
    val basicInfo: BasicInfoUiState,
    val promotionLabel: String?,
    val globalLabel: String?,
    val moreStyles: List<ProductItemUiModel>,
    val tipUiModel: IncentiveTip? = null,
    val incentiveEntries: List<IncentiveEntry>
) : PDPUiModel(
    uiElement = PDPUiElement.PRODUCT_CARD,
    layoutRes = R.layout.list_item_main_product_info
) {
    /**
     * A single style does not count: sizes 0 and 1 give false, and 2 gives true.
     */
    val hasMoreStyles = moreStyles.size > 1

    var selectionPair: Pair<Int, Int> = 0 to 0

    /**
     * Passes productName on as promotionLabel and brandName as globalLabel, then stores the flow
     * in usp.
     */
    constructor(
        basicInfo: BasicInfoUiState,
        productName: String?,
        brandName: String?,
        moreStyles: List<ProductItemUiModel>,
        tip: IncentiveTip? = null,
        incentives: List<IncentiveEntry>,
        usp: Flow<USPUiState?>
    ) : this(basicInfo, productName, brandName, moreStyles, tip, incentives) {
        this.usp = usp
    }

    /** The promotion label shown in the label row. */
    val productName: String? get() = promotionLabel

    /** The global label shown in the label row. */
    val brandName: String? get() = globalLabel

    val promotionTitle: String? get() = promotionLabel

    /** The description of the promo code whose label is the main promotion. */
    val promotionDescription: String?
        get() = basicInfo.promoCodes?.firstOrNull { it.label() == promotionLabel }?.description

    val tip: IncentiveTip? get() = tipUiModel
    val incentiveTip: IncentiveTip? get() = tipUiModel
    val incentives: List<IncentiveEntry> get() = incentiveEntries
    val showMoreStyles: Boolean get() = hasMoreStyles

    /**
     * State outside the primary constructor, so equals, hashCode and copy ignore it and a copy
     * starts from the defaults again.
     */
    var usp: Flow<USPUiState?> = emptyFlow()

    var bannerListUiState: BannerListUiState? = null
    val banners: BannerListUiState? get() = bannerListUiState

    /**
     * Written only through updateTaskList.
     */
    var taskList: TaskListUiState? = null
        private set

    fun updateTaskList(taskList: TaskListUiState?) {
        this.taskList = taskList
    }

    companion object {
        fun create(
            product: Product,
            curVariant: MerchantSizeVariant?,
            basicInfo: BasicInfoUiState,
            isInitialVariant: Boolean,
            variantsCount: Int,
            spendLevel: SpendLevel?,
            billboard: Pair<String?, String?>?,
            moreStyles: List<ProductItemUiModel>
        ): MainProductInfo {
            val isSizeSelectable = isSizeSelectable(curVariant, variantsCount)
            // A null isSizeApplicable still passes; only an explicit false hides the size entry,
            // as do a non-selectable size or an out-of-stock product.
            val sizeIncentive =
                if (isSizeSelectable && !isOutOfStock(product) && product.isSizeApplicable != false) {
                    when {
                        // On the initial variant the text counts the variants; after a pick it
                        // names the chosen size, or an empty string when the variant has none.
                        isInitialVariant ->
                            localizedString(
                                R.string.product_incentive_description_size,
                                variantsCount
                            )

                        else ->
                            localizedString(
                                R.string.product_incentive_title_size_selected,
                                curVariant?.sizeVariant?.size.orEmpty()
                            )
                    }
                } else {
                    null
                }

            // The size selector, when present, always comes before the billboard entry.
            val incentives = buildList {
                sizeIncentive?.let { add(SizeSelector(it)) }
                // first serves as the category id and entry label, second as the link; both must
                // be non-blank or no billboard entry is added.
                billboard?.takeIf {
                    !it.first.isNullOrBlank() && !it.second.isNullOrBlank()
                }?.let {
                    val uri = it.second.orEmpty().toUri().addedParametersIfNeeded(
                        utid = ProductSlice.generateUtId(product),
                        categoryId = it.first
                    )
                    add(BillboardEntry(it.first ?: "", uri))
                }
            }

            return MainProductInfo(
                basicInfo = basicInfo,
                promotionLabel = curVariant?.promoCodes?.firstNotNullOfOrNull { it.label() },
                globalLabel = ProductUtil.displayLabel(product.labels),
                moreStyles = moreStyles,
                tipUiModel = generateIncentiveTip(
                    product,
                    spendLevel,
                    curVariant?.price
                ),
                incentiveEntries = incentives
            )
        }

        /**
         * True when the current variant has a size variant other than scale "17" with size "14",
         * or when no variant is selected and there are at least two variants. Example: a null
         * variant with count 1 gives false, and a variant without a sizeVariant gives false
         * whatever the count.
         */
        fun isSizeSelectable(curVariant: MerchantSizeVariant?, variantsCount: Int): Boolean {
            val isVariantAvailable =
                curVariant?.sizeVariant?.let {
                    !(it.scaleId == "17" && it.sizeId == "14")
                } == true

            return isVariantAvailable || (curVariant == null && variantsCount > 1)
        }
    }
}
