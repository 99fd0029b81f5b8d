/*
 * An abstract base fragment for the product detail screen: it binds the layout's views, loads
 * product data, and fills in images, price, sizes, delivery estimates, seller details and the
 * add-to-bag and notify-me buttons. Each ProductApiCalls entry pairs a data request with a list of
 * ProductUIModularParts callbacks and an error lambda. On a first visit, requestData runs the
 * sequential map one call at a time and then subscribes to every call in the parallel map at once.
 * When the presenter already holds a product, requestUI calls setupUIWithoutRequest on every call
 * instead. onCreate must fill the parallel map before onViewCreated binds views and starts
 * loading. The size fields written by onSizeSelected are read later by the CTA, bag and
 * seller-reload code.
 */
package com.raldeno.farfetchshop.features.product

import com.raldeno.farfetchshop.features.dialogs.newInstance
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.animation.doOnEnd
import androidx.core.util.Pair
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.viewpager2.widget.ViewPager2
import com.raldeno.branding.DSTagView
import com.raldeno.branding.FFbPicker
import com.raldeno.branding.FFbProductSummary
import com.raldeno.branding.FFbToolbar
import com.raldeno.branding.dialogs.FFbAlertDialog
import com.raldeno.branding.ds.compose.molecules.DSContentEntry
import com.raldeno.branding.ds.compose.organisms.bottomsheets.events.BottomSheetEvent
import com.raldeno.branding.ds.compose.organisms.bottomsheets.events.ButtonEvent
import com.raldeno.branding.ds.compose.organisms.bottomsheets.events.DismissEvent
import com.raldeno.branding.ds.compose.organisms.bottomsheets.events.LinkEvent
import com.raldeno.branding.ds.compose.priceview.DSPriceViewState
import com.raldeno.branding.ds.dialogs.DSAlertDialog
import com.raldeno.branding.ds.dialogs.DSDialogConfiguration
import com.raldeno.branding.ds.editorial.DSHomeHeroShoppableModule
import com.raldeno.branding.extensions.isRTL
import com.raldeno.branding.pdp.FFbPDPCarousel
import com.raldeno.branding.pdp.FFbRecommendationModule
import com.raldeno.branding.theme.LocalDSStyle
import com.raldeno.branding.theme.spacingC12
import com.raldeno.branding.theme.spacingC24
import com.raldeno.branding.utils.gone
import com.raldeno.branding.utils.visible
import com.raldeno.branding.widgets.FFbDetailsSection
import com.raldeno.branding.widgets.bannerMessageCard.FFbBannerMessageCarousel
import com.raldeno.branding.widgets.bottomsheet.DSFFFullscreenBottomSheetDialog
import com.raldeno.branding.widgets.expandable.FFbBaseExpandableCell
import com.raldeno.branding.widgets.expandable.FFbExpandableCollapseCell
import com.raldeno.business.utils.PhoneFormatUtils
import com.raldeno.codeguards.AppCodeGuards
import com.raldeno.common.Constants
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.common.extensions.createEmailIntent
import com.raldeno.common.extensions.isNullOrEmpty
import com.raldeno.common.extensions.navigateTo
import com.raldeno.common.extensions.setEnterMaterialSharedAxisXTransition
import com.raldeno.common.extensions.setExitMaterialSharedAxisXTransition
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.core.tracking_v2.performance.ScreenPhase
import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.domain.models.edd.EstimatedDeliveryDates
import com.raldeno.domain.providers.AndroidResourceProvider
import com.raldeno.domain.services.contracts.SystemDialogsService
import com.raldeno.domainmodels.bag.BagItem
import com.raldeno.domainmodels.image.Measurement
import com.raldeno.domainmodels.merchant.Merchant
import com.raldeno.domainmodels.price.PriceType
import com.raldeno.domainmodels.product.Composition
import com.raldeno.domainmodels.product.ProductPrice
import com.raldeno.domainmodels.product.ProductSizeModel
import com.raldeno.domainmodels.search.productSummary.ProductSummary
import com.raldeno.effects.core.SideEffect
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.core.FFParentFragment
import com.raldeno.farfetchshop.extensions.addDisposable
import com.raldeno.farfetchshop.extensions.setDebounceClickListener
import com.raldeno.farfetchshop.extensions.setLayoutTransition
import com.raldeno.farfetchshop.features.home.MainActivity
import com.raldeno.farfetchshop.features.me.ContactUsView
import com.raldeno.farfetchshop.features.product.components.ProductImagesAdapter
import com.raldeno.farfetchshop.features.product.uimodel.ProductApiCalls
import com.raldeno.farfetchshop.features.product.uimodel.ProductApiRequests
import com.raldeno.farfetchshop.features.product.uimodel.ProductUIModularParts
import com.raldeno.farfetchshop.features.product.uimodel.SizeSelectedUIModel
import com.raldeno.farfetchshop.features.product.uimodel.SelectSizeSheetUIModel
import com.raldeno.farfetchshop.features.product.uimodel.SizeMapUiModel
import com.raldeno.farfetchshop.features.sizeguide.SelectSizeSheetFragment
import com.raldeno.farfetchshop.tracker.FFTracking
import com.raldeno.farfetchshop.tracker.omnitracking.pdp.SelectedSizeTrackingProperties
import com.raldeno.farfetchshop.transitions.product.ProductEnterDetailTransitionKt
import com.raldeno.farfetchshop.utils.StringUtils
import com.raldeno.farfetchshop.views.ff.FFAddToBagProgressView
import com.raldeno.farfetchshop.views.ff.FFProductSizeAndFitSection
import com.raldeno.farfetchshop.views.ff.FFShippingMerchantGroupView
import com.raldeno.farfetchshop.views.scrollview.GlobalObservableScrollView
import com.raldeno.farfetchshop.views.widgets.viewpager.FFPDPCircularPagerAdapter
import com.raldeno.mappers.price.toDS
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.toolkit.http.RequestError
import com.raldeno.ui.image.ImageProvider
import com.raldeno.ui.listeners.ConvenienceAlertDialogListener
import com.raldeno.ui.listeners.DebounceClickListener
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.transition.MaterialContainerTransform
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Locale
import kotlin.math.ceil
import kotlin.properties.Delegates

/**
 * Subclasses supply the screen arguments (product, merchant, gender, selected size, image URL)
 * through the abstract getters and decide how sizes, size guide and bag results are shown. The
 * fragment is its own expandable-cell listener and scroll listener, so onCellExpanded and
 * onScrollChanged below are driven by the sections and the scroll view it registers itself on.
 */
abstract class BaseProductFragment<T : ProductPresenter> : FFParentFragment<T>(),
    FFbBaseExpandableCell.CellLayoutListener, GlobalObservableScrollView.ScrollListener, FFBaseCallback {

    //region Views
    lateinit var composeBottomSheetContainer: ComposeView
    /**
     * These public lateinit views are assigned in onViewCreated. Reading any of them before that,
     * or from a subclass before super.onViewCreated, throws UninitializedPropertyAccessException.
     */
    lateinit var pdpHeroShoppable: DSHomeHeroShoppableModule
    lateinit var pdpHeroContainer: FrameLayout
    lateinit var productPromotionalLabel: DSTagView
    lateinit var raldenoIdContainer: LinearLayout
    lateinit var nonReturnableTag: TextView
    lateinit var recommendationsModule: FFbRecommendationModule
    lateinit var recommendationsContainer: FrameLayout
    lateinit var recommendationsPlaceholder: ConstraintLayout

    /**
     * With Delegates.notNull, a read before onViewCreated assigns it throws IllegalStateException.
     * It holds the same R.id.carousel view as the nullable carousel below.
     */
    internal var productImageCarousel: FFbPDPCarousel by Delegates.notNull()

    /**
     * Nullable handle on the same carousel view, used where a null-tolerant call is wanted: the
     * placeholder image load and unregistering the page listener in onDestroyView.
     */
    var carousel: FFbPDPCarousel? = null

    /**
     * getAnchorView, refreshCtaState and showCtaButton switch these between visible and gone, so
     * only one of ctaButton and notifyMeButton is shown at a time inside ctaButtonLayout.
     */
    private lateinit var ctaButton: Button
    private lateinit var notifyMeButton: Button
    private lateinit var ctaButtonLayout: FrameLayout

    private lateinit var globalObservableScrollView: GlobalObservableScrollView
    private lateinit var sectionDescription: FrameLayout
    private lateinit var sectionSizeFit: FrameLayout
    private lateinit var sectionComposition: FrameLayout
    private lateinit var sectionShipping: FrameLayout
    private lateinit var bannerMessageCarouselLegacy: FFbBannerMessageCarousel
    private lateinit var bannerMessageCompose: ComposeView
    private lateinit var ffbToolbar: FFbToolbar
    private lateinit var preOrderSectionCompose: ComposeView
    private lateinit var productContactUsContainerCompose: ComposeView
    private lateinit var productDetailMerchantIdTv: TextView
    internal lateinit var productDetailsPlaceholder: LinearLayout
    private lateinit var productExtraInfoContainer: LinearLayout
    private lateinit var scrollDetailsContainer: LinearLayout
    private lateinit var selectSizePicker: FFbPicker
    private lateinit var eddContainer: LinearLayout
    private lateinit var standardShippingTv: TextView
    private lateinit var productSummary: FFbProductSummary
    private lateinit var addToBagProgress: FFAddToBagProgressView

    private lateinit var productDescriptionSection: FFbExpandableCollapseCell
    private lateinit var productSizeFitSection: FFbExpandableCollapseCell
    private lateinit var productCompositeCareSection: FFbExpandableCollapseCell
    private lateinit var productDeliveryAndReturnsSection: FFbExpandableCollapseCell
    //endregion

    //region compose related states
    private val showSellerDetailsSheet: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Compose state flags for the bottom sheets. processBestPriceEvent and
     * processCreditDetailsEvent set their flags back to false on close or button events, and the
     * price components' click handler in updatePriceView sets showBestPriceSheet to true.
     */
    private val showCreditDetailsSheet: MutableState<Boolean> = mutableStateOf(false)
    internal val showPreOwnedConditionSheet: MutableState<Boolean> = mutableStateOf(false)
    private val showBestPriceSheet: MutableState<Boolean> = mutableStateOf(false)
    private val showSizeGuideSheet: MutableState<Boolean> = mutableStateOf(false)
    //endregion

    //region modular parts
    private val summaryModule = ProductUIModularParts.SummaryModule { }
    /**
     * Rebuilds the seller-details slot of the delivery section, then fills the contact-us Compose
     * container only when the presenter has contactUs data. With null contacts the container keeps
     * its previous content.
     */
    private val contactInfoModule = ProductUIModularParts.ContactInfoModule {
        addSellerDetailsView()
        dataSource.contactUs?.let { contacts -> productContactUsContainerCompose.setContent { ContactUsView(contacts, ::onEmailClick, ::onPhoneNumberClick) } }
    }
    /**
     * Receives the measurement list from the fitting request and hands it to
     * updateSizeAndFitPager, which falls back to the product's own measurements when the list is
     * null.
     */
    private val fittingModule = ProductUIModularParts.FittingModule { updateSizeAndFitPager(it) }
    private val shippingAndReturnsModule = ProductUIModularParts.ShippingAndReturnsModule { }
    private val compositionAndCareModule = ProductUIModularParts.CompositionAndCareModule { }
    private val availabilityInfoModule = ProductUIModularParts.AvailabilityInfoModule { setAvailabilityInfo() }
    /**
     * Writes the brand name and short description into the summary header. Nothing happens while
     * the presenter has no product.
     */
    private val productTopInfoModule = ProductUIModularParts.ProductTopInfoModule {
        dataSource.product?.let { productSummary.setDesigner(it.brand.name); productSummary.setProductDescription(it.shortDescription) }
    }
    /**
     * Reads the price from the presenter rather than from the module argument, so it shows
     * whatever productPrice holds when the module runs.
     */
    private val priceAndTaxesInfo = ProductUIModularParts.PriceAndTaxesInfo { updatePriceView(dataSource.productPrice) }
    private val longDescriptionInfo = ProductUIModularParts.LongDescriptionInfo { }
    private val merchantInfoModule = ProductUIModularParts.MerchantInfo { showMerchantInfo(it) }
    private val productLabelsModule = ProductUIModularParts.ProductLabelsModule { }
    private val preOrdersModule = ProductUIModularParts.PreOrdersModule { }
    private val productImagesModule = ProductUIModularParts.ProductImagesModule { setImages() }
    private val sizeAndFitModule = ProductUIModularParts.SizeAndFitModule { setupSizePicker() }
    private val bannerMessageModule = ProductUIModularParts.BannerMessageModule { }
    val setViewTheLookModularPart = ProductUIModularParts.ViewTheLookModule { }
    /**
     * One delivery-date result feeds two views: the full list inside the delivery-and-returns
     * section and the one-line summary in eddContainer.
     */
    private val eddModule = ProductUIModularParts.EddModule {
        updateEddView(it)
        updateEddSummary(it)
    }
    /**
     * Re-sets the Compose bottom sheet content once seller details arrive;
     * setupPreOwnedBottomSheet does nothing unless pre-owned is enabled.
     */
    private val sellerDetailsModule = ProductUIModularParts.SellerDetailsModule { setupPreOwnedBottomSheet() }
    /**
     * Once a size prediction has been attempted, refreshes the size list without opening the size
     * sheet (freezeSizes is false in onAvailableSizesChanged).
     */
    private val sizePickerModule = ProductUIModularParts.SizePickerModule {
        onAvailableSizesChanged(dataSource.availableProductSizes)
    }
    private val loadingStateModule = ProductUIModularParts.LoadingStateModule { }

    /**
     * The first constructor argument lists the UI parts driven by the product response, the second
     * lambda is the request, and the trailing lambda is the call's error handler. Here the error
     * handler does nothing.
     */
    private val productInfo = ProductApiCalls.ProductInfo(
        mutableListOf(
            summaryModule, productImagesModule, productTopInfoModule, productLabelsModule,
            longDescriptionInfo, sizeAndFitModule, priceAndTaxesInfo, compositionAndCareModule,
            shippingAndReturnsModule, availabilityInfoModule, preOrdersModule
        ),
        { dataSource.loadProductInfo(getMerchantIdArgument(), getProductIdArgument(), getMerchantIdArgument()) }
    ) { }
    /**
     * The request lambda returns the presenter's fittingInformationRequest property, so the stream
     * comes from the presenter rather than being built here.
     */
    private val fittingInfo = ProductApiCalls.FittingInfo(mutableListOf(fittingModule), { dataSource.fittingInformationRequest }) { }
    /**
     * If the contact request fails, its error handler hides the contact-us container instead of
     * leaving it empty.
     */
    private val coreMediaContactInfo = ProductApiCalls.CoreMediaContactInfo(mutableListOf(contactInfoModule), { dataSource.loadCoreMediaContacts() }) {
        productContactUsContainerCompose.gone()
    }
    /**
     * Part of the sequential chain, so merchant info arrives before any parallel call is
     * subscribed.
     */
    private val merchantInfoCall = ProductApiCalls.MerchantInfo(mutableListOf(merchantInfoModule), { loadMerchantInfo(getMerchantIdArgument()) }) { }
    /**
     * The description result is mapped to true so the call emits a plain value. Its error handler
     * hides the detail placeholder.
     */
    private val loadingState = ProductApiCalls.LoadingState(mutableListOf(loadingStateModule), {
        dataSource.getProductDescriptionAndHighlights(getProductIdArgument(), dataSource.navigationDepartment).map { true }
    }) {
        productDetailsPlaceholder.gone()
    }
    /**
     * On error, both the Compose and the legacy banner views are hidden, whichever of them was in
     * use.
     */
    private val bannerMessageInfo = ProductApiCalls.BannerMessageInfo(mutableListOf(bannerMessageModule), { dataSource.requestPDPInfoCards().toObservable() }) {
        bannerMessageCompose.gone()
        bannerMessageCarouselLegacy.gone()
    }
    /**
     * The request is a function reference to getEstimatedDeliveryDate, which returns the
     * presenter's estimatedDeliveryDates stream. An error hides the delivery summary container.
     */
    private val eddInfo = ProductApiCalls.EddInfo(mutableListOf(eddModule), ::getEstimatedDeliveryDate) { eddContainer.gone() }
    /**
     * The size prediction Completable becomes true on success. A failure is turned into false
     * instead of an error, so a failed prediction does not end the parallel chain in
     * loadParallelProductInfo.
     */
    private val sizePickerInfo = ProductApiCalls.SizePicker(mutableListOf(sizePickerModule), {
        dataSource.getSizePrediction(getProductIdArgument(), getMerchantIdArgument()).toSingleDefault(true).onErrorReturnItem(false).toObservable()
    }) { }
    /**
     * Uses the getSellerDetails function reference; reloadSellerDetails reuses the same presenter
     * stream after a size change.
     */
    private val sellerDetailsInfo = ProductApiCalls.SellerDetails(mutableListOf(sellerDetailsModule), ::getSellerDetails) { }

    /**
     * mutableMapOf keeps insertion order, so concatMap runs Summary, then Loading, then
     * MerchantInfo. addUIModulesToRequest can append UI parts to these entries before loading
     * starts.
     */
    private val sequentialModularParts: MutableMap<ProductApiRequests, ProductApiCalls<*>> = mutableMapOf(
        ProductApiRequests.Summary to productInfo,
        ProductApiRequests.Loading to loadingState,
        ProductApiRequests.MerchantInfo to merchantInfoCall
    )

    /**
     * Filled by setupParallelModularParts in onCreate. A LinkedHashMap keeps subscription order,
     * though results from flatMap arrive in whatever order the requests finish.
     */
    var modularPartsParallel: MutableMap<ProductApiRequests, ProductApiCalls<*>> = LinkedHashMap()
    //endregion

    //region Constants
    private val animationDurationMs: Int = 500
    /**
     * Parallax factor for the carousel pages. At full scroll ratio each page moves down by 0.55 of
     * the carousel height; for example, a 1000 px carousel gives 550 px.
     */
    private val toolbarTranslationFactor: Float = 0.55f
    /**
     * Interval handed to the wishlist button's DebounceClickListener.
     */
    private val wishlistDebounceMs: Long = 700L
    /**
     * Colors for the toolbar's bottom-to-top gradient, built in onViewCreated and restored by
     * onScrollChanged whenever the toolbar is not fully covered.
     */
    private val gradientColors = intArrayOf(
        Color.parseColor("#00FFFFFF"),
        Color.parseColor("#50FFFFFF")
    )
    private val defaultSizeLabel = ""
    //endregion

    private var selectedSizeId: String? = null
    /**
     * The size selection fields are written together in onSizeSelected. A null selectedSizeId
     * means no size has been picked, which makes the add-to-bag click open the size sheet unless
     * the product is one-size.
     */
    private var selectedScaleId: String? = null
    /**
     * Stays at -1 until a size is picked. It is sent as the merchant for the bag item and compared
     * with the current merchant in reloadSellerDetails.
     */
    var sizeMerchantId: Int = -1
    /**
     * Passed back to the size sheet as itemSelected, so the sheet can mark the previous choice; -1
     * until a size is picked.
     */
    private var selectedItem: Int = -1
    private var selectedProductPrice: ProductPrice? = null
    /**
     * Read by refreshCtaState; a null value counts as "recommended size not selected".
     */
    private var selectedSizeOrder: Int? = -1
    private var showNotifyMe = false
    private var toolbarGradient: GradientDrawable? = null
    protected var sizeAndFitSection: FFProductSizeAndFitSection? = null
    protected var isViewTheLookEnabled = false
    /**
     * Latch that keeps showProductNameAndPrice from being called on every scroll event; it is
     * called only when the designer name crosses the toolbar edge.
     */
    private var isProductNameShownInToolbar = false
    /**
     * Reused buffer for getLocationOnScreen, so onScrollChanged does not allocate an array on each
     * scroll step.
     */
    private val locationOnScreen = IntArray(2)
    protected var shouldTrackLoad: Boolean = true
    private val ctaAnimationDurationMs: Long = 500L

    /**
     * PDP shows the recommendations container in onViewCreated, and the value is forwarded to the
     * size sheet.
     */
    abstract var appPage: Constants.AppPage

    /**
     * Only nullness matters in onCreate: any non-null value, true or false, turns on the
     * shared-axis enter transition.
     */
    abstract fun isRecommendationModule(): Boolean?
    abstract fun getViewTransitionName(): String?
    abstract fun getSelectedScaleIdArgument(): String?
    abstract fun getSelectedSizeArgument(): String?
    abstract fun getImageUrl(): String?
    abstract fun getMerchantIdArgument(): Int
    abstract fun getNavigationGenderArgument(): Int
    abstract fun getProductIdArgument(): Int
    abstract fun shouldShowBag(): Boolean
    abstract fun canShowCta(): Boolean
    abstract fun showSizeGuide(actionArea: String)
    /**
     * Called with no argument from the size sheet result and from putStandardSizes when no size is
     * in stock.
     */
    abstract fun showSizeMissing(sizeOrder: Int? = null)

    /**
     * Called only after the add-to-bag progress view finishes hiding, with TAG as the caller id
     * and the price captured when the size was picked.
     */
    abstract fun productItemAddedToBag(
        bagItem: BagItem,
        callerSourceId: String,
        productPrice: ProductPrice?,
        actionArea: String?
    )

    /**
     * Runs from onCreate, before any view exists and before loading starts. Subclasses can
     * override it to add or replace entries, as long as they do so before loadParallelProductInfo
     * subscribes.
     */
    open fun setupParallelModularParts() {
        modularPartsParallel[ProductApiRequests.SizePicker] = sizePickerInfo
        modularPartsParallel[ProductApiRequests.FittingInfo] = fittingInfo
        modularPartsParallel[ProductApiRequests.SellerDetails] = sellerDetailsInfo
        modularPartsParallel[ProductApiRequests.EDD] = eddInfo
        modularPartsParallel[ProductApiRequests.BannerMessage] = bannerMessageInfo
        modularPartsParallel[ProductApiRequests.ContactUs] = coreMediaContactInfo
    }

    override fun getResourceLayout(): Int = R.layout.content_product_details

    /**
     * Binds views, applies edge-to-edge padding, wires the section, wishlist and CTA listeners,
     * then starts loading. When no product is cached yet, the postponed enter transition is
     * released on the next pre-draw instead of waiting for the network.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The size from the arguments is handed to the presenter before any data load starts.
        getSelectedSizeArgument()?.let {
            dataSource.provideSizeId(it)
        }

        globalObservableScrollView = requireView().findViewById(R.id.globalObservableScrollView)
        sectionDescription = requireView().findViewById(R.id.sectionDescription)
        sectionSizeFit = requireView().findViewById(R.id.sectionSizeFit)
        sectionComposition = requireView().findViewById(R.id.sectionComposition)
        sectionShipping = requireView().findViewById(R.id.sectionShipping)
        bannerMessageCarouselLegacy = requireView().findViewById(R.id.banner_message_carousel_legacy)
        bannerMessageCompose = requireView().findViewById(R.id.banner_message_compose)
        raldenoIdContainer = requireView().findViewById(R.id.raldenoIdContainer)
        ffbToolbar = requireView().findViewById(R.id.ffb_toolbar)
        nonReturnableTag = requireView().findViewById(R.id.nonReturnableTag)
        requireView().findViewById<FFbDetailsSection>(R.id.preOrderSectionLegacy)
        preOrderSectionCompose = requireView().findViewById(R.id.preOrderSectionCompose)
        productContactUsContainerCompose = requireView().findViewById(R.id.productContactDetailsCompose)
        productDetailMerchantIdTv = requireView().findViewById(R.id.productDetailMerchantIdTv)
        productDetailsPlaceholder = requireView().findViewById(R.id.productDetailsPlaceholder)
        productExtraInfoContainer = requireView().findViewById(R.id.productExtraInfoContainer)
        productPromotionalLabel = requireView().findViewById(R.id.productPromotionalLabel)
        recommendationsContainer = requireView().findViewById(R.id.recommendationsContainer)
        recommendationsModule = requireView().findViewById(R.id.recommendationsModule)
        recommendationsPlaceholder = requireView().findViewById(R.id.recommendationsPlaceholder)
        scrollDetailsContainer = requireView().findViewById(R.id.scrollDetailsContainer)
        selectSizePicker = requireView().findViewById(R.id.selectSizePicker)
        eddContainer = requireView().findViewById(R.id.eddContainer)
        standardShippingTv = requireView().findViewById(R.id.standShippingTv)
        productSummary = requireView().findViewById(R.id.productSummary)
        carousel = requireView().findViewById(R.id.carousel)
        addToBagProgress = requireView().findViewById(R.id.addToBagProgress)

        // The four expandable cells are looked up inside their section FrameLayouts, not from the
        // root view.
        productDescriptionSection = sectionDescription.findViewById(R.id.descriptionContentView)
        productSizeFitSection = sectionSizeFit.findViewById(R.id.sizeFitContentView)
        productCompositeCareSection = sectionComposition.findViewById(R.id.compositionContentView)
        productDeliveryAndReturnsSection = sectionShipping.findViewById(R.id.shippingContentView)
        composeBottomSheetContainer = requireView().findViewById(R.id.compose_bottom_sheet_container)

        pdpHeroContainer = requireView().findViewById(R.id.heroContainer)
        pdpHeroShoppable = requireView().findViewById(R.id.heroModule)

        // The same view as carousel, held through the non-null delegate for the scroll and image
        // code.
        productImageCarousel = requireView().findViewById(R.id.carousel)

        requireView().findViewById<TextView>(R.id.recommended_size_text)

        ctaButton = requireView().findViewById(R.id.ctaButton)
        notifyMeButton = requireView().findViewById(R.id.notify_me_button)
        ctaButtonLayout = requireView().findViewById(R.id.ctaButtonLayout)

        val parentLayout = requireView().findViewById<FrameLayout>(R.id.product_details_root_view)

        //region edge to edge
        ViewCompat.setOnApplyWindowInsetsListener(parentLayout) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, systemBars.bottom)
            insets
        }
        // Requests a fresh insets pass, so the listener also runs when insets were already
        // dispatched before it was set.
        ViewCompat.requestApplyInsets(parentLayout)
        //endregion

        scrollDetailsContainer.setLayoutTransition()

        if (appPage == Constants.AppPage.PDP) {
            recommendationsContainer.visible()
        }

        productExtraInfoContainer.setLayoutTransition()

        // Holds the enter transition until startTransition releases it; onCreateView postpones as
        // well.
        postponeEnterTransition()

        // The gradient is also stored in toolbarGradient, because onScrollChanged swaps the
        // background to plain white and later has to restore this exact drawable.
        if (mFFbToolbar != null) {
            val gradientDrawable = GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP, gradientColors
            )
            toolbarGradient = gradientDrawable

            mFFbToolbar.background = gradientDrawable
            mFFbToolbar.showSearchButton(true)
        }
        // Cleared again in onDestroyView, so the scroll view does not keep calling a fragment
        // whose views are gone.
        globalObservableScrollView.setScrollListener(this)

        // Each section reports expansion through onCellExpanded, and a click goes through
        // toggleSection, which collapses the other sections first.
        productDescriptionSection.setCellListener(this)
        productDescriptionSection.setDebounceClickListener {
            toggleSection(productDescriptionSection)
        }

        productDeliveryAndReturnsSection.setCellListener(this)
        productDeliveryAndReturnsSection.setDebounceClickListener {
            toggleSection(productDeliveryAndReturnsSection)
        }

        productSizeFitSection.setCellListener(this)
        productSizeFitSection.setDebounceClickListener {
            toggleSection(productSizeFitSection)
        }

        productCompositeCareSection.setCellListener(this)
        productCompositeCareSection.setDebounceClickListener {
            toggleSection(productCompositeCareSection)
        }

        // The toggle runs on the io scheduler and its result is delivered on the main thread to
        // WishlistToggleObserver, which is given this fragment.
        productImageCarousel.setWishlistOnClickListener(
            DebounceClickListener(wishlistDebounceMs) {
                dataSource.toggleProductWishlist(getProductIdArgument()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(WishlistToggleObserver(this))
            }
        )

        // handleAddToBagClick is an extension on the presenter declared in this class, so inside
        // it presenter members and fragment state such as selectedSizeId both resolve.
        ctaButton.setDebounceClickListener {
            dataSource.handleAddToBagClick()
        }

        // Opens the size sheet (freezeSizes true) with a source label that depends on whether the
        // screen came from the bag's unavailable-items recommendations.
        notifyMeButton.setDebounceClickListener {
            putStandardSizes(
                if (dataSource.isFromBagUnavailableRecommendations) "similar products" else "product_offer",
                true
            )
        }

        // The page listener is added before images are set, so the first page events already move
        // and fade the transition placeholder.
        addProductViewPagerListener()
        // The image URL from the arguments goes into the transition placeholder, so the shared
        // element has a picture before product images load.
        mImageLoader.load(getImageUrl())
            .into(carousel?.findViewById<ImageView>(com.raldeno.branding.R.id.transitionPlaceholderView))
        dataSource.updateTimePerformanceTracking(ScreenPhase.DATA_REQUEST)
        loadProductData()

        // With a cached product, requestUI releases the transition after its UI pass completes
        // instead.
        if (dataSource.product == null) {
            startTransition(view)
        }
    }

    /**
     * Runs before onViewCreated, so the parallel call map is ready by the time loadProductData
     * subscribes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidResourceProvider()

        if (isRecommendationModule() != null) {
            setEnterMaterialSharedAxisXTransition()
        }

        setupParallelModularParts()
    }

    /**
     * When the subclass returns no transition name, return@let skips both container transforms.
     * Otherwise the enter transform cross-fades, drawn over navHostFragment with the background
     * color as scrim, and the zero-duration return transform makes the way back immediate.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        view?.let {
            val transitionName = getViewTransitionName() ?: return@let
            it.transitionName = transitionName

            MaterialContainerTransform().apply {
                fadeMode = MaterialContainerTransform.FADE_MODE_CROSS
                drawingViewId = R.id.navHostFragment
                scrimColor = requireContext().getColor(com.raldeno.branding.R.color.background)
            }.also { enterTransform ->
                sharedElementEnterTransition = enterTransform
            }

            MaterialContainerTransform().apply {
                duration = 0
                fadeMode = MaterialContainerTransform.FADE_MODE_THROUGH
            }.also { returnTransform ->
                sharedElementReturnTransition = returnTransform
            }
        }
        // Marks the presented phase for performance tracking before the data-request phase set in
        // onViewCreated.
        dataSource.updateTimePerformanceTracking(ScreenPhase.PRESENTED)
        postponeEnterTransition()
        return view
    }

    /**
     * The scroll position is handed to the presenter and the listeners are removed before super
     * tears the views down, while the views can still be read.
     */
    override fun onDestroyView() {
        carousel?.unregisterPageChangeListener()
        dataSource.setScrollY(globalObservableScrollView.scrollY)
        globalObservableScrollView.clearScrollListener()
        addToBagProgress.hideWithoutAnimation()
        super.onDestroyView()
    }

    /**
     * The side-effect action is matched without regard to case, and the heart icon is refreshed
     * from the presenter's wishlist state.
     */
    override fun onSideEffectReceive(sideEffect: SideEffect) {
        super.onSideEffectReceive(sideEffect)
        if ("WISHLIST_CHANGE".equals(sideEffect.action, ignoreCase = true)) {
            setWishListIconState(dataSource.isOnWishlist(getProductIdArgument()))
        }
    }

    override fun getTagPlusMillis(): String {
        getFragmentTag()
        System.currentTimeMillis()
        return super.getTagPlusMillis()
    }

    /**
     * Snackbars anchor above the CTA layout while the add button shows; otherwise they anchor to
     * the notify-me button.
     */
    override fun getAnchorView(): View? =
        if (ctaButton.visibility == View.VISIBLE) ctaButtonLayout else notifyMeButton

    override fun onScrollStateChange(state: Int) {
    }

    /**
     * Drives four scroll effects from one scrollY: carousel parallax, hero dimming with the
     * toolbar background swap, showing the product name in the toolbar, and fading the wishlist
     * and share buttons.
     */
    override fun onScrollChanged(scrollY: Int) {
        // Example: a 1150 px carousel under a 150 px toolbar gives 1000, so scrollY 500 gives
        // ratio 0.5 and each page moves down 1150 × 0.55 × 0.5 ≈ 316 px.
        val imageHeight = productImageCarousel.componentRootView.height - mFFbToolbar.height
        val ratio = clamp(scrollY.toFloat() / imageHeight, 0.0f, 1.0f)
        if (mFFbToolbar != null) {
            val carouselItemsLayout = productImageCarousel.componentRootView
            //carousel hero parallax offset
            for (i in 0 until carouselItemsLayout.childCount) {
                carouselItemsLayout.getChildAt(i).translationY =
                    carouselItemsLayout.height * toolbarTranslationFactor * ratio
            }
            if (productImageCarousel.isViewPagerInitialized) {
                //dimming of the hero image
                val endDimmingPoint = carouselItemsLayout.height / 2
                // Dimming starts once scrollY passes half the carousel height minus the toolbar.
                // With a 1150 px carousel and 150 px toolbar, scrollY 500 gives (500 − 425) / 575
                // ≈ 0.13, so alpha ≈ 0.87.
                val percent = clamp(
                    (scrollY - (endDimmingPoint - mFFbToolbar.height)).toFloat() / endDimmingPoint,
                    0.0f, 1.0f
                )
                carouselItemsLayout.alpha = 1 - percent
                // Only at ratio exactly 1, when the hero is scrolled fully under the toolbar, does
                // the toolbar become solid white; any smaller ratio restores the gradient.
                if (ratio == 1.0f) {
                    //if the toolbar is 100% opaque the background of the toolbar is set to opaque
                    mFFbToolbar.setBackgroundColor(Color.WHITE)
                } else {
                    mFFbToolbar.background = toolbarGradient
                }
            }
            val designerNameView = productSummary.designerNameView
            designerNameView.getLocationOnScreen(locationOnScreen)
            val designerNameY = locationOnScreen[1]
            // The name and price appear once the designer name's screen Y reaches the toolbar
            // height and hide when it moves back below. The latch keeps each switch to one call.
            if (designerNameY <= ffbToolbar.height) {
                if (!isProductNameShownInToolbar) {
                    isProductNameShownInToolbar = true
                    (mFFbToolbar as FFbToolbar).showProductNameAndPrice(true)
                }
            } else if (isProductNameShownInToolbar) {
                isProductNameShownInToolbar = false
                (mFFbToolbar as FFbToolbar).showProductNameAndPrice(false)
            }
        }
        if (mFFbToolbar != null) {
            //The top of the heart is visible
            val startFadeOutPoint = mFFbToolbar.height + mFFbToolbar.height / 3
            //The heart is invisible
            val endFadeOutPoint = mFFbToolbar.height
            productImageCarousel.setWishlistOpacity(
                when {
                    // Linear fade between the two points. With a 150 px toolbar, the fade runs
                    // from 150 to 200, so scrollY 175 gives 1 − 25/50 = 0.5; opacity is 1 below
                    // 150 and 0 above 200.
                    endFadeOutPoint <= scrollY && scrollY <= startFadeOutPoint -> 1 - (scrollY - endFadeOutPoint).toFloat() / (startFadeOutPoint - endFadeOutPoint)
                    scrollY < endFadeOutPoint -> {
                        1f
                    }
                    else -> {
                        0f
                    }
                }
            )

            //The top of the share button is visible
            val startShareFadeOutPoint =
                endFadeOutPoint + productImageCarousel.wishListIconSize
            //The share button is invisible
            val endShareFadeOutPoint =
                startFadeOutPoint + productImageCarousel.wishListIconSize
            // The share fade is shifted by the icon size. With a 150 px toolbar and a 60 px icon
            // it runs from 210 to 260, so scrollY 235 gives 0.5.
            productImageCarousel.setShareButtonOpacity(
                when {
                    startShareFadeOutPoint <= scrollY && scrollY <= endShareFadeOutPoint -> 1 - (scrollY - startShareFadeOutPoint).toFloat() / (endShareFadeOutPoint - startShareFadeOutPoint)
                    scrollY < startShareFadeOutPoint -> {
                        1f
                    }
                    else -> {
                        0f
                    }
                }
            )
        }
    }

    /**
     * Acts only while the placeholder is visible. It hides the placeholder and, when the enter
     * transition is a ProductEnterDetailTransitionKt, gives it the placeholder's drawable;
     * otherwise it only hides it.
     */
    internal fun resetEnterTransitionView() {
        val placeHolder = productImageCarousel.transitionPlaceHolder
        if (placeHolder != null && placeHolder.visibility == View.VISIBLE) {
            productImageCarousel.transitionPlaceHolder?.gone()
            (enterTransition as? ProductEnterDetailTransitionKt)?.resetSharedView(
                productImageCarousel.transitionPlaceHolder?.drawable
            )
        }
    }

    /**
     * The SIZE_GUIDE origin makes onSizeSelected skip size-selection tracking.
     */
    fun onSizeSelectedFromSizeGuide(bundle: Bundle) {
        onSizeSelected(bundle, "SIZE_GUIDE")
    }

    /**
     * Writes the selection fields first, because updateUIElements, refreshCtaState, addItemToBag
     * and reloadSellerDetails all read them. Then it updates the variant, the chips, seller
     * details, info cards, tracking and the fragment arguments.
     */
    private fun onSizeSelected(bundle: Bundle, origin: String) {
        // check isAdded to guard any delayed calls after user has left screen
        if (!isAdded || isDetached) return

        // A missing key or a value of another type shows a retry snackbar and leaves the previous
        // selection untouched.
        val data = bundle.getSerializable("SIZE_SELECTED_DATA") as? SizeSelectedUIModel

        if (data == null) {
            showSnackBar(R.string.generic_please_try_again_error, Snackbar.LENGTH_SHORT)
            return
        }

        // Compared before selectedSizeId is overwritten. Picking the same size id again gives
        // false, and seller details are not reloaded.
        val reloadSeller = selectedSizeId != data.sizeId

        sizeMerchantId = data.merchantId
        selectedSizeId = data.sizeId
        selectedScaleId = data.scaleId
        selectedItem = data.itemSelected
        selectedProductPrice = data.productPrice
        selectedSizeOrder = data.sizeOrder
        showNotifyMe = data.showNotifyMe

        selectedSizeId?.let {
            dataSource.provideSizeId(it)
        }

        updateUIElements(data)

        // Set when the sheet was opened from the add-to-bag button, so the choice goes straight
        // into the bag.
        if (data.addToBagAfter) {
            addToBagProgress.show()
            addItemToBag("size_selector")
        }

        // The variant update needs a loaded product, but the measurement update runs either way.
        if (dataSource.product != null) {
            dataSource.updateProductVariant(data.merchantId, data.variantId)
        }
        dataSource.setVariantMeasurement()

        // The pager unit read before setChipSelected is applied again afterwards, so the unit
        // shown before the selection is the one set back.
        sizeAndFitSection?.let { sizeAndFit ->
            val sizePagerUnit = sizeAndFit.sizePagerUnit
            if (dataSource.productVariant != null) {
                sizeAndFitSection?.setChipSelected(dataSource.productVariant)
            }
            sizeAndFitSection?.setSizePagerUnit(sizePagerUnit)
        }

        reloadSellerDetails(reloadSeller)

        // The info cards are requested again for the new size. Results and errors are ignored
        // here, and the subscription is tied to the fragment through addDisposable.
        dataSource.requestPDPInfoCards().toObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, { })
            .addDisposable(this)

        if (origin != "SIZE_GUIDE") {
            val properties = SelectedSizeTrackingProperties(
                selectedSizeId,
                selectedScaleId,
                sizeMerchantId,
                data.sizeDescription,
                selectedItem,
                origin
            )

            dataSource.trackSelectSize(properties)
        }

        // The chosen size is also stored in the fragment arguments under PRODUCT_SIZE.
        arguments?.putString(PRODUCT_SIZE, selectedSizeId)
        updateCtaText()
    }

    /**
     * Slot 0 of the delivery section content holds the seller details. The first child is removed,
     * and a fresh Compose view is put back only when contact data exists and the product is in
     * stock.
     */
    private fun addSellerDetailsView() {
        val content = productDeliveryAndReturnsSection.content
        content?.removeViewAt(0)

        if (dataSource.infoActContactsUIModel != null && !dataSource.isOutOfStock) {
            val contactUsComOfSale = ComposeView(requireContext())

            contactUsComOfSale.setContent { ShowSellerDetailsContent(this@BaseProductFragment, false) }

            content?.addView(contactUsComOfSale, 0)
        }
    }

    /**
     * When pre-owned is disabled, the bottom-sheet container content is left as it was.
     */
    internal fun setupPreOwnedBottomSheet() {
        if (dataSource.isPreOwnedEnabled) {
            composeBottomSheetContainer.setContent {
                ShowSellerDetailsContent(this@BaseProductFragment, false)
            }
        }
    }

    /**
     * The delivery-date view goes in at index 1 when anonymous mode is enabled and at index 2
     * otherwise. A child at that index with the eddContainer id is removed first, so repeated
     * calls do not stack views.
     */
    private fun updateEddView(estimatedDeliveryDates: EstimatedDeliveryDates?) {
        val content = productDeliveryAndReturnsSection.content
        val containerIndex = if (dataSource.isAnonymousEnabled) 1 else 2
        // Both branches depend on this check: with no dates or an out-of-stock product, the
        // existing view is only removed. The !! below relies on this check having excluded null.
        if (!estimatedDeliveryDates?.uiDeliveryDates.isNullOrEmpty() && !dataSource.isOutOfStock) {
            val eddView = LayoutInflater.from(context).inflate(
                R.layout.edd_container,
                container,
                false
            )
            val standShippingTv = eddView.findViewById<TextView>(R.id.standShippingTv)
            val expressShippingTv = eddView.findViewById<TextView>(R.id.expressShippingTv)

            // Standard entries fill the standard line and get a top margin. Every other entry
            // overwrites the express line, so with several non-standard entries the last one is
            // shown.
            for (serviceTypeDate in estimatedDeliveryDates!!.uiDeliveryDates) {
                // 83 is the standard shipping service type
                if (serviceTypeDate.serviceTypeId == 83) {
                    standShippingTv.text = formatDeliveryRange(
                        getString(R.string.standard_shipping_option),
                        serviceTypeDate.minDate,
                        serviceTypeDate.maxDate
                    )
                    val layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                    layoutParams.topMargin =
                        resources.getDimension(com.raldeno.branding.R.dimen.spacing_C12).toInt()
                    standShippingTv.layoutParams = layoutParams
                    continue
                }
                expressShippingTv.text = formatDeliveryRange(
                    getString(R.string.express_shipping_option),
                    serviceTypeDate.minDate,
                    serviceTypeDate.maxDate
                )
                expressShippingTv.visible()
            }

            //If EDD has already been added
            content?.getChildAt(containerIndex)?.let { child ->
                if (child.id == R.id.eddContainer) {
                    content.removeViewAt(containerIndex)
                }
            }
            // The inserted view gets equal top and bottom spacing, independent of the margin set
            // on the standard line inside it.
            val layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            layoutParams.bottomMargin =
                resources.getDimension(com.raldeno.branding.R.dimen.spacing_C24).toInt()
            layoutParams.topMargin =
                resources.getDimension(com.raldeno.branding.R.dimen.spacing_C24).toInt()
            eddView.layoutParams = layoutParams
            content?.addView(eddView, containerIndex)
        } else {
            //Remove EDD section from where it was
            content?.getChildAt(containerIndex)?.let { child ->
                if (child.id == R.id.eddContainer) {
                    content.removeViewAt(containerIndex)
                }
            }
        }
    }

    /**
     * The summary uses the first entry whatever its service type, with no title in front of the
     * range.
     */
    private fun updateEddSummary(estimatedDeliveryDates: EstimatedDeliveryDates?) {
        if (!estimatedDeliveryDates?.uiDeliveryDates.isNullOrEmpty() && !dataSource.isOutOfStock) {
            eddContainer.visible()
            val firstDate = estimatedDeliveryDates!!.uiDeliveryDates.first()
            standardShippingTv.text = formatDeliveryRange(null, firstDate.minDate, firstDate.maxDate)
            return
        }
        eddContainer.gone()
    }

    /**
     * A tap on the picker opens the size sheet, like the notify-me button does. The hint stays
     * until updateUIElements replaces it with the chosen size.
     */
    private fun setupSizePicker() {
        selectSizePicker.setOnClickListener {
            putStandardSizes(
                if (dataSource.isFromBagUnavailableRecommendations) "similar products" else "product_offer",
                true
            )
        }
        selectSizePicker.setHintText(getString(R.string.product_detail_select_size))
    }

    /**
     * Example: title "Express", dates "Mon" and "Wed" give "Express: Mon - Wed"; with a null title
     * the result is "Mon - Wed".
     */
    private fun formatDeliveryRange(title: String?, minDate: String?, maxDate: String?): String {
        return buildString {
            title?.let {
                append(title).append(": ")
            }
            append(minDate).append(" - ").append(maxDate)
        }
    }

    /**
     * Offline takes precedence over out of stock; both remove the scroll container's bottom
     * padding. Offline hides the CTA and size picker and blanks the toolbar name. Out of stock
     * shows the sold-out banner and puts only the brand in the toolbar.
     */
    private fun setAvailabilityInfo() {
        val productUIModel = dataSource.productUIModel ?: return
        val product = productUIModel.product
        val isProductOutOfStock = productUIModel.isOutOfStock
        scrollDetailsContainer.visibility = View.VISIBLE
        if (isProductOutOfStock || !product.online) {
            scrollDetailsContainer.setPadding(
                scrollDetailsContainer.paddingLeft,
                scrollDetailsContainer.paddingTop,
                scrollDetailsContainer.paddingRight,
                0
            )
        }

        when {
            !product.online -> {
                productImageCarousel.setOutOfStockTitle(getString(R.string.product_not_available))
                productImageCarousel.setOutOfStockSubtitle(getString(R.string.product_not_available_message))
                productImageCarousel.showOutOfStockBanner()
                ctaButtonLayout.gone()
                selectSizePicker.gone()
                (mFFbToolbar as FFbToolbar).setProductNameAndPrice("", "")
            }

            isProductOutOfStock -> {
                // A new page listener is added each time this branch runs, on top of the one from
                // addProductViewPagerListener.
                productImageCarousel.addOnPageChangeListener(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        // the sold out banner is only shown over the first image
                        if (position == 0) {
                            productImageCarousel.showOutOfStockBanner()
                        } else {
                            productImageCarousel.hideOutOfStockBanner()
                        }
                    }
                })
                productImageCarousel.setOutOfStockTitle(getString(R.string.sold_out_label))
                productImageCarousel.setOutOfStockSubtitle(getString(R.string.sorry_item_has_sold_out))
                productImageCarousel.showOutOfStockBanner()
                ctaButton.text = getString(R.string.product_detail_notify_me)
                selectSizePicker.gone()

                dataSource.product?.brand?.name?.let { name ->
                    (mFFbToolbar as FFbToolbar).setProductNameAndPrice(name, "")
                }
            }

            else -> {
                productImageCarousel.hideOutOfStockBanner()
            }
        }
    }

    /**
     * Only expanded cells are considered, and only those whose content top is still below the top
     * of the scroll view are collapsed. Content that starts above the viewport stays expanded.
     */
    private fun collapseIfVisible(cell: FFbExpandableCollapseCell) {
        if (!cell.isExpanded()) return

        val content = cell.content ?: return
        if (isContentScrolledPast(content)) {
            cell.collapseContent()
        }
    }

    /**
     * Runs only when the product images have a live model with a non-null measurement list. A
     * given sizesList takes precedence over those measurements; nothing is added when sizesList is
     * null and the measurements are empty.
     */
    private fun updateSizeAndFitPager(sizesList: List<Measurement>?) {
        dataSource.productImages?.liveModel?.let {
            it.measurements?.let { measurements ->
                val productSize = dataSource.productImages?.productSize
                if (sizesList != null || measurements.isNotEmpty()) {
                    sizeAndFitSection?.addSizePager(
                        requireContext(),
                        sizesList ?: measurements,
                        dataSource.fashionModelMeasurements,
                        productSize,
                        defaultSizeLabel
                    )
                }
            }
        }
    }

    /**
     * Only reaches the sequential calls. An unknown key is ignored, and a module added after
     * loading has run is not invoked by that load.
     */
    fun addUIModulesToRequest(
        moduleName: ProductApiRequests,
        moduleUIPart: ProductUIModularParts
    ) {
        sequentialModularParts[moduleName]?.productUIModules?.add(moduleUIPart)
    }

    /**
     * Refreshes the size list without opening the sheet; skipped for one-size products and when no
     * sizes are known.
     */
    private fun onAvailableSizesChanged(sizes: Pair<*, *>?) {
        if (sizes != null && !dataSource.isOneSize) {
            putStandardSizes(
                if (dataSource.isFromBagUnavailableRecommendations) "similar products" else "product_offer",
                false
            )
        }
    }

    /**
     * Also runs again from removeError, so a retry repeats either the full request or the UI-only
     * pass.
     */
    private fun loadProductData() {
        if (dataSource.product == null) {
            requestData()
        } else {
            requestUI()
        }
    }

    /**
     * The description section starts expanded. The sequential chain runs on the io scheduler, and
     * only when it emits its last item does flatMap subscribe to the parallel calls. Errors go to
     * onErrorRequestingData, and showMainLoading is passed as uiSubscribe's third argument.
     */
    private fun requestData() {
        dataSource.setMerchantIDArgument(getMerchantIdArgument())
        productDescriptionSection.setStartExpanded(true)

        val disposable = loadSequentialProductInfo()
            .subscribeOn(Schedulers.io())
            .flatMap { loadParallelProductInfo() }
            .uiSubscribe({ }, ::onErrorRequestingData, ::showMainLoading)

        addDisposable(disposable)
    }

    /**
     * Putting both maps' calls into one set removes duplicates by equality before each call
     * rebuilds its UI from presenter data. Completion releases the postponed transition, and
     * errors go to FFTracking.
     */
    private fun requestUI() {
        val modularPartsSet = sequentialModularParts.values.toMutableSet()
        modularPartsSet.addAll(modularPartsParallel.values)
        val disposable = loadUIWithoutRequests(modularPartsSet)
            .observeOn(AndroidSchedulers.mainThread())
            .uiSubscribe(
                { startTransition() },
                FFTracking::delegateException,
                ::showMainLoading,
                AndroidSchedulers.mainThread()
            )
        addDisposable(disposable)
    }

    /**
     * concatMap subscribes to the next call only after the previous one completes. lastOrError
     * passes on just the final item, fails on an empty map and stops at the first failing call.
     */
    private fun loadSequentialProductInfo() =
        Observable.fromIterable(sequentialModularParts.values)
            .concatMap { it.getData() }
            .lastOrError()
            .toObservable()

    /**
     * flatMap subscribes to every call at once. lastOrError emits a single item after all of them
     * complete, and any error ends the chain, which requestData routes to onErrorRequestingData.
     */
    internal fun loadParallelProductInfo() =
        Observable.fromIterable(modularPartsParallel.values)
            .flatMap { it.getData() }
            .lastOrError()
            .toObservable()

    /**
     * map runs setupUIWithoutRequest for each call in order. onErrorReturnItem turns a failure
     * into a final Unit and completes, so calls after a failing one are not set up, and
     * ignoreElements leaves only completion.
     */
    private fun loadUIWithoutRequests(modularParts: Collection<ProductApiCalls<*>>): Completable =
        Observable.just(modularParts)
            .flatMapIterable { it }
            .map { it.setupUIWithoutRequest() }
            .onErrorReturnItem(Unit)
            .ignoreElements()

    /**
     * Every parallel call's error handler runs, including calls that had already succeeded;
     * sequential calls' handlers are not invoked here.
     */
    internal fun onErrorRequestingData(requestError: RequestError) {
        FFTracking.delegateException(requestError)
        for (apiCalls in modularPartsParallel.values) {
            apiCalls.onError.invoke()
        }
    }

    internal fun getEstimatedDeliveryDate() = dataSource.estimatedDeliveryDates

    internal fun getSellerDetails() = dataSource.sellerDetails

    /**
     * The shared element is the tapped image under its own transition name. The first image URL of
     * the summary, or an empty string, goes to the next product screen as its placeholder.
     */
    internal fun navigateToVTLPDP(view: ImageView, summary: ProductSummary) {
        val extras = FragmentNavigatorExtras(view to view.transitionName)
        val direction = ProductFragmentDirections.openProduct(
            summary.id,
            summary.merchantId,
            getNavigationGenderArgument(),
            view.transitionName,
            summary.images.firstOrNull()?.url ?: ""
        )
        navigateTo(direction, extras)
        setExitMaterialSharedAxisXTransition()
    }

    /**
     * A null email becomes an empty string. Any exception from starting the activity shows a
     * confirmation dialog with no action instead of crashing.
     */
    internal fun onEmailClick(email: String?) {
        dataSource.trackContactUs("main", "email")
        try {
            activityCallback.startActivity(createEmailIntent(email ?: ""))
        } catch (e: Exception) {
            showConfirmationDialog(getString(R.string.leaving_app_confirmation)) { }
        }
    }

    /**
     * Without a number, a fixed fallback is used. The country code is upper-cased with Locale.ROOT
     * so device locale rules cannot change it. The dialog shows the raw number while ACTION_DIAL
     * gets the E.164 form, which opens the dialer without placing a call.
     */
    internal fun onPhoneNumberClick(phoneNumber: String?) {
        dataSource.trackContactUs("main", "phone")
        val number = if (phoneNumber.isNullOrEmpty()) "+44(0)2079460000" else phoneNumber
        val formattedNumber = PhoneFormatUtils.formatNumberToE164(
            number,
            requireContext(),
            dataSource.countryCode.uppercase(Locale.ROOT)
        )
        showConfirmationDialog(getString(R.string.phone_call_confirmation, number)) {
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$formattedNumber")))
        }
    }

    /**
     * Links are ignored. Close, tap-outside and the primary button each track the interaction and
     * hide the sheet; other events change nothing.
     */
    internal fun processBestPriceEvent(event: BottomSheetEvent) {
        if (event is LinkEvent) return
        if (event is DismissEvent.Close || event is DismissEvent.TapOutside) {
            dataSource.trackBestPriceBottomSheetInteraction("Close")
            showBestPriceSheet.value = false
        } else if (event == ButtonEvent.PrimaryButtonClick) {
            dataSource.trackBestPriceBottomSheetInteraction("Got it")
            showBestPriceSheet.value = false
        }
    }

    /**
     * A link opens the terms URL behind a leave-app confirmation and is tracked, but the sheet
     * stays open. Close, tap-outside and the primary button track their own type and hide the
     * sheet.
     */
    internal fun processCreditDetailsEvent(event: BottomSheetEvent) {
        if (event is LinkEvent) {
            confirmLeavingApp(dataSource.getUrlForSection("/terms-and-conditions"))
            dataSource.trackInteractionWithRewardCreditExplanationBottomSheet(
                OTExtendedContract.CreditsAndRewardsBottomSheetInteractionType.Link
            )
            return
        }
        if (event is DismissEvent.Close || event is DismissEvent.TapOutside) {
            dataSource.trackInteractionWithRewardCreditExplanationBottomSheet(
                OTExtendedContract.CreditsAndRewardsBottomSheetInteractionType.Close
            )
            showCreditDetailsSheet.value = false
        } else if (event == ButtonEvent.PrimaryButtonClick) {
            dataSource.trackInteractionWithRewardCreditExplanationBottomSheet(
                OTExtendedContract.CreditsAndRewardsBottomSheetInteractionType.Cta
            )
            showCreditDetailsSheet.value = false
        }
    }

    /**
     * onConfirm is run through the callback passed to DSAlertDialog.newInstance. The dialog is
     * shown on the parent fragment manager.
     */
    private fun showConfirmationDialog(message: String, onConfirm: () -> Unit) {
        val configuration = DSDialogConfiguration(
            message = message,
            positiveBtnText = getString(com.raldeno.common.R.string.ok),
            negativeBtnText = getString(com.raldeno.common.R.string.cancel)
        )
        DSAlertDialog.newInstance(configuration) { onConfirm() }
            .show(parentFragmentManager, "DsAlertDialog")
    }

    /**
     * Builds a full-screen sheet with a title and eight title/message pairs. Its close and OK
     * listeners do nothing beyond what the dialog does itself.
     */
    private fun showPreOrderTerms() {
        val dialog = DSFFFullscreenBottomSheetDialog.newInstance()
        dialog.setDynamicTitle(
            com.raldeno.checkout.R.string.ffcheckout_preorder_terms_title,
            R.dimen.pre_order_title_hiding_margin
        )
        dialog.setOkButton(com.raldeno.checkout.R.string.ffcheckout_preorder_terms_cta)
        dialog.addInfoText(
            com.raldeno.checkout.R.string.ffcheckout_preorder_terms_title_1,
            com.raldeno.checkout.R.string.ffcheckout_preorder_terms_message_1
        )
        dialog.addInfoText(
            com.raldeno.checkout.R.string.ffcheckout_preorder_terms_title_2,
            com.raldeno.checkout.R.string.ffcheckout_preorder_terms_message_2
        )
        dialog.addInfoText(
            com.raldeno.checkout.R.string.ffcheckout_preorder_terms_title_3,
            com.raldeno.checkout.R.string.ffcheckout_preorder_terms_message_3
        )
        dialog.addInfoText(
            com.raldeno.checkout.R.string.ffcheckout_preorder_terms_title_4,
            com.raldeno.checkout.R.string.ffcheckout_preorder_terms_message_4
        )
        dialog.addInfoText(
            com.raldeno.checkout.R.string.ffcheckout_preorder_terms_title_5,
            com.raldeno.checkout.R.string.ffcheckout_preorder_terms_message_5
        )
        dialog.addInfoText(
            com.raldeno.checkout.R.string.ffcheckout_preorder_terms_title_6,
            com.raldeno.checkout.R.string.ffcheckout_preorder_terms_message_6
        )
        dialog.addInfoText(
            com.raldeno.checkout.R.string.ffcheckout_preorder_terms_title_7,
            com.raldeno.checkout.R.string.ffcheckout_preorder_terms_message_7
        )
        dialog.addInfoText(
            com.raldeno.checkout.R.string.ffcheckout_preorder_terms_title_8,
            com.raldeno.checkout.R.string.ffcheckout_preorder_terms_message_8
        )
        dialog.closeListener = { }
        dialog.okListener = { }
        dialog.show(parentFragmentManager, "FFFullscreenBottomSheetDialog")
    }

    /**
     * availableProductSizes pairs a scale (first) with the size list (second). With no sizes, the
     * size-missing screen opens only when freezeSizes is true. Otherwise the standard sizes are
     * requested with the first size's scale and every size description, and the result is dropped
     * when the fragment is no longer added.
     */
    private fun putStandardSizes(sourceId: String, freezeSizes: Boolean) {
        val sizes = dataSource.availableProductSizes?.second
        val scaleId = dataSource.availableProductSizes?.first

        val sourceHint = if (dataSource.isFromBagUnavailableRecommendations) {
            "similar products"
        } else {
            "product_offer"
        }

        // With no size in stock there is nothing to map; the notify-me button opens the notify-me screen.
        if (sizes == null || sizes.isEmpty()) {
            if (freezeSizes) showSizeMissing()
            return
        }

        val disposable = dataSource.getStandardSizes(
            getProductIdArgument(), sizes[0].sizeAttr.scaleId, sizes.map { sizeModel ->
                sizeModel.sizeAttr.sizeDescription
            }
        ).uiSubscribe({ standardSizes ->
            if (isAdded) {
                sizeAndFitSection?.setProductSizeList(sizes, scaleId, standardSizes)
                // When freezeSizes is false, only the size list is refreshed. When it is true, the
                // size sheet is also opened, with sourceHint used only if sourceId is empty.
                if (freezeSizes) {
                    showSizeSheet(sizes, scaleId, standardSizes, sourceId.ifEmpty { sourceHint })
                }
            }
        })

        addDisposable(disposable)
    }

    /**
     * The size sheet lists the sizes in stock: a picked size comes back through onSizeSelected (and
     * is added to the bag when the sheet was opened by the add-to-bag button), its size guide link
     * opens the size guide and its size-missing link the notify-me screen.
     */
    private fun showSizeSheet(sizes: List<ProductSizeModel>, scaleDescription: String?, standardSizes: List<SizeMapUiModel>, actionArea: String) {
        // Nothing opens without a loaded product. The price is rounded up, so 99.2 becomes 100.0
        // and a missing price becomes 0.0. addToBagAfter is true only for the "add_to_bag" area. A
        // result without a "result" int reads as -1 and is handled as a size pick.
        val product = dataSource.product ?: return
        SelectSizeSheetFragment.newInstance(
            SelectSizeSheetUIModel(
                productId = product.productId,
                merchantId = getMerchantIdArgument(),
                categories = product.categories,
                productGender = product.gender,
                scaleDescription = scaleDescription,
                productSizeModels = sizes,
                currentProductPrice = ceil(dataSource.productPrice?.priceInclTaxes ?: .0),
                addToBagAfter = actionArea == "add_to_bag",
                appPage = appPage,
                itemSelected = selectedItem,
                navigationDepartment = dataSource.navigationDepartment,
                standardProductSizesUiModels = standardSizes
            )
        ).apply {
            onResult = { result ->
                when (result.getInt("result", -1)) {
                    -1 -> onSizeSelected(result, actionArea)
                    SelectSizeSheetFragment.RESULT_SIZE_GUIDE -> showSizeGuide(actionArea)
                    SelectSizeSheetFragment.RESULT_SIZE_MISSING -> showSizeMissing()
                }
                true
            }
        }.show(childFragmentManager, SelectSizeSheetFragment.TAG)
    }

    /**
     * A null argument skips the whole update, but the components shown come from the presenter's
     * priceComponents. The auto-applied promo flag picks the simplified layout. The toolbar gets
     * the first final-price component, or an empty string when none matches.
     */
    fun updatePriceView(productPrice: ProductPrice?) {
        productPrice?.let {
            val dsPriceComponents = dataSource.priceComponents.toDS {
                showBestPriceSheet.value = true
            }
            val priceState = if (dataSource.isAutoAppliedPromoEnabled) {
                DSPriceViewState.DSPriceSimplificationViewHorizontal(dsPriceComponents)
            } else {
                DSPriceViewState.DSPriceViewHorizontal(dsPriceComponents)
            }
            productSummary.setPriceCompose(
                dsPriceViewState = priceState
            )

            dataSource.product?.brand?.name?.let { name ->
                val toolbar = mFFbToolbar as FFbToolbar
                val price = dataSource.priceComponents.firstOrNull {
                    it.priceType == PriceType.PDP_FINAL_PRICE ||
                            it.priceType == PriceType.PDP_FINAL_PRICE_ON_SALE ||
                            it.priceType == PriceType.FINAL_PRICE ||
                            it.priceType == PriceType.FINAL_PRICE_ON_SALE
                }?.content.orEmpty()
                toolbar.setProductNameAndPrice(name, price)
            }
        }
    }

    /**
     * Open for subclasses. The hint shows the chosen size, and a price carried by the selection
     * replaces the presenter's price before the CTA and wishlist icon are refreshed.
     */
    open fun updateUIElements(data: SizeSelectedUIModel) {
        selectSizePicker.setHintText(getString(R.string.bag_item_size_text, data.sizeDescription))
        selectSizePicker.setTextColor(com.raldeno.branding.R.color.background_black)
        data.productPrice?.let {
            dataSource.productPrice = it
            updatePriceView(it)
        }
        refreshCtaState()
        setWishListIconState(dataSource.isProductOnWishList)
        // The callback's second value opens the leave-app dialog only when it is non-null and the
        // fragment is still attached.
        dataSource.featurePaybackLink { _, it ->
            if (it != null && isAdded) {
                openDialogForSection("", it)
            }
        }
    }

    /**
     * Outside the review add-to-bag flow the text is left as it is, for example the notify-me text
     * set for sold-out products.
     */
    fun updateCtaText() {
        if (dataSource.isReviewAddToBagFlowEnabled) {
            ctaButton.text = if (dataSource.productIsAlreadyInBag(dataSource.productVariant?.variantId)) {
                getString(R.string.cta_in_your_bag)
            } else {
                getString(R.string.product_detail_add_bag)
            }
        }
    }

    /**
     * Before one section expands, any other expanded section whose content is still below the
     * scroll view's top collapses. Its content height is measured again before the expand
     * animation.
     */
    protected fun toggleSection(cell: FFbExpandableCollapseCell) {
        if (cell.isExpanded()) {
            cell.collapseContent()
        } else {
            collapseIfVisible(productDescriptionSection)
            collapseIfVisible(productSizeFitSection)
            collapseIfVisible(productCompositeCareSection)
            collapseIfVisible(productDeliveryAndReturnsSection)

            cell.updateContentViewHeight()
            cell.expandContent()
        }
    }

    /**
     * Swaps between the filled and the outline heart drawable.
     */
    fun setWishListIconState(inWishlist: Boolean) {
        val icId = if (inWishlist) {
            com.raldeno.branding.R.drawable.ds_icon_heart_fill
        } else {
            com.raldeno.branding.R.drawable.ds_icon_heart
        }
        productImageCarousel.setupWishlistButton(icId)
    }

    /**
     * Products with an empty variant list are left alone. In stock, the add button shows unless
     * the selected size is the recommended one and showNotifyMe is set; in that case, or when out
     * of stock, notify-me shows. Example: in stock, recommended size, showNotifyMe true gives
     * notify-me.
     */
    fun refreshCtaState() {
        if (dataSource.product?.variants?.isEmpty() == true) return

        val canShowCta = canShowCta()
        val isProductOutOfStock = dataSource.isOutOfStock
        val isRecommendedSizeSelected =
            selectedSizeOrder?.let { dataSource.isRecommendedSizeSelected(it) } ?: false

        if (!isProductOutOfStock && (!isRecommendedSizeSelected || !showNotifyMe)) {
            if (canShowCta) {
                notifyMeButton.gone()
                ctaButton.visible()
                // Outside the full view, the raldenoIdContainer margins are reset when the add
                // button appears.
                if (!isPDPFullView()) {
                    val params = LinearLayout.LayoutParams(
                        MATCH_PARENT,
                        WRAP_CONTENT
                    ).apply {
                        leftMargin = (resources.getDimension(com.raldeno.branding.R.dimen.spacing_C24)).toInt()
                        rightMargin = (resources.getDimension(com.raldeno.branding.R.dimen.spacing_C24)).toInt()
                        topMargin = (resources.getDimension(com.raldeno.branding.R.dimen.spacing_C24)).toInt()
                        bottomMargin = (resources.getDimension(com.raldeno.branding.R.dimen.spacing_C48)).toInt()
                    }

                    raldenoIdContainer.setLayoutParams(params)
                }
                updateCtaText()
                showCtaButton()
                return
            }
            // When canShowCta is false, the whole button layout is hidden, so a later
            // showCtaButton animates it in again.
            ctaButtonLayout.gone()
            return
        }

        // Outside the full view, the contact-us container gets larger vertical margins while
        // notify-me shows.
        if (!isPDPFullView()) {
            val params = LinearLayout.LayoutParams(
                MATCH_PARENT,
                WRAP_CONTENT
            ).apply {
                bottomMargin = (resources.getDimension(com.raldeno.branding.R.dimen.spacing_C48)).toInt()
                topMargin = (resources.getDimension(com.raldeno.branding.R.dimen.spacing_C48)).toInt()
                leftMargin = (resources.getDimension(com.raldeno.branding.R.dimen.spacing_C16)).toInt()
                rightMargin = (resources.getDimension(com.raldeno.branding.R.dimen.spacing_C16)).toInt()
            }

            productContactUsContainerCompose.setLayoutParams(params)
        }
        notifyMeButton.visible()
        ctaButton.gone()
        showCtaButton()
    }

    /**
     * Does nothing when already visible, so repeated refreshes do not replay the slide. The layout
     * starts offset by its bottom coordinate and slides to 0 over ctaAnimationDurationMs, then
     * hides the detail placeholder.
     */
    private fun showCtaButton() {
        if (ctaButtonLayout.visibility == View.VISIBLE) return

        ctaButtonLayout.translationY = ctaButtonLayout.bottom.toFloat()
        ctaButtonLayout.visibility = View.VISIBLE

        ObjectAnimator.ofFloat(ctaButtonLayout, "translationY", 0f).apply {
            duration = ctaAnimationDurationMs
            doOnEnd {
                productDetailsPlaceholder.gone()
            }
            start()
        }
    }

    /**
     * Offline products hide the pager instead of setting an adapter. The gesture listener reacts
     * only to single taps, and passes scrolls, flings and presses on.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setImages() {
        val product = dataSource.product
        if (product != null && context != null) {
            if (product.online) {
                val adapter: FFPDPCircularPagerAdapter<ImageProvider, ProductImagesAdapter.ImageViewHolder> =
                    ProductImagesAdapter(
                        resources,
                        imageLoader,
                        { _, _ -> startTransition() },
                        dataSource.imageProviderList
                    )
                productImageCarousel.setAdapter(adapter, adapter.getItemsCount())
                productImageCarousel.showViewPager()
            } else {
                productImageCarousel.hideViewPager()
            }
            val tapListener = object : GestureDetector.OnGestureListener {
                override fun onShowPress(e: MotionEvent) {}
                override fun onLongPress(e: MotionEvent) {}
                override fun onDown(e: MotionEvent): Boolean = false
                override fun onScroll(
                    e1: MotionEvent?,
                    e2: MotionEvent,
                    distanceX: Float,
                    distanceY: Float
                ): Boolean {
                    return false
                }

                override fun onFling(
                    e1: MotionEvent?,
                    e2: MotionEvent,
                    velocityX: Float,
                    velocityY: Float
                ): Boolean {
                    return false
                }

                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    // The zoom screen reads the image group and start index from static fields, so
                    // they must be set before the activity starts.
                    PhotoZoomActivity.mImageGroup = dataSource.productImages
                    PhotoZoomActivity.mIndexToOpen = productImageCarousel.currentItem
                    // When the fragment has no activity, the tap is not consumed.
                    val activity = activity ?: return false
                    activity.startActivity(Intent(activity, PhotoZoomActivity::class.java))
                    return true
                }
            }
            val gestureDetector = GestureDetector(
                context,
                tapListener
            )
            // The carousel's own one-argument listener puts the detector on the pager's pages;
            // as the carousel's view listener it never saw a touch the pager took.
            productImageCarousel.setOnTouchListener { event ->
                gestureDetector.onTouchEvent(event)
            }
        }
    }

    /**
     * A retry after an error repeats the same choice between a full request and the UI-only pass.
     */
    override fun removeError() {
        super.removeError()
        loadProductData()
    }

    @SuppressLint("SetTextI18n")
    fun showMerchantInfo(merchant: Merchant? = null) {
        if (merchant == null) return

        productDeliveryAndReturnsSection.removeFromContent(R.id.shipping_merchant_country_info)
        val merchantView = FFShippingMerchantGroupView(context).apply {
            id = R.id.shipping_merchant_country_info
        }
        val htmlString = getString(R.string.shipping_country_from).format(
            "<b>" + merchant.address.country.name + "</b>"
        )
        merchantView.run {
            setShippingMerchantName(StringUtils.buildFromHtml(htmlString))
            // The tenant-owned suffix is added only when both the China flag and the merchant's
            // ownership flag are set.
            if (dataSource.isChina && merchant.isOwnedByTenant) {
                shippingMerchantName = "$shippingMerchantName ${getString(R.string.is_owned_by_tenant)}"
            }
            setCountryFlag(merchant.address.country.id)
            visibility = View.VISIBLE
        }

        productDeliveryAndReturnsSection.addOnContent(merchantView, 0)
        AppCodeGuards.SHOW_MERCHANT_INFO.runIfEnabled {
            activity?.runOnUiThread {
                productDetailMerchantIdTv.setText("MID: ${merchant.id}")
                productDetailMerchantIdTv.visible()
            }
        }
    }

    /**
     * While the transition placeholder is visible, it slides and fades with the swipe; it is
     * hidden at 70% of a page or once a later page is selected.
     */
    fun addProductViewPagerListener() {
        productImageCarousel.addOnPageChangeListener(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                //The carousel alpha is set to 0 to have smooth transition back animation when the carousel is reached.
                val placeHolder = productImageCarousel.transitionPlaceHolder
                if (placeHolder == null || placeHolder.visibility == View.GONE) return

                // The placeholder moves against the swipe direction in left-to-right layouts and
                // with it in right-to-left ones.
                val multiplier = if (placeHolder.resources.isRTL()) {
                    1f
                } else {
                    -1f
                }
                placeHolder.translationX = positionOffsetPixels * multiplier
                // Example: half a page scrolled gives alpha 0.5; from 0.7 onwards
                // resetEnterTransitionView hides the placeholder.
                placeHolder.alpha = 1 - positionOffset
                if (positionOffset >= 0.7f) {
                    resetEnterTransitionView()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            // Any page after the first ends the enter-transition placeholder. The view-the-look
            // button is toggled only when a subclass has enabled it.
            override fun onPageSelected(position: Int) {
                productImageCarousel.setSelectedPage(position)
                if (position > 0) {
                    resetEnterTransitionView()
                }
                if (isViewTheLookEnabled) {
                    toggleViewTheLookButton(
                        position,
                        dataSource.isViewTheLookVisible
                    )
                }
            }
        })
    }

    /**
     * Empty hook; subclasses that set isViewTheLookEnabled provide the toggle.
     */
    open fun toggleViewTheLookButton(position: Int, hasProducts: Boolean) {}

    /**
     * Open hook; returning false makes refreshCtaState reset the margins of the raldenoIdContainer
     * and contact-us views.
     */
    open fun isPDPFullView(): Boolean = true

    /**
     * The upper bound is applied first, then the lower. Example: 1.3 with bounds 0 and 1 gives 1,
     * and −0.2 gives 0.
     */
    open fun clamp(value: Float, minValue: Float, maxValue: Float): Float =
        value.coerceAtMost(maxValue).coerceAtLeast(minValue)

    /**
     * doOnDispose hides the progress view if the subscription is disposed before finishing. An
     * error also hides it; on success the progress finishes its loop and hides before the item is
     * handed to the subclass with TAG as the caller id.
     */
    private fun addItemToBag(actionArea: String) {
        val observable = dataSource.addBagItemWithSize(
            sizeMerchantId,
            selectedSizeId,
            selectedScaleId
        ).doOnDispose {
            addToBagProgress.hideWithoutAnimation()
        }
        addDisposable(
            observable.uiSubscribe(
                { bagItem ->
                    addToBagProgress.hide(true) { productItemAddedToBag(bagItem, TAG, selectedProductPrice, actionArea) }
                },
                {
                    addToBagProgress.hideWithoutAnimation()
                },
                { }
            )
        )
    }

    /**
     * The CTA adds the selected size to the bag; with no size chosen yet the size guide opens instead.
     * In the review flow, a product already in the bag ("In your bag") opens the bag.
     */
    private fun ProductPresenter.handleAddToBagClick() {
        // A product already in the bag, in the review flow, goes to the bag instead of adding
        // again.
        if (isReviewAddToBagFlowEnabled && productIsAlreadyInBag(productVariant?.variantId)) {
            trackInYourBagOrGoToBag("add_to_bag", "inYourBag")
            openBag(null)
            return
        }
        // Without a chosen size the sheet opens with the add_to_bag area, and the pick then adds
        // to the bag through addToBagAfter.
        if (selectedSizeId == null && !isOneSize) {
            putStandardSizes("add_to_bag", true)
            return
        }
        // A one-size product with no picked scale takes the scale of its first available size.
        if (selectedScaleId == null) selectedScaleId = availableProductSizes?.second?.firstOrNull()?.sizeAttr?.scaleId
        addToBagProgress.show()
        addItemToBag("add_to_bag")
    }

    /**
     * Skipped when the size id did not change or when the current merchant already matches the
     * size's merchant. Otherwise the merchant, then the seller details, load on io before the
     * seller view is rebuilt. Errors are ignored.
     */
    private fun reloadSellerDetails(reloadSeller: Boolean) {
        if (!reloadSeller) return
        val currentMerchant = dataSource.currentMerchant
        if (currentMerchant != null && currentMerchant.id == sizeMerchantId) return

        val observable = loadMerchantInfo(sizeMerchantId)
            .flatMap { getSellerDetails() }
            .subscribeOn(Schedulers.io())
        addDisposable(observable.uiSubscribe({ addSellerDetailsView() }, { }))
    }

    /**
     * The section URL template is filled with the argument through String.format. The link opens
     * in an ACTION_VIEW intent only after the positive button.
     */
    private fun openDialogForSection(section: String, formatArgument: String) {
        val url = String.format(dataSource.getUrlForSection(section), formatArgument)
        val dialog = FFbAlertDialog.newInstance(
            null,
            getString(R.string.leaving_app_confirmation),
            getString(com.raldeno.common.R.string.ok),
            getString(com.raldeno.common.R.string.cancel),
            object : ConvenienceAlertDialogListener() {
                override fun onPositiveButtonClicked() {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
            }
        )
        dialog.show(parentFragmentManager, "FFbAlertDialog")
    }

    /**
     * Pass-through so view-the-look components can report wishlist changes without holding the
     * presenter.
     */
    fun trackVTLAddToWishlist(
        productId: Int,
        unitSalePrice: Double,
        priceCurrency: String
    ) {
        dataSource.trackVTLAddToWishlist(productId, unitSalePrice, priceCurrency)
    }

    fun trackVTLRemoveFromWishlist(productId: Int) {
        dataSource.trackVTLRemoveFromWishlist(productId)
    }

    /**
     * True when the view's top is below the scroll view's top on screen. Example: cell top 400 and
     * scroll view top 200 give 200 > 0, so true.
     */
    private fun isContentScrolledPast(view: ViewGroup): Boolean {
        val scrollViewLocation = IntArray(2)
        val cellLocation = IntArray(2)

        view.getLocationOnScreen(cellLocation)
        globalObservableScrollView.getLocationOnScreen(scrollViewLocation)

        val cellTop = cellLocation[1]
        val scrollViewTop = scrollViewLocation[1]

        return (cellTop - scrollViewTop) > 0
    }

    /**
     * Only runs inside MainActivity. A bottom navigation with translationY above 0 adds its height
     * to the bottom margin; for example, 56 px plus 16 px spacing gives 72. The scroll padding
     * update is posted to run after the layout pass.
     */
    protected fun positionViewAboveBottomNav(view: View) {
        (activity as? MainActivity)?.let {
            val bottomNav = it.bottomNavigation
            val bottomNavVisible = bottomNav.translationY > 0

            val spacing = resources.getDimension(com.raldeno.branding.R.dimen.spacing_C16).toInt()
            val margin = if (bottomNavVisible) {
                bottomNav.height + spacing
            } else {
                spacing
            }

            val params = LinearLayout.LayoutParams(
                MATCH_PARENT,
                WRAP_CONTENT
            )
            params.leftMargin = spacing
            params.rightMargin = spacing
            params.bottomMargin = margin
            view.layoutParams = params

            if (bottomNavVisible) {
                globalObservableScrollView.post {
                    // keeps the content scrollable above the bottom navigation
                    globalObservableScrollView.updatePadding(bottom = margin)
                }
            }
        }
    }

    /**
     * The when is used as an expression over the enum and null, so a new ProductPart constant
     * fails compilation until a branch is added.
     */
    protected fun getProductPartName(part: Composition.ProductPart?): String {
        return when (part) {
            Composition.ProductPart.LINING -> getString(R.string.product_detail_lining)
            Composition.ProductPart.OUTER -> getString(R.string.product_detail_outer)
            Composition.ProductPart.SOLE -> getString(R.string.product_detail_sole)
            null -> getString(R.string.product_detail_composition)
        }
    }

    /**
     * The service is resolved from DIFactory and passed to checkInstance before the non-null
     * assertion. Only the confirm callback does anything: it opens the URL.
     */
    private fun confirmLeavingApp(url: String) {
        val factory = DIFactory
        val service = factory.factoryStrategy.getInstanceOf(SystemDialogsService::class.java) as? SystemDialogsService
        factory.checkInstance(service, SystemDialogsService::class.java)
        service!!.askConfirmationToLeaveTheApp(
            this,
            { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) },
            { },
            { }
        )
    }

    /**
     * Defaults to the fragment's root view. The pre-draw listener starts the postponed transition
     * once, removes itself and returns true so the frame still draws. With a null view the
     * transition starts immediately.
     */
    private fun startTransition(imageGroup: View? = view) {
        imageGroup?.let {
            it.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    startPostponedEnterTransition()
                    it.viewTreeObserver.removeOnPreDrawListener(this)
                    return true
                }
            })
        } ?: run {
            startPostponedEnterTransition()
        }
    }

    /**
     * Scrolls so the cell sits below the toolbar with spacing. Example: cell at screen Y 1200, 48
     * px spacing and a 150 px toolbar give 1002. onComplete fires synchronously, so requestLayout
     * runs before the posted smooth scroll.
     */
    override fun onCellExpanded(cell: FFbBaseExpandableCell?) {
        if (cell != null && isAdded) {
            val cellLocation = IntArray(2)
            cell.getLocationOnScreen(cellLocation)

            val cellY = cellLocation[1].toFloat()
            val toolbarHeight = mFFbToolbar.height.toFloat()

            val scrollToY =
                (cellY - (resources.getDimension(com.raldeno.branding.R.dimen.spacing_C24) + toolbarHeight)).toInt()

            Observable.create<Unit> { emitter ->
                globalObservableScrollView.post { globalObservableScrollView.smoothScrollTo(0, scrollToY) }
                emitter.onComplete()
            }.doOnComplete {
                cell.requestLayout()
            }.subscribe()
        }
    }

    /**
     * Returns the presenter's merchant stream unchanged; reloadSellerDetails chains seller details
     * after it.
     */
    @SuppressLint("SetTextI18n")
    fun loadMerchantInfo(merchantId: Int): Observable<Merchant> {
        return dataSource.loadMerchant(merchantId)
    }

    /**
     * Every call in this class passes false, so the sheet content is always composed here.
     */
    @Composable
    private fun ShowSellerDetailsContent(fragment: BaseProductFragment<*>, isHidden: Boolean) {
        if (!isHidden) {
            fragment.SellerDetailsContentBottomSheet()
        }
    }

    /**
     * Null contact data renders empty values. The caller's modifier is used both on the column and
     * as the base for each entry's padding.
     */
    @Composable
    fun SellerDetailsContentBottomSheet(modifier: Modifier = Modifier) {
        val contactUiModel = dataSource.infoActContactsUIModel

        Column(
            modifier = modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val entryModifier = modifier.padding(vertical = spacingC12)
            DSContentEntry(
                entryModifier,
                getString(R.string.name_label),
                contactUiModel?.name.orEmpty()
            )
            DSContentEntry(
                entryModifier,
                getString(R.string.address),
                contactUiModel?.address.orEmpty()
            )
            DSContentEntry(
                entryModifier,
                getString(R.string.phone_number),
                contactUiModel?.phone.orEmpty()
            )
            DSContentEntry(
                entryModifier,
                getString(R.string.email_address_label),
                contactUiModel?.email.orEmpty()
            )
            Spacer(modifier = Modifier.height(spacingC24))
            Text(
                text = getString(R.string.bottom_sheet_help_section_header_text),
                style = LocalDSStyle.current.dsTitleStyle
            )
            Text(
                text = getString(R.string.bottom_sheet_help_section_description_text),
                style = LocalDSStyle.current.dsBodyStyle
            )
            Spacer(modifier = Modifier.height(spacingC24))
        }
    }

    /**
     * PRODUCT_SIZE is the argument key onSizeSelected writes the chosen size id under; TAG is the
     * caller id passed with bag items.
     */
    companion object {
        const val PRODUCT_SIZE = "productSize"

        const val TAG = "BaseProductFragment"
    }
}
