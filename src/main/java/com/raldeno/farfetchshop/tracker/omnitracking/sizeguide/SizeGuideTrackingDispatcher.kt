package com.raldeno.farfetchshop.tracker.omnitracking.sizeguide

import com.raldeno.domain.usecase.search.GetDepartmentNameByIdUseCase
import com.raldeno.domainmodels.category.Category
import com.raldeno.domainmodels.category.ProductGender
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

/**
 * Every public method does nothing while model is null, so events are dropped until createModel
 * has run.
 */
class SizeGuideTrackingDispatcher : BaseTrackingDispatcher<SizeGuideTrackingModel>() {

    override fun createModel() {
        model = SizeGuideTrackingModel()
    }

    override fun dispatchEvent() {
        // Sends the page view with whatever the model holds at that moment.
        model?.let { ProductSizeGuideOmniEvents.dispatchProductSizeGuideEvent(it) }
    }

    /**
     * Fills information that is required for all events under Size Guide
     * @param productId The product id
     * @param productBrandId The brand id
     * @param productBrandName The brand name
     * @param productCategories The product categories
     * @param productLabel The product label
     */
    fun setInitialTrackingInfo(
        productId: Int?,
        productBrandId: Int?,
        productBrandName: String?,
        productCategories: List<Category>?,
        productLabel: String?
    ) {
        model?.apply {
            this.productId = productId
            this.designerId = productBrandId
            this.designerName = productBrandName
            // A category with parentId 0 is taken as the root, which supplies department and
            // gender. The first category whose parentId equals that root's id supplies name and
            // id. For example, [{id 10, parentId 0}, {id 20, parentId 10}] gives department from
            // 10 and category 20.
            val firstParentCategory = productCategories?.firstOrNull {
                it.parentId == 0
            }
            val firstChildCategory = firstParentCategory?.let { parentCategory ->
                productCategories?.firstOrNull {
                    it.parentId == parentCategory.id
                }
            }
            // With no root or no matching child, the earlier category fields stay as they were.
            firstChildCategory?.let {
                this.categoryName = it.name
                this.categoryId = it.id
            }
            firstParentCategory?.let {
                this.department = GetDepartmentNameByIdUseCase().invoke(it.id)
                // Stores the enum's string value, not the enum.
                this.viewGender = getViewGender(it.gender).value
            }
            this.tagList = productLabel
        }
    }

    /**
     * A null gender or one not listed maps to Undefined.
     */
    private fun getViewGender(gender: ProductGender?): OTExtendedContract.ViewGender {
        return when (gender) {
            ProductGender.WOMAN -> OTExtendedContract.ViewGender.Women

            ProductGender.MAN -> OTExtendedContract.ViewGender.Men

            ProductGender.KID -> OTExtendedContract.ViewGender.Kids

            else -> OTExtendedContract.ViewGender.Undefined
        }
    }

    /**
     * Fills the model that is used to retrieve information for
     * different events under Size Guide
     * @param sizeGuideTrackingProperties The data containing information about the product
     */
    fun setProductDetails(sizeGuideTrackingProperties: SizeGuideTrackingProperties) {
        // Only overwrites these fields; any field set by other methods is kept.
        model?.apply {
            storeId = sizeGuideTrackingProperties.storeId
            priceCurrency = sizeGuideTrackingProperties.priceCurrency
            unitSalePrice = sizeGuideTrackingProperties.unitSalePrice
            actionArea = sizeGuideTrackingProperties.actionArea
            sizeId = sizeGuideTrackingProperties.itemSize
            scaleId = sizeGuideTrackingProperties.scaleList
            totalStock = sizeGuideTrackingProperties.totalStock
            sizeSDescription = sizeGuideTrackingProperties.sizeSDescription
        }
    }

    /**
     * Dispatches Add To Bag event under Size Guide
     * @param hasError If error occurred
     * @param errorMessage Error message
     */
    fun trackAddToBag(hasError: Boolean, errorMessage: String?) {
        // hasError and errorMessage remain on the model after dispatch, so later events built from
        // it carry them too.
        model?.apply {
            this.hasError = hasError
            this.errorMessage = errorMessage
            // Dispatch comes after the assignments so the event includes this call's error state.
            ProductSizeGuideOmniEvents.dispatchAddToBag(this)
        }
    }

    /**
     * Dispatches Contact Us Type event under Size Guide
     * @param contactType The contact type
     * @param actionArea The action area
     */
    fun trackContactType(actionArea: String, contactType: String) {
        model?.let {
            ProductSizeGuideOmniEvents.dispatchContactType(
                actionArea = actionArea,
                contactType = contactType,
                uniqueViewId = it.uniqueViewId
            )
        }
    }

    /**
     * Dispatches Open Size Accordion event under Size Guide
     */
    fun trackOpenSizeAccordion() {
        model?.also {
            ProductSizeGuideOmniEvents.dispatchOpenSizeAccordion(it)
        }
    }

}
