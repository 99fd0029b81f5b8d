/*
 * Drives a product's size guide screen: it loads the product's size tables, keeps those that match
 * the product's size scale, and picks which scales appear in the left and right columns.
 * loadSizeGuides fetches and filters the tables, and in a side effect it stores the list, the
 * category names and the scale id. It then calls onCategorySelected, which publishes the category
 * and scale indices through the base class subjects. The add-to-bag helpers turn a chosen size
 * into a bag request or a result Bundle, and mapProductSizes pairs size-guide rows with the
 * product's sizes for the adapter. Tracking calls pass to the dispatcher only when tracking is
 * non-null.
 */
package com.raldeno.farfetchshop.features.sizeguide

import android.os.Bundle
import androidx.core.os.bundleOf
import com.raldeno.access.repository.AccessTiers
import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.common.rx.SizeGuidesRx
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.data.repositories.bag.BagRepository
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.domain.usecase.bag.AddToBagUseCase
import com.raldeno.domain.usecase.sizeGuide.ShowUnisexSizeLabelUseCase
import com.raldeno.domainmodels.bag.BagItem
import com.raldeno.domainmodels.category.Category
import com.raldeno.domainmodels.product.Product
import com.raldeno.domainmodels.product.ProductSizeModel
import com.raldeno.farfetchshop.features.product.uimodel.SizeSelectedUIModel
import com.raldeno.farfetchshop.features.sizeguide.components.AdapterSizeInformation
import com.raldeno.farfetchshop.tracker.omnitracking.sizeguide.SizeGuideTrackingDispatcher
import com.raldeno.farfetchshop.tracker.omnitracking.sizeguide.SizeGuideTrackingProperties
import com.raldeno.farfetchshop.utils.ErrorUtils
import com.raldeno.sdk.models.sizeguides.SizeGuideDTO
import io.reactivex.rxjava3.core.Observable

class ProductSizeGuidePresenter(
    private val bagRepository: BagRepository = DIFactory.run {
        /**
         * Each constructor default resolves its dependency from DIFactory. The safe cast gives
         * null for a missing or differently typed instance, and instance!! throws
         * NullPointerException for any null that gets past checkInstance.
         */
        val instance = factoryStrategy.getInstanceOf(BagRepository::class.java) as? BagRepository
        checkInstance(instance, BagRepository::class.java)
        instance!!
    },
    private val settingsRepository: SettingsRepository = DIFactory.run {
        val instance = factoryStrategy.getInstanceOf(SettingsRepository::class.java) as? SettingsRepository
        checkInstance(instance, SettingsRepository::class.java)
        instance!!
    },
    private val codeGuardsService: CodeGuardsService = DIFactory.run {
        val instance = factoryStrategy.getInstanceOf(CodeGuardsService::class.java) as? CodeGuardsService
        checkInstance(instance, CodeGuardsService::class.java)
        instance!!
    },
    private val accessTiers: AccessTiers = DIFactory.run {
        val instance = factoryStrategy.getInstanceOf(AccessTiers::class.java) as? AccessTiers
        checkInstance(instance, AccessTiers::class.java)
        instance!!
    },
    private val showUnisexSizeLabelUseCase: ShowUnisexSizeLabelUseCase = DIFactory.run {
        val instance = factoryStrategy.getInstanceOf(ShowUnisexSizeLabelUseCase::class.java) as? ShowUnisexSizeLabelUseCase
        checkInstance(instance, ShowUnisexSizeLabelUseCase::class.java)
        instance!!
    },
) : BaseSizeGuidePresenter<FFBaseCallback, SizeGuideTrackingDispatcher>() {

    // Read once at construction; resetFirstTimeVisit keeps this copy and the stored setting in
    // step.
    var isFirstTimeVisit = settingsRepository.getIsFirstTimeSizeGuideVisit()

    override fun provideTracking() = SizeGuideTrackingDispatcher()

    // mapProductSizes clears and refills this same instance, so a list it returned earlier changes
    // on the next call.
    var mappedItems: MutableList<AdapterSizeInformation> = mutableListOf()
    // Set only while null and never reset here, so later mapProductSizes calls keep the first
    // index found.
    var firstProductInStock: Int? = null
        private set
    // Saved by loadSizeGuides and read by onCategorySelected to choose the left scale.
    private var productScaleId = 0

    // - Filter

    private fun filterSizeGuideListWithMatchingProductScale(
        sizeGuideList: MutableList<SizeGuideDTO>,
        sizeScaleId: Int,
    ): List<SizeGuideDTO> {
        // Keep only tables with at least two scales where the product's scale
        // has at least one size on the table; the others are removed.
        var index = 0
        // The size is read on every pass because removals shrink the list.
        while (index < sizeGuideList.size) {
            val sizeGuide = sizeGuideList[index]

            val isMatchingInUnisex =
                sizeGuide.sizeScalesMap.size >= 2 &&
                    sizeGuide.sizeScalesMap
                        .any { it.sizeScaleId == sizeScaleId && it.sizeMap.isNotEmpty() }

            // Remove the table when it has no match
            if (isMatchingInUnisex.not()) sizeGuideList.removeAt(index--)

            // After a removal the index was decremented, so this increment leaves it on the same
            // slot, which now holds the next table. Example: with [A, B] and A removed, index goes
            // 0 → -1 → 0 and B is checked at 0. The list passed in is changed in place.
            index++
        }
        // Returns the same list it was given, which is empty if no table matches.
        return sizeGuideList
    }

    private fun filterSizeScaleMap(
        sizeGuideDetails: List<SizeGuideDTO>,
        productSizeScaleId: Int,
    ) {
        // Only the first table is considered: picks the left scale index for the
        // product's scale and records the highest size position.
        val groupedSizeGuide = sizeGuideDetails.firstOrNull()

        // An empty list leaves currentLeftScaleIndex and maxIndex unchanged.
        groupedSizeGuide?.let { sizeGuide ->
            var assigned = false
            sizeGuide.sizeScalesMap.forEachIndexed { index, current ->
                if (!assigned &&
                    current.sizeScaleId == productSizeScaleId && current.sizeMap.isNotEmpty()
                ) {
                    // The assigned flag keeps the first matching scale, while the loop still
                    // visits every scale to scan positions.
                    currentLeftScaleIndex = index
                    assigned = true
                }

                // maxIndex only grows here, and every scale of the table is scanned, matching or
                // not. Example: positions 3, 7, 5 starting from maxIndex 0 end at 7.
                current.sizeMap.forEach { sizeMap ->
                    if (maxIndex < sizeMap.position) {
                        maxIndex = sizeMap.position
                    }
                }
            }
        }
    }

    // - Bag

    fun addBagItemWithSize(
        merchantId: Int,
        sizeId: String,
        scaleId: String,
        productId: Int,
        customAttributes: String?,
    ): Observable<BagItem> {
        // toInt() throws NumberFormatException for text such as "abc". The catch reports it as
        // non-fatal and returns it as an error Observable, so callers get onError instead of a
        // thrown exception.
        return try {
            AddToBagUseCase
                .addItemToBag(
                    merchantId,
                    sizeId.toInt(),
                    scaleId.toInt(),
                    productId,
                    customAttributes,
                )
        } catch (e: Exception) {
            ErrorUtils.throwNonFatal(e)
            Observable.error(e)
        }
    }

    fun buildBundleForAddToBagListener(
        productSizesArgumentModel: List<ProductSizeModel>,
        productSizeUIModel: ProductSizeModel,
        merchantId: Int,
    ): Bundle {
        // Position of the first argument size with the same description, or -1 if none matches.
        val index = productSizesArgumentModel.indices.find { index ->
            productSizesArgumentModel[index].sizeAttr.sizeDescription ==
                productSizeUIModel.sizeAttr.sizeDescription
        } ?: -1

        // Falls back to the preferred merchant's price when the chosen merchant lacks a quantity
        // or a price entry. Example: merchantId 3 with a price for 3 but no quantity for 3 uses
        // the preferred price.
        val price = if (productSizeUIModel.quantityMap[merchantId] == null ||
            productSizeUIModel.priceMap[merchantId] == null
        ) {
            productSizeUIModel.getPreferredMerchantSizePrice()
        } else {
            productSizeUIModel.priceMap[merchantId]
        }

        // The model goes under the key SIZE_SELECTED_DATA with resultSelectSize 2 and
        // addToBagAfter false, so a reader of this Bundle must use the same key.
        return bundleOf(
            "SIZE_SELECTED_DATA" to
                SizeSelectedUIModel(
                    resultSelectSize = 2,
                    addToBagAfter = false,
                    sizeId = productSizeUIModel.sizeAttr.sizeId,
                    scaleId = productSizeUIModel.sizeAttr.scaleId,
                    sizeDescription =
                    productSizeUIModel.sizeAttr.sizeDescription,
                    itemSelected = index,
                    merchantId = merchantId,
                    productPrice = price,
                    variantId = productSizeUIModel.variantId,
                ),
        )
    }

    /**
     * @param data pairs whose first value is matched against each size description
     */
    fun mapProductSizes(
        data: List<Pair<String, String>?>,
        productSizesArgumentUIModel: List<ProductSizeModel>,
    ): MutableList<AdapterSizeInformation> {
        mappedItems.clear()

        // Each pair gives one row in data order, whether or not a size matches. A null pair gives
        // a row with null texts and matches only a size whose description is null.
        data.forEach { pair ->
            val productSize = productSizesArgumentUIModel.find { productSizeUiModel ->
                productSizeUiModel.sizeAttr.sizeDescription == pair?.first
            }
            if (productSize != null && firstProductInStock == null) {
                // indexOf returns the first equal pair, so with duplicate pairs this is the
                // earliest one.
                firstProductInStock = data.indexOf(pair)
            }
            mappedItems.add(
                AdapterSizeInformation(pair?.first, pair?.second, productSize),
            )
        }
        return mappedItems
    }

    fun loadSizeGuides(
        productCategories: List<Category>,
        productId: Int,
        productBrandId: Int,
        scaleId: Int,
    ): Observable<List<SizeGuideDTO>> {
        // The chain fetches the product's size tables and keeps the scale-matching ones, then the
        // base transformers filter by scale, by brand and for emptiness.
        return Observable.just(productCategories)
            .compose(transformToIdsList())
            .flatMap {
                SizeGuidesRx.getSizeGuidesByProductID(false, productId)
            }
            .flatMap(
                { sizeGuideList ->
                    Observable.just(
                        filterSizeGuideListWithMatchingProductScale(
                            sizeGuideList.toMutableList(),
                            scaleId,
                        ),
                    )
                },
                { completeSizeGuide: List<SizeGuideDTO>, filteredSizeGuide: List<SizeGuideDTO> ->
                    if (filteredSizeGuide.isNotEmpty()) {
                        // The selector receives the fetched list and its filtered copy;
                        // toMutableList above leaves the fetched list intact for the fallback.
                        filteredSizeGuide
                    } else {
                        // When no table matches, all fetched tables are kept and the flag is
                        // raised for the scale picker.
                        useStartAlignedScalePicker = true
                        completeSizeGuide
                    }
                },
            )
            .compose(filterByScale())
            .compose(filterByBrand(productBrandId))
            .compose(checkIfEmpty())
            // Side Effect
            .doOnNext { sizeGuideList ->
                filterSizeScaleMap(sizeGuideList, scaleId)
                // filterSizeScaleMap runs before the list is stored, so maxIndex and the scale
                // index are already set.
                sizeGuidesList = sizeGuideList
                // The category picker and the title name each table by the product's category it belongs to.
                sizeGuideCategories = sizeGuideList.map { guide -> productCategories.firstOrNull { it.id == guide.categoryId }?.name.orEmpty() }.toMutableList()
                // This must be set before onCategorySelected, which reads it.
                productScaleId = scaleId
                // Republishes for the current category index, so after a reload the stored list
                // must still have an entry at that index.
                onCategorySelected(currentCategoryIndex)
            }
    }

    override fun onCategorySelected(categoryIndex: Int) {
        currentCategoryIndex = categoryIndex
        // Reset so that the left column is the first scale when no scale matches.
        currentLeftScaleIndex = 0
        // Throws IndexOutOfBoundsException when categoryIndex is outside sizeGuidesList.
        val sizeScalesMap = sizeGuidesList[currentCategoryIndex].sizeScalesMap

        // There is no break, so the last matching scale wins. Example: scale ids [5, 7, 5], all
        // non-empty, with productScaleId 5 give left 2 and right 0.
        sizeScalesMap.indices.forEach { index ->
            if (sizeScalesMap[index].sizeScaleId == productScaleId &&
                sizeScalesMap[index].sizeMap.isNotEmpty()
            ) {
                currentLeftScaleIndex = index
            }
        }

        // The right column shows the first scale unless that one is on the left, in which case it
        // shows the second. With no match, left is 0 and right is 1.
        currentRightScaleIndex = if (currentLeftScaleIndex == 0) 1 else 0

        // Emits the category, then the left scale, then the right scale, in that order.
        categorySubject.onNext(currentCategoryIndex)
        leftScaleSubject.onNext(currentLeftScaleIndex)
        rightScaleSubject.onNext(currentRightScaleIndex)
    }

    // - GeneralUtils

    fun reloadBag() {
        // Requests the refresh and drops the result; nothing here waits for it.
        bagRepository
            .requestBagRefresh(false, false)
            .subscribe()
    }

    fun resetFirstTimeVisit() {
        settingsRepository.setIsFirstTimeSizeGuideVisit(false)
        isFirstTimeVisit = false
    }

    fun setInitialTrackingInfo(
        productId: Int?,
        productBrandId: Int?,
        productBrandName: String?,
        productCategories: List<Category>,
        productLabel: String?,
    ) {
        // This and the other tracking calls do nothing while tracking is null.
        tracking?.setInitialTrackingInfo(
            productId,
            productBrandId,
            productBrandName,
            productCategories,
            productLabel,
        )
    }

    /**
     * True when the review add-to-bag flow is enabled and the user's tier is
     * neither bronze nor silver access.
     */
    fun shouldNotOpenAddedToBagBottomSheet(): Boolean {
        return codeGuardsService.isReviewAddToBagFlowEnabled &&
            (
                !(
                    accessTiers.benefitTier.tier == "bronze-access" ||
                        accessTiers.benefitTier.tier == "silver-access"
                    )
                )
    }

    // - Behaviour

    fun shouldShowUnisexSizeLabel(
        navigationDepartment: Int,
        productGender: Product.ProductGender,
        categories: List<Category>,
    ) = showUnisexSizeLabelUseCase.invoke(
        productGender == Product.ProductGender.UNISEX,
        navigationDepartment,
        categories,
    )

    // - Tracking

    fun trackAddToBag(hasError: Boolean, errorMessage: String?) {
        tracking?.trackAddToBag(hasError, errorMessage)
    }

    fun trackOpenSizeAccordion(
        productSizeUIModel: ProductSizeModel?,
        sizeDescription: String?,
    ) {
        // Starts with only the description; the size fields are filled only when a size model is
        // given.
        val item = SizeGuideTrackingProperties(
            sizeSDescription = sizeDescription,
        )
        productSizeUIModel?.let { size ->
            val attribute = size.sizeAttr
            val merchantId = size.preferredMerchantId
            // getValue throws NoSuchElementException unless both priceMap and quantityMap hold the
            // preferred merchant id. The price found may still be null.
            val price = size.priceMap.getValue(merchantId)

            item.apply {
                itemSize = attribute.sizeId
                scaleList = attribute.scaleId
                storeId = merchantId
                priceCurrency = price?.currencyIsoCode
                unitSalePrice = price?.priceInclTaxes
                actionArea = "sizeguide"
                totalStock = size.quantityMap.getValue(merchantId)
            }
        }
        // Every field is copied onto the dispatcher's model and replaces its earlier value. With a
        // null size model, the size fields take whatever the fresh item holds.
        tracking?.model?.apply {
            sizeId = item.itemSize
            scaleId = item.scaleList
            storeId = item.storeId
            priceCurrency = item.priceCurrency
            unitSalePrice = item.unitSalePrice
            actionArea = item.actionArea
            totalStock = item.totalStock
            sizeSDescription = item.sizeSDescription
        }
        tracking?.trackOpenSizeAccordion()
    }

    fun trackingContactType(actionArea: String, contactType: String) {
        tracking?.trackContactType(actionArea, contactType)
    }
}
