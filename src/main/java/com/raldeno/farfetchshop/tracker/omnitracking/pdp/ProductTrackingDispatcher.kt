/*
 * Collects facts about the product being viewed into a ProductTrackingModel and sends page-view
 * and interaction events to the omni tracking, AppsFlyer, MoEngage and Firebase event helpers.
 * createModel installs a fresh model. The set and update methods then fill fields that later track
 * methods and dispatchEvent read. For example, trackLoadEDD sends the JSON stored by
 * setProductShippingOptions, and trackOpenPreOwnedBottomSheet sends the tags stored by
 * setConditionTracking and setProductDetails, so those setters must run first. Most methods do
 * nothing while the inherited model is null. trackPdpVisited, trackSwipeGallery and the MoEngage
 * calls in trackMoveToWishlist still dispatch in that case. A top-level extension maps contextual
 * touch points to info-banner action areas.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.pdp

import com.raldeno.common.Constants
import com.raldeno.common.Constants.AppPage
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.common.extensions.toJsonArrayStringEscaped
import com.raldeno.common.extensions.toJsonStringEscaped
import com.raldeno.core.tracking_v2.performance.ScreenPhase
import com.raldeno.domain.models.edd.EstimatedDeliveryDates
import com.raldeno.domain.models.edd.ServiceTypeDates
import com.raldeno.domain.usecase.labels.IsFinalSaleProductUseCase
import com.raldeno.domainmodels.price.PriceTag
import com.raldeno.domainmodels.product.Product
import com.raldeno.domainmodels.product.ProductAttribute
import com.raldeno.domainmodels.product.ProductPrice
import com.raldeno.domainmodels.product.ProductSizeModel
import com.raldeno.domainmodels.search.productSummary.ProductSummary
import com.raldeno.farfetchshop.tracker.omnitracking.bag.BagOmniEvents
import com.raldeno.farfetchshop.tracker.omnitracking.performance.PerformanceOmniEvents
import com.raldeno.farfetchshop.tracker.omnitracking.utils.getDepartmentNames
import com.raldeno.farfetchshop.tracker.omnitracking.wishlist.WishListAppsFlyerEvents
import com.raldeno.farfetchshop.tracker.omnitracking.wishlist.WishListFirebaseEvents
import com.raldeno.farfetchshop.tracker.omnitracking.wishlist.WishListMoEngageEvents
import com.raldeno.farfetchshop.tracker.omnitracking.wishlist.WishListOmniEvents
import com.raldeno.farfetchshop.utils.PriceUtils
import com.raldeno.farfetchshop.utils.ProductUtils
import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.PageActionTracker
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract.CreditsAndRewardsBottomSheetInteractionType
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract.PriceType
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract.ViewGender
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract.WishListInteraction
import com.raldeno.tracking.dispatcher.BaseContentTrackingDispatcher
import com.raldeno.tracking.models.LineItemsWithPriceTagList
import com.raldeno.tracking.models.ProductPromoLabelItemListType
import com.raldeno.tracking.models.ProductPromoLabelTag
import com.raldeno.tracking.models.contextualMessage.ContextualTrackingActionArea
import com.raldeno.tracking.models.contextualMessage.ContextualTrackingInteractionType
import com.raldeno.tracking.models.productShippingOptions.EstimatedDeliveryDate
import com.raldeno.tracking.models.productShippingOptions.ProductDetailShippingOptions
import com.raldeno.tracking.models.productShippingOptions.ProductShippingOptions
import com.raldeno.tracking.models.sizeSelector.CloseSizeSelectorTracking
import com.raldeno.tracking.models.sizeSelector.OpenSizeSelectorTracking
import com.raldeno.tracking.models.subscriptions.SubscriptionsTrackingActionArea
import com.raldeno.tracking.models.subscriptions.SubscriptionsTrackingInteractionType
import com.raldeno.tracking.models.subscriptions.SubscriptionsTrackingValue
import com.raldeno.tracking.models.values.BestPriceTagListValue
import com.raldeno.tracking.models.values.PDPTrackingValue
import com.raldeno.tracking.models.values.PDPTrackingValue.DidToggleMeasurementUnitValue
import com.raldeno.tracking.models.values.TotalLineItemsValue
import com.raldeno.domainmodels.contextualmessages.TouchPoint
import com.raldeno.tracking.omnitracking.events.banner.DidTapPOSBannerAction
import com.raldeno.tracking.omnitracking.events.banner.InfoBannerActionAreas
import com.raldeno.tracking.omnitracking.events.banner.InfoBannerFollowingEvents
import com.raldeno.tracking.omnitracking.events.banner.buildDidTapPOSBannerActionNew
import com.raldeno.tracking.omnitracking.events.pdp.AboutTheBrandAction
import com.raldeno.tracking.omnitracking.events.pdp.ViewDelivery90Action

/**
 * The constructor default looks up IsFinalSaleProductUseCase through DIFactory. If the lookup
 * returns null or an object of another type, the safe cast yields null, and instance!! throws
 * unless checkInstance has already failed. Tests or callers can pass their own use case instead.
 */
class ProductTrackingDispatcher(
    private val isFinalSaleProductUseCase: IsFinalSaleProductUseCase = DIFactory.let { factory ->
        val instance = factory.factoryStrategy
            .getInstanceOf(IsFinalSaleProductUseCase::class.java) as? IsFinalSaleProductUseCase
        factory.checkInstance(instance, IsFinalSaleProductUseCase::class.java)
        instance!!
    },
) : BaseContentTrackingDispatcher<ProductTrackingModel>() {

    // The model is assigned before super.createModel runs, so the base setup already sees the new
    // instance rather than the previous page's model.
    override fun createModel() {
        model = ProductTrackingModel()
        super.createModel()
    }

    // Order matters here: the base dispatch runs first, then the screen timing event, then the
    // page view to the three sinks. All of them run before the recommendations source below is
    // cleared, so each page view still carries it.
    override fun dispatchEvent() {
        super.dispatchEvent()

        dispatchPerformanceEvent()
        model?.let {
            ProductOmniEvents.dispatchPageView(it)
            ProductAppsFlyerEvents.dispatchPageView(it)
            ProductMoEngageEvents.dispatchPageView(it)
        }

        // Reset the recommendations source once the page view was dispatched
        model?.recommendationsSource = null
    }

    /**
     * Falls back to the navigate-away value when no exit interaction was set.
     */
    override fun updateExitInteraction(model: ProductTrackingModel) {
        // Runs after the base update, so navigateAway is used only when the base left
        // exitInteraction null or empty.
        super.updateExitInteraction(model)
        if (model.exitInteraction.isNullOrEmpty()) {
            model.exitInteraction = model.navigateAway
        }
    }

    override fun dispatchOmniEvent(event: PageAction) {
        ProductOmniEvents.dispatch(event)
    }

    // Builds the single-product shipping payload used for EDD events. The size field holds the
    // number of available sizes, not a size: three sizes give "3", and a null pair gives "0".
    // Price fields stay null when productPrice is null, and eddSource is always the fixed string
    // "algorithm".
    private fun createProductShippingOptions(
        product: Product,
        productPrice: ProductPrice?,
        merchantId: Int,
        trackingDeliveryDates: List<ServiceTypeDates>,
        allAvailableSizes: Pair<String, List<ProductSizeModel>>?
    ): ProductShippingOptions {
        val sizesAmount = allAvailableSizes?.second?.size ?: 0

        return ProductShippingOptions(
            eddSource = "algorithm",
            products = listOf(
                ProductDetailShippingOptions(
                    discount = productPrice?.discountRate,
                    estimatedDeliveryDate = getEstimatedDeliveryDates(trackingDeliveryDates),
                    finalPrice = productPrice?.priceInclTaxes,
                    fulfillmentDate = product.fulfillmentDate,
                    merchantId = "$merchantId",
                    price = productPrice?.priceWithoutPromotion,
                    priceCurrency = productPrice?.currencyIsoCode,
                    productId = product.productId.toString(),
                    size = "$sizesAmount"
                )
            )
        )
    }

    private fun dispatchPerformanceEvent() {
        model?.let {
            PerformanceOmniEvents.dispatchTimePerformanceScreenTracking(
                uniqueViewId = it.uniqueViewId,
                values = it.performanceTracking.data
            )
        }
    }

    // Returns null for an empty input list; otherwise it returns one tag entry per product, in
    // input order. A product whose promotions are null or have no display names is recorded with
    // the single tag "null", paired with the product id as a string.
    private fun formatPromoTagItemList(productListSummary: List<ProductSummary>): ArrayList<ProductPromoLabelTag>? {
        var promoTagItemList: ArrayList<ProductPromoLabelTag>? = null

        productListSummary.forEach { product ->
            val promoTagList = product.promotions
                    ?.mapNotNull { it.displayName }
                    ?.let { tagList ->
                        if (tagList.isNullOrEmpty()) {
                            null
                        } else tagList
                    } ?: listOf("null")

            val promoTag = ProductPromoLabelTag(promoTagList, product.id.toString())

            // The list is created on the first product, so it stays null only when the loop never
            // runs.
            if (promoTagItemList == null) promoTagItemList = arrayListOf(promoTag)
            else promoTagItemList?.add(promoTag)
        }

        return promoTagItemList
    }

    // Missing or non-positive rewards become 0.0. For example, -5.0 gives 0.0 and 12.5 stays 12.5;
    // setProductDetails later truncates the result with toInt, giving 12.
    private fun getCreditReward(productPrice: ProductPrice?): Double {
        return productPrice?.creditReward
                ?.takeIf { it > 0 }
            ?: 0.0
    }

    // A null or empty list yields null rather than an empty list. Each remaining entry keeps its
    // delivery type string and its min and max dates unchanged.
    private fun getEstimatedDeliveryDates(
        trackingDeliveryDates: List<ServiceTypeDates>?
    ): List<EstimatedDeliveryDate>? {
        return if (trackingDeliveryDates.isNullOrEmpty()) {
            null
        } else {
            trackingDeliveryDates.map { tracking ->
                EstimatedDeliveryDate(
                    deliveryType = tracking.deliveryTypeString,
                    max = tracking.maxDate,
                    min = tracking.minDate
                )
            }
        }
    }

    // PriceUtils classifies the price from the pre-promotion and tax-inclusive values. Any string
    // other than the two handled here leaves priceType null.
    private fun getPriceType(productPrice: ProductPrice): PriceType? {
        val priceWithoutPromotion = productPrice.priceWithoutPromotion
        val priceInclTaxes = productPrice.priceInclTaxes

        val priceTypeString = PriceUtils.getPriceTypeWithProductPrice(priceWithoutPromotion, priceInclTaxes)

        return when (priceTypeString) {
            "FullPrice" -> PriceType.FullPrice
            "SalePrice" -> PriceType.Sale
            else -> null
        }
    }

    private fun getTagNames(priceTags: List<PriceTag>): List<String> {
        val priceTagsNames = arrayListOf<String>()

        priceTags.forEach {
            priceTagsNames.add(it.name)
        }

        return priceTagsNames
    }

    // Every gender other than woman, man or kid is reported as Undefined.
    private fun getViewGender(gender: Product.ProductGender): ViewGender =
        when (gender) {
            Product.ProductGender.WOMAN -> ViewGender.Women
            Product.ProductGender.MAN -> ViewGender.Men
            Product.ProductGender.KID -> ViewGender.Kids
            else -> ViewGender.Undefined
        }

    // Used only for the simplified PDP, before the wishlist event is sent. It tags the action area
    // and clears hasError on the shared model so that dispatchMoveToWishlist reads those values.
    private fun setModelToTrackWishlistOfSimplifiedPDP() {
        model?.let {
            it.actionArea = "simplified pdp"
            it.hasError = false
        }
    }

    // A null price leaves every price field as it was. When priceWithoutPromotion is not positive,
    // the full price falls back to the tax-inclusive price. For example, 100.0 and 80.0 give full
    // 100.0 and sale 80.0, while 0.0 and 80.0 give full 80.0 and sale 80.0.
    private fun setPriceDetails(model: ProductTrackingModel, price: ProductPrice?) {
        price?.let {
            val priceWithoutPromotion = it.priceWithoutPromotion

            model.priceCurrency = it.currencyIsoCode
            model.unitSalePrice = it.priceInclTaxes
            model.unitFullPrice = if (priceWithoutPromotion > 0.0) priceWithoutPromotion else it.priceInclTaxes
            model.priceType = getPriceType(it)
        }
    }

    // Reads the product, currency and sale price already on the model, so it reflects the last
    // setProductDetails or trackSelectSize call. A missing view id or size id is sent as an empty
    // string.
    private fun trackWishlistAppFlyerEvents() {
        val uniqueViewId = model?.uniqueViewId ?: ""
        WishListAppsFlyerEvents.dispatchAddToWishList(
            productId = model?.productId,
            priceCurrency = model?.priceCurrency,
            unitSalePrice = model?.unitSalePrice,
            uniqueViewId = uniqueViewId,
            size = model?.sizeId ?: ""
        )
        WishListFirebaseEvents.dispatchAddToWishList(
            productId = model?.productId,
            currencyCode = model?.priceCurrency,
            price = model?.unitSalePrice
        )
    }

    fun dispatchOnClickVTL() {
        model?.let {
            ProductOmniEvents.dispatchViewTheLookAction(it)
        }
    }

    // Returns the live model reference, so any change a caller makes shows up in later events.
    fun getTrackingModel(): ProductTrackingModel? {
        return model
    }

    fun setComponentList(componentsList: List<Map<String, String>>) {
        model?.let {
            it.messageComponentsList = componentsList
        }
    }

    // The stored value is sent later as attributesList by trackOpenPreOwnedBottomSheet.
    fun setConditionTracking(condition: ProductAttribute?) {
        model?.let {
            // A null attribute, null values or an empty values list yields null. Only the first
            // value's id is kept.
            it.attributesList = condition?.values?.firstOrNull()?.id?.toString()
        }
    }

    // Fills the model with the product, brand, category, stock, price and tag data that the page
    // view and most later events read. The line-items payload is built before the model check, so
    // the use case runs even when there is no model.
    fun setProductDetails(
        product: Product,
        productPrice: ProductPrice?,
        merchantId: Int,
        priceTags: List<PriceTag>?,
        allAvailableSizes: Pair<String, List<ProductSizeModel>>?
    ) {
        // Total sizes available
        val sizesAmount = allAvailableSizes?.second?.size ?: 0

        val productId = product.productId
        // The final-sale flag comes from the product's labels through the injected use case and
        // goes into the line-items payload.
        val isFinalSale = isFinalSaleProductUseCase.invoke(product.labels)
        val lineItems = LineItemsWithPriceTagList(
            productId,
            priceTags?.let { getTagNames(it) } ?: emptyList(),
            isFinalSale,
            getCreditReward(productPrice).toInt()
        )

        model?.let { model ->
            setPriceDetails(model, productPrice)

            model.productId = product.productId
            model.viewGender = getViewGender(product.gender)
            // The department uses every category id, while categoryId uses the first category and
            // categoryName uses the last.
            model.department = product.categories.map { it.id }.getDepartmentNames()
            model.designerId = product.brand.id
            model.designerName = product.brand.name
            model.brandName = product.brand.name
            model.isExclusive = product.brand.isExclusive
            // -1 marks a product with no categories.
            model.categoryId = product.categories.firstOrNull()?.id ?: -1
            model.totalStock = ProductUtils.getProductQuantity(product)
            model.numberOfSizes = sizesAmount
            model.merchantId = merchantId
            // The merchant id fills both merchantId and storeId.
            model.storeId = merchantId
            model.lineItems = lineItems.toJsonArrayStringEscaped()
            // No promotions, or an empty list, leave tagList null; otherwise display names are
            // joined with ", ".
            model.tagList = productPrice?.promotions
                ?.takeIf { it.isNotEmpty() }
                ?.joinToString(", ") { it.displayName.toString() }

            // Label ids are joined the same way; an empty label list gives null.
            model.tagSkuList = product.labels
                .takeIf { it.isNotEmpty() }
                ?.map { it.id }
                ?.joinToString(", ")
            model.categoryName = product.categories.lastOrNull()?.name
            model.isPreOrder = ProductUtils.isPreOrder(product.labels)
        }
    }

    // Stores the shipping payload as an escaped JSON string on the model. trackLoadEDD and
    // trackChangedSizeEDD send this stored string, so this must run before them or they send null.
    fun setProductShippingOptions(
        product: Product,
        productPrice: ProductPrice?,
        merchantId: Int,
        estimatedDeliveryDates: EstimatedDeliveryDates,
        allAvailableSizes: Pair<String, List<ProductSizeModel>>?
    ) {
        val productShippingOptions = createProductShippingOptions(
            product,
            productPrice,
            merchantId,
            estimatedDeliveryDates.trackingDeliveryDates,
            allAvailableSizes
        )

        model?.let {
            it.productShippingOptions = productShippingOptions.toJsonStringEscaped()
        }
    }

    fun setShippingAndReturnsViewed() {
        model?.let {
            it.shippingAndReturnsViewed = true
        }
    }

    fun setViewTheLook(shopTheLookProductId: Int) {
        model?.let {
            it.shopTheLook = shopTheLookProductId
        }
    }

    // The omni add-to-bag event is always sent when there is a model, carrying any error. The
    // Firebase, MoEngage and AppsFlyer events and the addedToBag flag follow only on success.
    fun trackAddToBag(
        actionArea: String?,
        hasError: Boolean?,
        errorMessage: String?,
        isRecommendedSizeSelected: Boolean,
        variantId: String
    ) {
        model?.let {
            ProductOmniEvents.dispatchAddToBag(
                actionArea,
                hasError,
                errorMessage,
                it,
                PDPTrackingValue.AddToBagValue(
                    recommendedSize = isRecommendedSizeSelected,
                    preOrder = if (it.isPreOrder == true) "on" else "off"
                )
            )
        }

        // Only an explicit false counts as success; a null hasError skips the success path.
        if (hasError == false) {
            model?.addedToBag = true
            model?.let {
                ProductFirebaseEvents.dispatchAddToBag(
                    productId = model?.productId,
                    currency = model?.priceCurrency,
                    price = model?.unitFullPrice
                )

                ProductMoEngageEvents.dispatchAddToBag(
                    productId = model?.productId ?: -1,
                    variantId = variantId,
                )

                ProductAppsFlyerEvents.dispatchAddToBag(it)
            }
        }
    }

    fun trackBestPriceBottomSheetInteraction(
        trackingValue: BestPriceTagListValue,
        interactionType: String
    ) {
        model?.let {
            ProductOmniEvents.dispatchBestPriceBottomSheetInteraction(
                uniqueViewId = it.uniqueViewId,
                trackingValue = trackingValue,
                interactionType = interactionType
            )
        }
    }

    // Sends whatever shipping JSON was last stored, so setProductShippingOptions should be called
    // again after a size change that alters delivery dates.
    fun trackChangedSizeEDD() {
        model?.let {
            ProductOmniEvents.dispatchChangedSizeEDD(
                model = it,
                productShippingOptions = it.productShippingOptions
            )
        }
    }

    fun trackCloseSizeSelector(
        actionArea: String,
        closeSizeSelector: CloseSizeSelectorTracking
    ) {
        model?.let {
            ProductOmniEvents.dispatchCloseSizeSelector(actionArea, it, closeSizeSelector)
        }
    }

    // Also stores the action area as contactType on the model, where later events built from the
    // model can read it.
    fun trackContactUs(actionArea: String, buttonAction: String) {
        model?.let {
            it.contactType = actionArea
            ProductOmniEvents.trackContactType(
                uniqueViewId = it.uniqueViewId,
                contactType = actionArea,
                buttonAction = buttonAction,
            )
        }
    }

    fun trackContextualInteractionAction(
        actionArea: ContextualTrackingActionArea,
        messageID: String,
        interactionType: ContextualTrackingInteractionType
    ) {
        model?.let {
            ProductOmniEvents.dispatchContextualInteractionAction(
                uniqueViewId = it.uniqueViewId,
                actionArea = actionArea,
                interactionType = interactionType,
                messageId = messageID
            )
        }
    }

    fun trackContextualModalInteraction(
        interactionType: ContextualTrackingInteractionType,
        messageId: String
    ) {
        model?.let {
            ProductOmniEvents.dispatchContextualModalInteraction(
                uniqueViewId = it.uniqueViewId,
                interactionType = interactionType,
                messageId = messageId
            )
        }
    }

    fun trackDeliveryAndReturnsCollapse() {
        model?.let {
            ProductOmniEvents.dispatchDeliveryAndReturnsCollapse(it)
        }
    }

    fun trackDeliveryAndReturnsExpand() {
        model?.let {
            ProductOmniEvents.dispatchDeliveryAndReturnsExpand(it)
        }
    }

    fun trackDidHavePromotion(valTrackData: TotalLineItemsValue) {
        model?.let {
            ProductOmniEvents.trackDidHavePromotions(it.uniqueViewId, valTrackData)
        }
    }

    // Fires when either fitting text is present or measurements are eligible. An empty string
    // together with false sends nothing.
    fun trackFittingInformationAndOrProductMeasurementsAreAvailable(
        responseFittingInformation: String,
        measurementsEligible:Boolean
    ) {
        if (responseFittingInformation.isNotEmpty() || measurementsEligible == true) {
            model?.let {
                ProductOmniEvents.dispatchFittingInformationAndProductMeasurementsAvailable(it)
            }
        }
    }

    fun trackHasProductsEligibleCredit(hasProductsEligibleCredit: Boolean) {
        model?.let {
            it.hasProductsEligibleCredit = hasProductsEligibleCredit
        }
    }

    // Only sets the flag; events built from the model read it later.
    fun setF90Item(isF90Item: Boolean) {
        model?.isF90Item = isF90Item
    }

    // Once set to true, nothing in this class resets the flag.
    fun setCheckLocationShipInfo() {
        model?.checkLocationShipInfo = true
    }

    fun trackDelivery90CheckPostalCodeClicked() {
        model?.let { dispatchOmniEvent(ViewDelivery90Action(it.uniqueViewId, PageActionTracker.DID_TAP_DELIVERY_90_CHECK_CODE)) }
    }

    fun trackDelivery90DismissClicked() {
        model?.let { dispatchOmniEvent(ViewDelivery90Action(it.uniqueViewId, PageActionTracker.DID_TAP_DELIVERY_90_DISMISS)) }
    }

    fun trackAboutTheBrand(collapsed: Boolean) {
        model?.let {
            // true maps to the collapse tracker and false to the expand tracker.
            val tid = if (collapsed) PageActionTracker.DID_COLLAPSE_ABOUT_THE_BRAND else PageActionTracker.DID_EXPAND_ABOUT_THE_BRAND
            dispatchOmniEvent(AboutTheBrandAction(tid, it.uniqueViewId))
        }
    }

    /** A merchant's own message is tracked as the promotional label, any other as the PDP touchpoint. */
    fun trackTapPDPBannerMessage(isMerchantMessage: Boolean?, messageType: String) {
        model?.let {
            val area = if (isMerchantMessage == true) InfoBannerActionAreas.PromotionalLabel else InfoBannerActionAreas.GlobalTouchpointOnPDP
            dispatchOmniEvent(DidTapPOSBannerAction(messageType, it.uniqueViewId, actionArea = area.toString(), messageId = it.messageId))
        }
    }

    /** The merchant's name stands for the message when the page has no message id. */
    fun trackTapBannerMessageNew(actionArea: InfoBannerActionAreas, merchantName: String, followingEvents: InfoBannerFollowingEvents) {
        model?.let {
            dispatchOmniEvent(buildDidTapPOSBannerActionNew(it.uniqueViewId, actionArea, it.messageId ?: merchantName, followingEvents))
        }
    }

    fun trackInYourBagOrGoToBag(actionArea: String?, interactionType: String?) {
        model?.let {
            ProductOmniEvents.dispatchInYourBagOrGoToBag(
                actionArea = actionArea,
                interactionType = interactionType,
                model = it
            )
        }
    }

    fun trackInteractWithSubscriptionComponent(
        actionArea: SubscriptionsTrackingActionArea,
        interaction: SubscriptionsTrackingInteractionType
    ) {
        model?.let {
            ProductOmniEvents.trackInteractWithSubscriptionComponent(
                uniqueViewId = it.uniqueViewId,
                actionArea = actionArea,
                interactionType = interaction,
                value = SubscriptionsTrackingValue.AllTopics,
            )
        }
    }

    fun trackInteractionWithRewardCreditExplanationBottomSheet(
        interactionType: CreditsAndRewardsBottomSheetInteractionType
    ) {
        model?.let {
            ProductOmniEvents.dispatchInteractionRewardCreditBottomSheet(
                uniqueViewId = it.uniqueViewId,
                interactionType = interactionType
            )
        }
    }

    fun trackLoadEDD() {
        model?.let {
            ProductOmniEvents.dispatchLoadEDD(
                model = it,
                productShippingOptions = it.productShippingOptions
            )
        }
    }

    fun trackLoadMessagingToolComponent(
        actionArea: ContextualTrackingActionArea,
        messageIdList: List<String>
    ) {
        model?.let {
            ProductOmniEvents.dispatchLoadedMessagingToolComponent(
                uniqueViewId = it.uniqueViewId,
                actionArea = actionArea,
                messageIdList = messageIdList
            )
        }
    }

    fun trackLoadSubscriptionBanner(actionArea: SubscriptionsTrackingActionArea) {
        model?.let {
            ProductOmniEvents.trackLoadSubscriptionBanner(
                uniqueViewId = it.uniqueViewId,
                actionArea = actionArea,
            )
        }
    }

    // The product id falls back to -1 when the model has none. The other values are passed through
    // as received.
    fun trackLoadTailorSize(
        isEligible: Boolean,
        sizeId: String?,
        hasStock: Boolean,
        order: Int?,
        sizeScaleId: String?,
        sizeDescription: String?
    ) {
        model?.let {
            val returnValue = PDPTrackingValue.RecommendedTailorSizeValue(
                isEligible = isEligible,
                sizeId = sizeId,
                hasStock = hasStock,
                order = order,
                sizeScaleId = sizeScaleId,
                productId = it.productId ?: -1,
                sizeDescription = sizeDescription
            )

            ProductOmniEvents.dispatchLoadTailorSize(
                uniqueViewId = it.uniqueViewId,
                value = returnValue
            )
        }
    }

    // Tracks a wishlist add for a product shown in a module, using the ids and price passed in
    // rather than the page product's. Nothing is sent unless the model exists and has a unique
    // view id. Size and variant are sent empty.
    fun trackModuleAddToWishlist(productId: Int, unitSalePrice: Double, priceCurrency: String) {
        model?.let { model ->
            model.uniqueViewId?.let {
                WishListAppsFlyerEvents.dispatchAddToWishList(
                    productId = productId,
                    priceCurrency = priceCurrency,
                    unitSalePrice = unitSalePrice,
                    uniqueViewId = it,
                    size = ""
                )

                WishListFirebaseEvents.dispatchAddToWishList(
                    productId = productId,
                    currencyCode = priceCurrency,
                    price = unitSalePrice
                )

                WishListOmniEvents.dispatchWishlistActionFromLocalModule(
                    uuid = it,
                    productId = productId,
                    interactionType = WishListInteraction.Add
                )

                WishListMoEngageEvents.dispatchAddToWishList(
                    productId = productId,
                    variantId = ""
                )
            }
        }
    }

    // The removal path sends only the omni and MoEngage events, with the same model and view-id
    // requirement as the add path.
    fun trackModuleRemoveFromWishlist(productId: Int) {
        model?.let { model ->
            model.uniqueViewId?.let {

                WishListOmniEvents.dispatchWishlistActionFromLocalModule(
                    uuid = it,
                    productId = productId,
                    interactionType = WishListInteraction.Remove
                )

                WishListMoEngageEvents.dispatchRemoveFromWishList(
                    productId = productId,
                    variantId = ""
                )
            }
        }
    }

    // Sets the model's interaction type before the omni event, because dispatchMoveToWishlist
    // reads it from the model. The MoEngage add or remove events are sent even when the model is
    // null, with -1 as the product id.
    fun trackMoveToWishlist(
        isAdd: Boolean,
        appPage: AppPage,
        actionArea: String?,
        variantId: String
    ) {
        // The simplified-page tagging must run before the dispatch below so the event carries the
        // simplified action area.
        if (appPage == Constants.AppPage.SIMPLE_PDP) {
            setModelToTrackWishlistOfSimplifiedPDP()
        }

        val interaction = if (isAdd) WishListInteraction.Add else WishListInteraction.Remove
        model?.interactionType = interaction

        model?.let {
            ProductOmniEvents.dispatchMoveToWishlist(it, actionArea)
        }

        // App Flyer
        if (isAdd) {
            trackWishlistAppFlyerEvents()

            WishListMoEngageEvents.dispatchAddToWishList(
                productId = model?.productId ?: -1,
                variantId = variantId
            )
        } else {
            WishListMoEngageEvents.dispatchRemoveFromWishList(
                productId = model?.productId ?: -1,
                variantId = variantId
            )
        }
    }

    // Sends the tags stored earlier by setConditionTracking and setProductDetails; any of them
    // still unset is passed as null.
    fun trackOpenPreOwnedBottomSheet(actionArea: String) {
        model?.let {
            ProductOmniEvents.trackOpenPreOwnedBottomSheet(
                uniqueViewId = it.uniqueViewId,
                actionArea = actionArea,
                attributesList = it.attributesList,
                tagSkuList = it.tagSkuList,
                tagList = it.tagList
            )
        }
    }

    fun trackOpenSizeSelector(
        actionArea: String,
        openSizeSelector: OpenSizeSelectorTracking
    ) {
        model?.let {
            ProductOmniEvents.dispatchOpenSizeSelector(actionArea, it, openSizeSelector)
        }
    }

    // A null product id is sent as the string "null", because a nullable Int is converted with
    // toString.
    fun trackOutOfStockProduct() {
        model?.let {
            ProductOmniEvents.dispatchOutOfStockProduct(
                uniqueViewId = it.uniqueViewId,
                value = it.productId.toString()
            )
        }
    }

    fun trackPaybackTermsAndConditions(actionArea: String, interactionType: String) {
        model?.let {
            ProductOmniEvents.dispatchPaybackTermsAndConditions(
                uniqueViewId = it.uniqueViewId,
                actionArea = actionArea,
                interactionType = interactionType
            )
        }
    }

    // Runs without a model check; with no model, every field is passed as null.
    fun trackPdpVisited() {
        ProductFirebaseEvents.dispatchPdpVisited(
            productId = model?.productId,
            currency = model?.priceCurrency,
            itemPrice = model?.unitSalePrice
        )
    }

    fun trackPreOrderCloseAction() {
        model?.let {
            BagOmniEvents.dispatchPreOrderCloseAction(
                uniqueViewId = it.uniqueViewId
            )
        }
    }

    fun trackPreOrderGotItAction() {
        model?.let {
            BagOmniEvents.dispatchPreOrderGotItAction(
                uniqueViewId = it.uniqueViewId
            )
        }
    }

    // Stores the chosen size and refreshes both prices from the price given for that size, then
    // sends the select-size event with the updated model. Currency and price type stay as
    // setProductDetails set them.
    fun trackSelectSize(
        selectedSizeTrackingProperties: SelectedSizeTrackingProperties,
        price: ProductPrice?
    ) {
        val productPriceNewValue = price?.priceWithoutPromotion
        val productSalePriceNewValue = price?.priceInclTaxes
        // The same fallback as setPriceDetails: a pre-promotion price of 0.0 fails takeIf, so the
        // tax-inclusive price is used. Unlike setPriceDetails, a null price here overwrites both
        // stored prices with null.
        val unitFullPrice = productPriceNewValue?.takeIf { it > 0.0 } ?: price?.priceInclTaxes

        model?.let { model ->
            model.sizeModel = selectedSizeTrackingProperties.sizeName
            model.sizeId = selectedSizeTrackingProperties.itemSize
            model.scaleId = selectedSizeTrackingProperties.scaleList
            model.unitSalePrice = productSalePriceNewValue
            model.unitFullPrice = unitFullPrice

            ProductOmniEvents.dispatchSelectSize(
                model = model,
                selectedSizeTrackingProperties = selectedSizeTrackingProperties
            )
        }
    }

    fun trackShareButtonClicked(actionArea: String?) {
        model?.let {
            ProductOmniEvents.dispatchTapShareButton(
                uniqueViewId = it.uniqueViewId,
                actionArea = actionArea
            )
        }
    }

    fun trackShopAllModuleLoad() {
        model?.let {
            ProductOmniEvents.dispatchShopAllModuleLoad(model = it)
        }
    }

    fun trackShopAllModuleOpen() {
        model?.let {
            ProductOmniEvents.dispatchShopAllModuleOpen(model = it)
        }
    }

    fun trackShowBestPriceBottomSheet(trackingValue: BestPriceTagListValue) {
        model?.let {
            ProductOmniEvents.dispatchShowBestPriceBottomSheet(
                uniqueViewId = it.uniqueViewId,
                trackingValue = trackingValue
            )
        }
    }

    fun trackShowSellerDetailsBottomSheet(actionArea: String) {
        model?.let {
            ProductOmniEvents.trackShowSellerDetailsBottomSheet(
                actionArea = actionArea,
                uniqueViewId = it.uniqueViewId
            )
        }
    }

    fun trackSizeUnit(sizeUnit: String) {
        model?.let {
            val trackingValue = DidToggleMeasurementUnitValue(unit = sizeUnit)
            ProductOmniEvents.dispatchSizeUnit(
                model = it,
                value = trackingValue
            )
        }
    }

    // Unlike its neighbours, this dispatches without checking the model.
    fun trackSwipeGallery() {
        ProductOmniEvents.dispatchSwipeGallery(uniqueViewId())
    }

    fun trackTapNonReturnableClose() {
        model?.let {
            ProductOmniEvents.dispatchTapNonReturnableCloseAction(it.uniqueViewId)
        }
    }

    fun trackTapNonReturnableGotIt() {
        model?.let {
            ProductOmniEvents.dispatchTapNonReturnableGotItAction(it.uniqueViewId)
        }
    }

    fun trackTapNonReturnableOutside() {
        model?.let {
            ProductOmniEvents.dispatchTapNonReturnableOutsideAction(it.uniqueViewId)
        }
    }

    fun trackTapNonReturnablePolicy() {
        model?.let {
            ProductOmniEvents.dispatchTapNonReturnablePolicyAction(it.uniqueViewId)
        }
    }

    fun trackTapNonReturnableTag() {
        model?.let {
            ProductOmniEvents.dispatchTapNonReturnableTagAction(it.uniqueViewId)
        }
    }

    // The tapped size is stored before dispatch, so the event and later model-based events carry
    // it.
    fun trackTapSizeChip(size: String) {
        model?.let {
            it.itemSize = size
            ProductOmniEvents.dispatchTapSizeChip(model = it)
        }
    }

    fun trackToggleSizeAndFit(state: String) {
        model?.let {
            ProductOmniEvents.dispatchToggleSizeAndFit(model = it, state = state)
        }
    }

    fun trackViewSizeGuide(actionArea: String) {
        model?.let {
            ProductOmniEvents.dispatchViewSizeGuide(actionArea, model = it)
        }
    }

    // A null or empty list leaves the existing messageId untouched. Otherwise the ids are joined
    // with commas, so ["a", "b"] becomes "a,b". The banner tap methods send this value.
    fun updateModelMessageId(messageIds: List<String>?) {
        if (model == null) {
            return
        }

        model?.let {
            messageIds?.let { messageIdsList ->
                if (messageIdsList.isNotEmpty())
                    it.messageId = messageIdsList.joinToString(separator = ",")
            }
        }
    }

    // Each call with a non-empty summary list appends one map whose single key is
    // itemListType.value. Repeating a call with the same type adds a second map rather than
    // replacing the first. A null or empty list, or a null model, changes nothing.
    fun updateModelPromoTagItemList(
        itemListType: ProductPromoLabelItemListType,
        productSummaryList: List<ProductSummary>?
    ) {
        productSummaryList?.let {
            formatPromoTagItemList(it)?.let { itemListFormatted ->
                model?.let { model ->
                    val listItemMap = hashMapOf<String, List<ProductPromoLabelTag>>().apply {
                        this[itemListType.value] = itemListFormatted
                    }
                    if (model.itemList == null) {
                        model.itemList = arrayListOf(listItemMap)
                    } else {
                        model.itemList?.add(listItemMap)
                    }
                }
            }
        }
    }

    // Records the reached phase on the model. The collected timings are sent later by
    // dispatchPerformanceEvent during dispatchEvent.
    fun updateTimePerformanceTrackingPhase(screenPhase: ScreenPhase) {
        model?.let {
            it.screenReached(screenPhase)
        }
    }
}

/** The info-banner area a PDP or bag touch point is tracked under; other touch points count as a global POS. */
fun TouchPoint.toInfoBannerActionArea(): InfoBannerActionAreas = when (this) {
    TouchPoint.PDPInformationCard -> InfoBannerActionAreas.GlobalTouchpointOnPDP
    TouchPoint.PDPInformationCard2 -> InfoBannerActionAreas.SecondGlobalTouchpointOnPDP
    TouchPoint.BagInformationCard -> InfoBannerActionAreas.GlobalTouchpointOnShoppingBag
    TouchPoint.BagInformationCard2 -> InfoBannerActionAreas.SecondGlobalTouchpointInShoppingBag
    TouchPoint.ProductTag -> InfoBannerActionAreas.ProductTap
    TouchPoint.HomePagePopUp -> InfoBannerActionAreas.HomepageBanner
    else -> InfoBannerActionAreas.POS
}
