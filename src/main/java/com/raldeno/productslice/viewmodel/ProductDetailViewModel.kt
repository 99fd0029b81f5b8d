/*
 * Runs the product detail page. A post to basicInfoTrigger fetches the product into productData,
 * which loads the similar and brand listings; once the fetch succeeds, the combined flag turns the
 * product into UI models and tab elements. Size choice, checkout, promotion pop-ups, wishlist
 * changes and navigation reach the screen as one-shot Event LiveData, while Compose state holds
 * the folded sections, the selected tab and the basic info. Logins arrive through the EventBus
 * listener registered in init and removed in onCleared, and each spend-level emission refetches
 * the product. Checkout needs a user id; without one the item is parked until login replays it.
 */
package com.raldeno.productslice.viewmodel

import android.content.res.Resources
import androidx.annotation.StringRes
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope

import com.raldeno.appkit.common.Event
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.eventbus.EventBus
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.utils.combine
import com.raldeno.appservice.checkout.CheckoutOrder
import com.raldeno.appservice.checkout.CheckoutRequest
import com.raldeno.appservice.models.getGenderFilter
import com.raldeno.appservice.product.Product
import com.raldeno.appservice.search.SearchFilter
import com.raldeno.appservice.search.designerStyleIds
import com.raldeno.appservice.user.AccountEvent
import com.raldeno.appservice.user.AccountRepository
import com.raldeno.appservice.user.User
import com.raldeno.pandakit.analytics.ExitInteraction
import com.raldeno.pandakit.content.CachedContentRepository
import com.raldeno.pandakit.content.models.PolicyConfig
import com.raldeno.pandakit.events.CheckoutEvent
import com.raldeno.pandakit.fragments.TermsAndConditionsFragment
import com.raldeno.pandakit.navigations.getPageName
import com.raldeno.pandakit.navigations.ProductDetailParameter
import com.raldeno.pandakit.navigations.ProductListingParameter
import com.raldeno.pandakit.navigations.PromotionDetailParameter
import com.raldeno.pandakit.navigations.SizeSelectParameter
import com.raldeno.pandakit.navigations.SocialShareParameter
import com.raldeno.pandakit.repos.AffiliateRepository
import com.raldeno.pandakit.repos.CachedSpendLevelRepository
import com.raldeno.pandakit.repos.GamificationChannel
import com.raldeno.pandakit.repos.track
import com.raldeno.pandakit.sales.getDefaultPriceTypes
import com.raldeno.pandakit.search.SearchRepository
import com.raldeno.pandakit.socialshare.PosterInfo
import com.raldeno.pandakit.search.source.ProductListDataSource
import com.raldeno.pandakit.uimodel.BottomButtonsStyle
import com.raldeno.pandakit.uimodel.GridItemUiModel
import com.raldeno.pandakit.uimodel.MerchantSizeVariant
import com.raldeno.pandakit.uimodel.getMerchantSelection
import com.raldeno.pandakit.uimodel.ProductItemUiModel
import com.raldeno.pandakit.usp.USPUiState
import com.raldeno.productslice.ProductDetailActions
import com.raldeno.productslice.ProductSlice
import com.raldeno.productslice.R
import com.raldeno.productslice.analytics.PDPModule
import com.raldeno.productslice.analytics.PromotionType
import com.raldeno.productslice.analytics.STLSource
import com.raldeno.productslice.model.BasicInfoUiState
import com.raldeno.productslice.model.FittingAndMeasurementUIModel
import com.raldeno.productslice.model.FoldableItem
import com.raldeno.productslice.model.PDPUiElement
import com.raldeno.productslice.model.PDPUiModel
import com.raldeno.productslice.model.PLPNavigationTarget
import com.raldeno.productslice.model.ShopTheLookControlState
import com.raldeno.productslice.model.getCategoryTree
import com.raldeno.productslice.model.toPDPUiModels
import com.raldeno.productslice.model.PriceDisclaimer
import com.raldeno.productslice.repository.ProductRepository
import com.raldeno.productslice.repository.SocialShareRepository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

/**
 * ProductDetailViewModel handle complete business logic for product detail screen.
 */
class ProductDetailViewModel(
    val params: ProductDetailParameter,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val productRepo: ProductRepository,
    private val searchRepo: SearchRepository,
    private val accountRepository: AccountRepository,
    private val cachedSpendLevelRepo: CachedSpendLevelRepository,
    private val cachedContentRepo: CachedContentRepository,
    private val socialShareRepo: SocialShareRepository,
) : ViewModel(), AccountEvent, ProductDetailActions {

    /**
     * selectVariant clears this once the user picks a size by hand; nothing here sets it back to
     * true.
     */
    internal var autoSelectEnabled: Boolean = true

    // Trigger to fetch basic info
    private val basicInfoTrigger = MutableLiveData<Unit>().apply { postValue(Unit) }

    // Fired whenever a size has been selected
    private val sizeChangeTrigger = MutableLiveData<Unit>().apply { postValue(Unit) }

    // Trigger when product data changes
    val productData = MutableLiveData<Product>()

    /**
     * Snackbar text paired with an optional Int; showSnackbarMessage always posts null as the Int.
     */
    val snackbarMessage = MutableLiveData<Event<Pair<String, Int?>>>()

    /**
     * Only updateBottomButtonsStyle writes this, and only for a product whose isAvailable is
     * exactly false.
     */
    private val bottomButtonsStyleMutable = MutableLiveData<BottomButtonsStyle>()
    val bottomButtonsStyle: LiveData<BottomButtonsStyle>
        get() = bottomButtonsStyleMutable

    /**
     * showPromotionDetailPopup posts Loading here only while promotion content must first be
     * fetched, then Success with the promo codes; no Failure is posted.
     */
    private val promotionDetailResultMutable = MutableLiveData<Event<Result<PromotionDetailParameter>>>()
    val promotionDetailResult: LiveData<Event<Result<PromotionDetailParameter>>>
        get() = promotionDetailResultMutable

    internal val gamificationChannel = GamificationChannel.PDP

    /**
     * Empty handler: a failure in either extra-info child coroutine is dropped, so the other fetch
     * under supervisorScope carries on and the failed list keeps its previous value.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ ->
    }

    /**
     * Built only when the parameters carry an affiliate parameter; its tracking is launched once,
     * at construction, in viewModelScope.
     */
    val affiliateRepo: AffiliateRepository? = params.affiliateParameter?.let {
        AffiliateRepository(it)
    }?.also {
        viewModelScope.launch {
            it.track()
        }
    }

    /**
     * Seeded with the item from the parameters, so a page opened with a checkout item replays it
     * once; onUserDidLogin reuses this stream to resume a parked checkout.
     */
    private val checkoutItemEventMutable = MutableLiveData<Event<CheckoutRequest.Item>>().also {
        params.item?.let { item ->
            it.postValue(Event(item))
        }
    }

    val checkoutItemEvent: LiveData<Event<CheckoutRequest.Item>>
        get() = checkoutItemEventMutable

    /**
     * Written by showBottomSheet; getShopTheLookModule reads the last value with peekContent, so
     * it still works after the screen has consumed the event.
     */
    val stlSourceEvent = MutableLiveData<Event<STLSource>>()

    /** The shop-the-look sheet to open, with the source that opened it. */
    val showShopTheLook: LiveData<Event<STLSource>>
        get() = stlSourceEvent

    /**
     * Half the physical screen height in pixels, from Resources.getSystem rather than the app's
     * resources, computed once on first read; a 2400 px tall screen gives 1200.
     */
    val peekHeight: Int by lazy {
        Resources.getSystem().displayMetrics.heightPixels / 2
    }

    var pageSize = 5

    /**
     * The JvmName keeps the property getter from clashing with the getFoldedItems() override,
     * which would otherwise have the same JVM signature. The set starts with PriceDisclaimer only.
     */
    @get:JvmName("foldedItemsState")
    val foldedItems: MutableState<Set<FoldableItem>> = mutableStateOf(
        value = setOf<FoldableItem>(
            PriceDisclaimer,
        )
    )

    /**
     * Runs before the properties declared below it are initialized, so it only touches
     * basicInfoTrigger, which is set above. The registration is paired with the unregister in
     * onCleared. The spend-level collection posts a refetch for every emission and ends with
     * viewModelScope.
     */
    init {
        // We need to register an event listener to listen account changes.
        EventBus.register(AccountEvent::class, this)
        // Because the triggers use postValue, several refreshes posted before the main thread runs
        // collapse into one fetch.
        viewModelScope.launch {
            cachedSpendLevelRepo.spendLevelFlow.collect {
                refreshBasicInfo()
            }
        }
    }

    /**
     * switchMap starts a new liveData block for each trigger post and stops following the previous
     * one, so only the latest fetch's status is observed.
     */
    val basicInfoStatus: LiveData<Result<Unit>> = basicInfoTrigger.switchMap {
        liveData {
            emit(Result.Loading())
            try {
                // contextMerchantId may be null, in which case the fetch is made without a
                // merchant context.
                val product = productRepo.fetchProductDetail(params.productId, params.contextMerchantId)
                // The liveData builder runs on the main dispatcher by default, which allows
                // setValue here. The product is set before Success is emitted so the content stage
                // finds it.
                productData.value = product
                emit(Result.Success(Unit))
            } catch (e: Exception) {
                // On failure productData keeps the last loaded product, and the content list keeps
                // its previous value.
                emit(Result.Failure(e.message, e))
            }
        }
    }

    /**
     * Reruns for every product set, including each refetch. Unit is emitted only after both
     * listing fetches end, because supervisorScope waits for its children.
     */
    private val extraInfo: LiveData<Unit> = productData.switchMap { product ->
        liveData {
            loadExtraInfo(product)
            emit(Unit)
        }
    }

    /**
     * Emits whether the page content can be generated from the current basic info, extra info and selected size.
     */
    private val contentGenerateFlag: LiveData<Boolean> =
        combine(basicInfoStatus, extraInfo, sizeChangeTrigger) { status, _, _ ->
            status is Result.Success<*>
        }

    private val basicInfoMutableState = mutableStateOf<BasicInfoUiState?>(null)
    val basicInfoState: State<BasicInfoUiState?>
        get() = basicInfoMutableState

    /**
     * Runs on defaultDispatcher so toPDPUiModels stays off the main thread. When the flag is false
     * nothing is emitted, so the previous list stays shown during a reload or after a failure; for
     * example, Loading gives false and no emission.
     */
    val productContents: LiveData<List<PDPUiModel>> = contentGenerateFlag.switchMap { isReady ->
        liveData(defaultDispatcher) {
            val product = productData.value
            if (isReady && product != null) {
                emit(product.toPDPUiModels())
            }
        }
    }

    /**
     * Tabs come from the contents in first-seen order, with duplicates dropped and contents
     * without a uiElement skipped; elements [A, none, A, B] give tabs [A, B].
     */
    val displayingTabs: LiveData<List<PDPUiElement>> = productContents.map { contents ->
        contents.mapNotNull { it.uiElement }.distinct()
    }

    /**
     * Selected tab index, starting at 0; setSelectedIndex writes any value it is given.
     */
    private val selectedIndexState = mutableStateOf(0)
    val selectedIndex: State<Int> = selectedIndexState

    /**
     * postCheckoutEvent posts Loading before calling the checkout bus, then posts whatever result
     * the handler passes back.
     */
    private val checkoutOrderResultMutable = MutableLiveData<Event<Result<CheckoutOrder>>>()
    val checkoutOrderResult: LiveData<Event<Result<CheckoutOrder>>>
        get() = checkoutOrderResultMutable

    /**
     * Asks the screen to get the user logged in; it is posted when the user id is null or blank,
     * by both postCheckoutEvent and showPromotionDetailPopup.
     */
    private val resumeCheckoutEvent = MutableLiveData<Event<Unit>>()
    val resumeCheckoutEventFlow: LiveData<Event<Unit>>
        get() = resumeCheckoutEvent

    /**
     * Both emitProductDetailEvent and the interface openPDP post the next page's parameters here.
     */
    private val productDetailEventMutable = MutableLiveData<Event<ProductDetailParameter>>()
    val productDetailEvent: LiveData<Event<ProductDetailParameter>>
        get() = productDetailEventMutable

    /**
     * Holds a title and a listing parameter; brand listings use an empty title.
     */
    private val productListingEvent = MutableLiveData<Event<Pair<String, ProductListingParameter>>>()
    val productListingEventFlow: LiveData<Event<Pair<String, ProductListingParameter>>>
        get() = productListingEvent

    private val sizeSelectEvent = MutableLiveData<Event<SizeSelectParameter>>()
    val sizeSelectEventFlow: LiveData<Event<SizeSelectParameter>>
        get() = sizeSelectEvent

    fun setSelectedIndex(newIndex: Int) {
        selectedIndexState.value = newIndex
    }

    /**
     * Read by addSelectedItemToBag, posterInfo, createSocialShareParameter and the promotion
     * pop-up; only selectVariant sets it.
     */
    var selectedVariant: MerchantSizeVariant? = null

    /**
     * While this is null, the size guide, back-in-stock navigation, the size sheet event and the
     * size sync in checkout all do nothing.
     */
    internal var sizeSelect: SizeSelectParameter? = null

    /**
     * showBottomSheet opens the shop-the-look sheet only when this holds at least one item.
     */
    var gridItems: List<GridItemUiModel>? = null

    /** The index of the shop-the-look cover shown, once the cover row reports one. */
    var shopTheLookCoverIndex: Int? = null

    /** The tag the product is shown with (e.g. "NewSeason"); null without one. */
    val sourceTag: String?
        get() = productData.value?.tag?.takeIf { it.isNotBlank() }

    /**
     * Holds the item between a checkout attempt without a user and onUserDidLogin, which clears it
     * and replays it.
     */
    private var pendingCheckoutItem: CheckoutRequest.Item? = null

    internal var fittingAndMeasurement: FittingAndMeasurementUIModel? = null

    internal var policyConfig: PolicyConfig? = null

    internal var scrollPosition: Int? = null

    var firstVisibleItemIndex: Int? = null

    var firstVisibleItemOffset: Int? = null

    /**
     * The more-style source builds a nested page that carries this page's parentId and
     * previousParentId; every other source passes only the product and merchant ids.
     */
    fun emitProductDetailEvent(
        product: ProductItemUiModel,
        source: PDPModule,
        index: Int
    ) {
        val targetIsNextLevel = source == PDPModule.MORE_STYLE
        productDetailEventMutable.postValue(
            Event(
                if (targetIsNextLevel) {
                    // parentId is assigned after construction, through also, because it is not a
                    // constructor argument here.
                    ProductDetailParameter(
                        productId = product.productId,
                        contextMerchantId = product.merchantId,
                        isFromMoreStyle = true,
                        previousParentId = params.previousParentId
                    ).also { it.parentId = params.parentId }    // inherit the parent id
                } else {
                    ProductDetailParameter(
                        productId = product.productId,
                        contextMerchantId = product.merchantId
                    )
                }
            )
        )
    }

    /**
     * Forwards to emitProductDetailEvent.
     */
    fun openPDP(product: ProductItemUiModel, source: PDPModule, index: Int) {
        emitProductDetailEvent(product, source, index)
    }

    fun openStl(source: STLSource) {
        showBottomSheet(source)
    }

    internal fun showCopiedToast(@StringRes content: Int) {
        showSnackbarMessage(content)
    }

    fun trackExitInteraction(source: PDPModule, interactionType: ExitInteraction.InteractionType) {
        // nothing to do here, tracking is performed via AOP
    }

    /**
     * Navigates only when sizeSelect and its back-in-stock parameter are both present.
     */
    fun navigateToBackInStock() {
        sizeSelect?.backInStockParameter?.let {
            Navigator.current.navigate(getPageName(R.string.page_back_in_stock), it)
        }
    }

    override fun navigateToSizeGuide() {
        sizeSelect?.sizeGuideParameter?.let {
            Navigator.current.navigate(getPageName(R.string.page_size_guide), it)
        }
    }

    /**
     * Tracking and the variant assignment happen only for a different variant. The size
     * description and the trigger always update, so picking the same size again still regenerates
     * the content.
     */
    fun selectVariant(variant: MerchantSizeVariant) {
        autoSelectEnabled = false
        if (variant != selectedVariant) {
            trackVariantReset()
            selectedVariant = variant
        }
        sizeSelect?.selectedSize = variant.sizeVariant.sizeDescription
        // notify that a size change has occurred
        sizeChangeTrigger.postValue(Unit)
    }

    /**
     * Recommendation and see-similar open the similar-products source under the recommended title;
     * brand modules open the brand source with an empty title. Any other module, or a source that
     * initDataSources has not built yet, posts nothing.
     */
    fun openPLP(source: PDPModule, interactionType: ExitInteraction.InteractionType?) {
        val titleAndSource = when (source) {
            PDPModule.RECOMMENDATION,
            PDPModule.SEE_SIMILAR -> Pair(
                localizedString(R.string.product_pdp_recommendedForYou),
                similarProductsSource
            )
            PDPModule.PRODUCT_BRAND,
            PDPModule.BRAND_STORY -> Pair("", brandProductsSource)
            else -> null
        }
        titleAndSource?.let { (title, dataSource) ->
            dataSource?.let {
                productListingEvent.postValue(
                    Event(Pair(title, ProductListingParameter(dataSource = it)))
                )
            }
        }
    }

    /**
     * A null user, a null id or a blank id all count as logged out: the item is parked and a login
     * is requested instead of checking out.
     */
    fun postCheckoutEvent(checkoutItem: CheckoutRequest.Item) {
        if (accountRepository.user?.id.isNullOrBlank()) {
            pendingCheckoutItem = checkoutItem
            resumeCheckoutEvent.postValue(Event(Unit))
        } else {
            // Copies the item's size-description attribute into the size selection; it becomes
            // null when the item has no such attribute.
            sizeSelect?.selectedSize = checkoutItem.attributes
                .find { it.type == Product.Variant.Attribute.Type.SIZE_DESCRIPTION }?.value
            checkoutOrderResultMutable.postValue(Event(Result.Loading()))
            // The callback reports through postValue, so the checkout handler may answer from any
            // thread.
            EventBus.post(CheckoutEvent::class) {
                it.onCheckout(checkoutItem) { result: Result<CheckoutOrder> ->
                    checkoutOrderResultMutable.postValue(Event(result))
                }
            }
        }
    }

    /**
     * Each post reruns basicInfoStatus, then extraInfo and the content, through the switchMap
     * chain.
     */
    fun refreshBasicInfo() {
        basicInfoTrigger.postValue(Unit)
    }

    private var pageStarted = false

    /** Refetches the product each time the page is shown again, so stock and prices are current. */
    fun onPageStarted() {
        // The first start only sets the flag, because the trigger posted at construction already
        // fetches once; start, stop, start gives one extra fetch, on the second start.
        if (pageStarted) refreshBasicInfo() else pageStarted = true
    }

    /**
     * called when login is success
     */
    override fun onUserDidLogin(user: User) {
        // After login a parked checkout is replayed through checkoutItemEvent instead of
        // refetching; with nothing parked, the product is fetched again.
        pendingCheckoutItem?.let {
            pendingCheckoutItem = null
            checkoutItemEventMutable.postValue(Event(it))
        } ?: run {
            refreshBasicInfo()
        }
    }

    /**
     * Removes the listener registered in init, so the bus stops delivering login events to a
     * cleared view model.
     */
    override fun onCleared() {
        EventBus.unregister(AccountEvent::class, this)
    }

    /** Called once the selected [variant] is in the bag. */
    fun addToBag(variant: MerchantSizeVariant?) = analytic_onAddedToBag(variant)

    fun analytic_onAddedToBag(variant: MerchantSizeVariant?) {
        // nothing to do here, tracking is performed via AOP
    }

    private fun analytics_onProductDataLoaded() {
        // nothing to do here, tracking is performed via AOP
    }

    private fun analytics_onPromotionDetailPopUpShow(type: PromotionType, productId: String) {
        // nothing to do here, tracking is performed via AOP
    }

    fun trackVariantReset() {
        // nothing to do here, tracking is performed via AOP
    }

    /**
     * Opens the terms page with the message's title and url; the float is passed as given to
     * buildParameters.
     */
    fun navigateToTerms(message: Product.DragonLabel.ContextualMessage) {
        Navigator.current.navigate(
            getPageName(R.string.page_terms_and_conditions),
            TermsAndConditionsFragment.buildParameters(message.title, message.url, 0.8f)
        )
    }

    /**
     * "Add to Bag" - clicked
     */
    fun addSelectedItemToBag() {
        // With no variant chosen, or an out-of-stock one, the size sheet opens instead. Otherwise
        // one unit goes to checkout, with the merchant id taken from the parameters, then from the
        // variant, then an empty string.
        selectedVariant?.let { merchantSizeVariant: MerchantSizeVariant ->
            if (merchantSizeVariant.sizeVariant.isInStock) {
                postCheckoutEvent(
                    CheckoutRequest.Item(
                        params.productId,
                        params.contextMerchantId ?: (selectedVariant?.merchantId ?: ""),
                        1,
                        merchantSizeVariant.sizeVariant,
                        merchantSizeVariant.getMerchantSelection()
                    )
                )
            } else {
                emitSizeSelectEvent()
            }
        } ?: run {
            emitSizeSelectEvent()
        }
    }

    internal var sizeTitlePair: Pair<String, String>? = null

    var selectedProductId: String? = null

    /**
     * All three are rebuilt by initDataSources for each product loaded and stay null until the
     * first load, which makes both openPLP overloads post nothing.
     */
    internal var similarProductsSource: ProductListDataSource? = null
    internal var brandProductsSource: ProductListDataSource? = null
    internal var designerProductsSource: ProductListDataSource? = null

    var similarProducts: List<ProductItemUiModel>? = null

    var brandProducts: List<ProductItemUiModel>? = null

    internal var moreStyleProducts: List<ProductItemUiModel>? = null

    var recommendedProducts: List<ProductItemUiModel>? = null

    /**
     * Fetches one page of 20 results and drops this page's own product, so a listing never
     * suggests the product being shown; 20 results including it give 19 models.
     */
    private suspend fun fetchSearchFilter(dataSource: ProductListDataSource): List<ProductItemUiModel> {
        return searchRepo.fetchProductsByDataSource(
            dataSource,
            400,
            pageSize = 20,
            fieldQuery = ProductSlice.defaultFieldQuery
        ).filter {
            it.id != params.productId
        }.map {
            ProductItemUiModel.fromProductSummary(it)
        }
    }

    /** What the share poster shows of the loaded product and its selected size. */
    val posterInfo: PosterInfo?
        get() = productData.value?.let {
            // Uses the first image, and the selected variant's price, which is null until a size
            // is chosen; the link is empty when no share parameter can be built.
            PosterInfo(
                imageUrl = it.images?.firstOrNull()?.url,
                brandName = it.brandName,
                productName = it.name,
                price = selectedVariant?.displayPrice,
                link = createSocialShareParameter()?.webPageUrl.orEmpty(),
            )
        }

    /**
     * Null until a product is loaded; the merchant comes from the selected variant when there is
     * one.
     */
    internal fun createSocialShareParameter(): SocialShareParameter? {
        return productData.value?.let {
            socialShareRepo.createShareParameter(it, selectedVariant?.merchantId)
        }
    }

    /**
     * The data sources are built synchronously first, so openPLP and both fetches see the new
     * product. The two fetches run at the same time, and the bottom-button style is recomputed
     * only after the similar list arrives, because it depends on that list.
     */
    private suspend fun loadExtraInfo(product: Product): Job = supervisorScope {
        initDataSources(product)
        launch(exceptionHandler) {
            similarProducts = similarProductsSource?.let { fetchSearchFilter(it) }
            updateBottomButtonsStyle()
        }
        launch(exceptionHandler) {
            brandProducts = brandProductsSource?.let { fetchSearchFilter(it) }
        }
    }

    /**
     * Done inside the companion's scope so that forSearchFilter and forLookalikeRecommendation can
     * be called unqualified.
     */
    private fun initDataSources(product: Product) {
        with(ProductListDataSource.Companion) {

            // Matches the product's designer style within a context of its brand and top category;
            // a missing id is sent as an empty-string entry.
            val designerFilter = SearchFilter.Builder().apply {
                designerStyleIds(setOf(product.designerStyleId ?: ""))
                contextFilter(
                    SearchFilter.Builder().apply {
                        brandIds(setOf(product.brandId ?: ""))
                        categoryIds(
                            product.getCategoryTree().nodes.firstOrNull()?.let {
                                setOf(it.id)
                            }
                        )
                    }.build()
                )
            }.build()

            designerProductsSource = forSearchFilter(designerFilter)

            // Lookalike recommendations are keyed by product id and the product's gender.
            similarProductsSource = forLookalikeRecommendation(
                product.id,
                ProductSlice.genderOf(product)
            )

            // Brand listing filtered by the product's gender, the account's default price types
            // and the brand.
            val brandFilter = SearchFilter.Builder().apply {
                contextFilter(
                    SearchFilter.Builder().apply {
                        genders(
                            ProductSlice.genderOf(product).getGenderFilter()
                        )
                        priceTypes(
                            getDefaultPriceTypes(accountRepository)
                        )
                        brandIds(setOf(product.brandId ?: ""))
                    }.build()
                )
            }.build()

            brandProductsSource = forSearchFilter(brandFilter)
        }
    }

    private fun getBackInStockSizes(): List<MerchantSizeVariant>? {
        return sizeSelect?.backInStockParameter?.variants
    }

    /**
     * The resource is localized at the moment of posting, so the text follows the locale in use
     * then.
     */
    internal fun showSnackbarMessage(@StringRes content: Int) {
        snackbarMessage.postValue(Event(Pair(localizedString(content), null)))
    }

    /**
     * A logged-out user gets a login request instead. Otherwise the pop-up needs a non-empty promo
     * code list on the selected variant, and silently does nothing without one.
     */
    fun showPromotionDetailPopup(type: PromotionType) {
        if (accountRepository.user?.id.isNullOrBlank()) {
            resumeCheckoutEvent.postValue(Event(Unit))
            return
        }
        selectedVariant?.promoCodes?.takeIf { promoCodeList ->
            promoCodeList.isNotEmpty()
        }?.let { promoCodeList ->
            viewModelScope.launch {
                // Loading is shown only when promotion content is not cached yet; cached content
                // goes straight to Success.
                if (cachedContentRepo.promotionContent == null) {
                    promotionDetailResultMutable.postValue(Event(Result.Loading()))
                    cachedContentRepo.fetchPromotionContent()
                }

                val parameter = PromotionDetailParameter(promoCodeList, params.productId)

                analytics_onPromotionDetailPopUpShow(type, params.productId)
                promotionDetailResultMutable.postValue(Event(Result.Success(parameter)))
            }
        }
    }

    internal fun emitSizeSelectEvent() {
        sizeSelect?.let {
            sizeSelectEvent.postValue(Event(it))
        }
    }

    /**
     * Only a product whose isAvailable is exactly false gets a style; a null isAvailable counts as
     * available and leaves the style unchanged.
     */
    internal fun updateBottomButtonsStyle() {
        val product = productData.value ?: return
        if (product.isAvailable != false) return

        val backInStockSizes = getBackInStockSizes()
        val backInStockEnable = backInStockSizes.isNullOrEmpty().not()
        val moreStyleProductsEnable = (similarProducts.isNullOrEmpty()).not()

        // A null backInStockEnabled counts as enabled, so back-in-stock then depends only on there
        // being sizes to offer.
        val backInStockSwitch = (product.backInStockEnabled != false && backInStockEnable)

        // With back-in-stock sizes, back-in-stock enabled and no similar products, this gives
        // OUT_OF_STOCK; with neither, HIDE; with only similar products, SIMILAR_PRODUCTS.
        val newStyle = when {
            backInStockSwitch.not() && moreStyleProductsEnable.not() -> BottomButtonsStyle.HIDE
            backInStockSwitch && moreStyleProductsEnable -> BottomButtonsStyle.OUT_OF_STOCK_WITH_SIMILAR_PRODUCTS
            backInStockSwitch && moreStyleProductsEnable.not() -> BottomButtonsStyle.OUT_OF_STOCK
            else -> BottomButtonsStyle.SIMILAR_PRODUCTS
        }
        bottomButtonsStyleMutable.postValue(newStyle)
    }

    /**
     * With a null or empty grid nothing is posted, so the sheet never opens empty.
     */
    fun showBottomSheet(source: STLSource) {
        if (gridItems?.isNotEmpty() == true) {
            stlSourceEvent.postValue(Event(source))
        }
    }

    /**
     * Each call builds a new StateFlow that starts at null and keeps sharing for 5 seconds after
     * its last subscriber leaves.
     */
    private fun uspListFlow(isReturnAvailable: Boolean): StateFlow<USPUiState?> {
        return cachedContentRepo.productUSPFlow.map { usp ->
            USPUiState(usp, isReturnAvailable)
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            null
        )
    }

    /**
     * peekContent reads without consuming; COVER maps to the main-cover module, and any other
     * source, or no event yet, maps to the pop-up.
     */
    fun getShopTheLookModule(): PDPModule {
        return if (stlSourceEvent.value?.peekContent() == STLSource.COVER) {
            PDPModule.SHOP_THE_LOOK_MAIN_COVER
        } else {
            PDPModule.SHOP_THE_LOOK_POP_UP
        }
    }

    /**
     * isFold true removes the item and false adds it. The minus and plus build a new set and
     * reassign value, which is what lets Compose see the change.
     */
    internal fun toggleFoldedItem(
        foldableItem: FoldableItem,
        isFold: Boolean,
    ) {
        if (isFold) {
            foldedItems.value -= foldableItem
        } else {
            foldedItems.value += foldableItem
        }
    }

    private val dismissEventMutable = MutableLiveData<Event<Unit>>()

    /** Fired when the page or its open panel should close. */
    val dismissEvent: LiveData<Event<Unit>>
        get() = dismissEventMutable

    /**
     * Wishlist membership is kept in memory only, for the lifetime of this view model.
     */
    private val wishlistIds = mutableSetOf<String>()

    private val addToWishlistResultMutable = MutableLiveData<Event<Result<Unit>>>()

    /** Each product of the page added to the wishlist. */
    val addToWishlistResult: LiveData<Event<Result<Unit>>>
        get() = addToWishlistResultMutable

    private var wishlistUpdateListener: ((Int) -> Unit)? = null

    override var topmostIndex: Int? = null

    override val shopTheLookControlState = ShopTheLookControlState(0)

    /**
     * Goes through showBottomSheet, so the control does nothing when there are no grid items.
     */
    override fun onShopTheLookControlClick() = showBottomSheet(STLSource.COVER)

    /**
     * onClose and dismissDialog post the same dismiss event.
     */
    override fun onClose() = dismissEventMutable.postValue(Event(Unit))

    /**
     * Retrying refetches the product through the same trigger as a refresh.
     */
    override fun onRetry() = refreshBasicInfo()

    override fun onProductSelected(productId: String?) {
        selectedProductId = productId
    }

    override fun setItemFolded(foldableItem: FoldableItem, isFold: Boolean) = toggleFoldedItem(foldableItem, isFold)

    override fun getFoldedItems(): MutableState<Set<FoldableItem>> = foldedItems

    override fun showMessage(message: Product.DragonLabel.ContextualMessage) = navigateToTerms(message)

    override fun showToast(@StringRes content: Int) = showSnackbarMessage(content)

    override fun isInWishlist(productId: String): Boolean = productId in wishlistIds

    /**
     * Adds or removes the id; a success event is posted only for an add, and the listener, when
     * set, receives -1 on every change.
     */
    override fun updateWishlist(productId: String, isInWishlist: Boolean) {
        if (isInWishlist) wishlistIds += productId else wishlistIds -= productId
        if (isInWishlist) addToWishlistResultMutable.postValue(Event(Result.Success(Unit)))
        wishlistUpdateListener?.invoke(-1)
    }

    override fun setWishlistUpdateListener(listener: (Int) -> Unit) {
        wishlistUpdateListener = listener
    }

    /**
     * Passes merchantIds rather than a context merchant id and sets no parent ids, unlike
     * emitProductDetailEvent.
     */
    override fun openPDP(productId: String, merchantIds: String?, source: PDPModule) {
        productDetailEventMutable.postValue(Event(ProductDetailParameter(productId = productId, merchantIds = merchantIds)))
    }

    override fun dismissDialog() = dismissEventMutable.postValue(Event(Unit))

    /**
     * The when covers every target, so destructuring always gets a pair; a source that has not
     * been built yet posts nothing.
     */
    override fun openPLP(
        target: PLPNavigationTarget,
        source: PDPModule,
        interactionType: ExitInteraction.InteractionType
    ) {
        trackExitInteraction(source, interactionType)
        val (title, dataSource) = when (target) {
            PLPNavigationTarget.LOOK_A_LIKE -> localizedString(R.string.product_pdp_recommendedForYou) to similarProductsSource
            PLPNavigationTarget.BRAND_PLP -> "" to brandProductsSource
        }
        dataSource?.let { productListingEvent.postValue(Event(title to ProductListingParameter(dataSource = it))) }
    }
}
