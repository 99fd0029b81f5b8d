/*
 * Runs the product detail page on top of a shared base fragment. It passes navigation arguments to
 * the base, registers the modular parts whose API calls run in parallel, and reacts to their
 * results with promotional labels, bottom sheets, recommendations and hero content. Data comes
 * from `dataSource`, and each modular part and API call reports back to this fragment through a
 * numbered callback object. Adding to the bag refreshes the bag and may open an added-to-bag sheet
 * whose result can open the bag; the size guide reports new bag items back through the navigation
 * saved-state handle. The permission launcher is registered in onAttach, because
 * registerForActivityResult must be called before the fragment starts, and subscribeToAllPushes
 * later passes it on.
 */
package com.raldeno.farfetchshop.features.product

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.mutableStateOf
import androidx.core.util.component1
import androidx.core.util.component2
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.raldeno.branding.LinearSnapPageChangeListener
import com.raldeno.branding.utils.gone
import com.raldeno.branding.utils.visible
import com.raldeno.common.Constants
import com.raldeno.common.extensions.navigateTo
import com.raldeno.core.NavigationActivityCallback
import com.raldeno.core.performance.PerformanceCustomTraces
import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.domainmodels.bag.BagItem
import com.raldeno.domainmodels.product.Product
import com.raldeno.domainmodels.product.ProductPrice
import com.raldeno.domainmodels.search.productSummary.ProductSummary
import com.raldeno.domainmodels.variants.VariantAttribute
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.core.reactive.CompletableObserverAdapter
import com.raldeno.farfetchshop.deeplink.DeepLinkHandler
import com.raldeno.farfetchshop.extensions.addDisposable
import com.raldeno.farfetchshop.extensions.viewIsOnScreen
import com.raldeno.farfetchshop.features.bag.DSAddToBagSheetFragment
import com.raldeno.farfetchshop.features.home.uimodels.HeroShoppableUIModel
import com.raldeno.farfetchshop.features.listing.ActionConsumer
import com.raldeno.farfetchshop.features.product.uimodel.ProductApiCalls
import com.raldeno.farfetchshop.features.product.uimodel.ProductApiRequests
import com.raldeno.farfetchshop.features.product.uimodel.ProductUIModularParts
import com.raldeno.farfetchshop.features.product.uimodel.SizeSelectedUIModel
import com.raldeno.farfetchshop.features.recommendations.RecommendationAdapter
import com.raldeno.farfetchshop.features.recommendations.RecommendationTrackingEvents
import com.raldeno.farfetchshop.features.recommendations.RecommendationVHListener
import com.raldeno.farfetchshop.fragments.productNotification.ProductNotificationUIModel
import com.raldeno.farfetchshop.helpers.ProductHelper
import com.raldeno.farfetchshop.utils.ProductUtils
import com.raldeno.farfetchshop.utils.StringUtils
import com.raldeno.marketingapi.models.messagingtooling.ComponentNameDTO
import com.raldeno.ui.models.AddToBagProductItem
import com.raldeno.ui.models.ContextualBottomSheetAction
import com.raldeno.ui.models.ProductTagBottomSheetUIModel
import com.raldeno.ui.models.ProductTagInfoUIModel
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.transition.Hold
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.rx3.asObservable

class ProductFragment : BaseProductFragment<ProductPresenter>(),
    ViewTreeObserver.OnScrollChangedListener,
    RecommendationAdapter.RecommendationItemClickListener {

    /**
     * Read lazily from the fragment's arguments bundle, so the getters below work only once
     * arguments are set.
     */
    private val args: ProductFragmentArgs by navArgs()

    override fun getProductIdArgument(): Int = args.productID
    override fun getMerchantIdArgument(): Int = args.merchantID

    override fun getSelectedSizeArgument(): String? = args.productSize

    override fun getSelectedScaleIdArgument(): String? = args.scaleId

    override fun getNavigationGenderArgument(): Int = args.navigationGender

    override fun getImageUrl(): String? = args.imageUrl
    override fun getViewTransitionName(): String? = args.viewTransitionName

    /**
     * Passed to the size guide object and the deep link handler as the page the action came from.
     */
    override var appPage: Constants.AppPage = Constants.AppPage.PDP

    /**
     * Null until onAttach runs; subscribeToAllPushes passes it on as it is.
     */
    private var requestPermissionLauncher: ActivityResultLauncher<String>? = null

    /**
     * Compose state written only through setRecommendationsVisible.
     */
    private val recommendationsVisible = mutableStateOf(false)
    private val heroVisible = mutableStateOf(false)
    private val promotionsVisible = mutableStateOf(false)

    /**
     * Holds the hero-module subscriptions from openHeroModule; cleared in onDestroyView so results
     * do not reach a destroyed view.
     */
    private val disposables = CompositeDisposable()

    /**
     * The UI parts must stay declared above the API calls that list them, because Kotlin runs
     * property initializers in declaration order and a forward reference does not compile.
     */
    private val recommendationsPart = ProductUIModularParts.RecommendationsModule(
        ProductFragmentCallback(this, 6)
    )
    private val heroPart = ProductUIModularParts.HeroShoppableModule(
        ProductFragmentCallback(this, 1)
    )
    private val calloutPart =
        ProductUIModularParts.PDPCalloutModule(ProductFragmentCallback(this, 10))
    private val finalSalePart =
        ProductUIModularParts.FinalSaleModule(ProductFragmentCallback(this, 11))
    private val promotionsPart =
        ProductUIModularParts.PromotionsModule(ProductFragmentCallback(this, 12))
    /**
     * Starts with an empty part list; only its callback is wired here.
     */
    private val outfitsInfo = ProductApiCalls.ProductOutfitsInfo(arrayListOf(),
        ProductFragmentCallback(this, 2))
    /**
     * Takes two callbacks, unlike the outfits, callout and promotions calls, which take one.
     */
    private val recommendations = ProductApiCalls.ProductRecommendations(mutableListOf(
        recommendationsPart), ProductFragmentCallback(this, 0), ProductFragmentCallback(this, 3))
    /**
     * Always built, but entered in the parallel map only when the premium brands flag is on.
     */
    private val heroShoppable = ProductApiCalls.HeroShoppable(
        mutableListOf(heroPart), ProductFragmentCallback(this, 4), ProductFragmentCallback(this, 5))
    private val pdpCallout = ProductApiCalls.MessagingToolingPDPCallout(
        mutableListOf(calloutPart), ProductFragmentCallback(this, 8))
    /**
     * One promotions call feeds two parts: the promotions block and the final-sale block.
     */
    private val promotions = ProductApiCalls.MessagingToolingPromotions(mutableListOf(
        promotionsPart, finalSalePart), ProductFragmentCallback(this, 9))

    override fun getFragmentTag(): String = TAG
    override fun isRecommendationModule(): Boolean? = null

    override fun productItemAddedToBag(
        bagItem: BagItem,
        callerSourceId: String,
        productPrice: ProductPrice?,
        actionArea: String?,
    ) {
        // The bag count (the toolbar's bag badge) is published by a bag refresh, as after an add on the simplified page.
        dataSource.refreshBag()
        // The sheet opens only when an activity callback exists and dataSource does not suppress
        // it; the bag refresh above runs either way.
        activityCallback?.let {
            if (!dataSource.shouldNotOpenAddedToBagBottomSheet()) {
                ProductUtils.configureTaxesAndInstallments(
                    resources,
                    dataSource.getProductPrice()
                ).run {
                    // Taxes and installments text become one block on two lines.
                    val shippingAndTaxesInfo = taxesInfo + "\n" + installmentsInfo
                    val size = bagItem.getAttribute(VariantAttribute.VariantAttributeType.SIZE_DESCRIPTION)
                    // With no loaded product the sheet is skipped, even though the bag was
                    // refreshed.
                    dataSource.getProduct()?.let { product ->
                        DSAddToBagSheetFragment.newInstance(
                            AddToBagProductItem(
                                bagItem.images.images,
                                ProductHelper.getProductLabel(product),
                                bagItem.brandName,
                                bagItem.productName,
                                size,
                                bagItem.price,
                                productPrice, bagItem.attributes,
                                shippingAndTaxesInfo,
                                dataSource.getAddedToBagPriceComponents()
                            )
                        ).apply {
                            // The sheet tag is passed along as the fallback tracking area for when
                            // actionArea is null.
                            setOnResult {
                                handleActionsAddToBagBottomSheet(
                                    it,
                                    actionArea,
                                    "DSAddToBagSheetFragment"
                                )
                            }
                        }.show(
                            parentFragmentManager,
                            "DSAddToBagSheetFragment"
                        )
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // PermissionResultCallback receives the user's answer to the push-permission request
        // started from subscribeToAllPushes.
        requestPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            PermissionResultCallback(this)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The trace starts before the base view setup, so that setup counts toward the trace.
        PerformanceCustomTraces.startPerformanceTrace(
            "PDP Loading"
        )
        // Added before super.onViewCreated, so the Summary request already lists the view-the-look
        // part when the base class runs.
        addUIModulesToRequest(ProductApiRequests.Summary, setViewTheLookModularPart)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        // Cleared before super so no hero-module result arrives during teardown.
        disposables.clear()
        super.onDestroyView()
    }

    fun setRecommendationsVisible(isVisible: Boolean) {
        recommendationsVisible.value = isVisible
    }

    /**
     * Fills the map keyed by request type before super runs, so the base sees every entry;
     * HeroShoppable is added only when premium brands is enabled.
     */
    override fun setupParallelModularParts() {
        modularPartsParallel[ProductApiRequests.Recommendations] = recommendations
        modularPartsParallel[ProductApiRequests.Promotions] = promotions
        modularPartsParallel[ProductApiRequests.PDPCallout] = pdpCallout
        modularPartsParallel[ProductApiRequests.ProductOutfit] = outfitsInfo
        if (dataSource.isPremiumBrandsPDPEnable()) {
            modularPartsParallel[ProductApiRequests.HeroShoppable] = heroShoppable
        }
        super.setupParallelModularParts()
    }

    override fun updateUIElements(data: SizeSelectedUIModel) {
        // Runs after the base update, so the label picks up any sizeMerchantId the new size set.
        super.updateUIElements(data)
        setupPromotionalLabel()
    }

    override fun toggleViewTheLookButton(position: Int, hasProducts: Boolean) {
        // The button shows only when the gallery has moved off its first image and the look has
        // products; for example position 0 hides it even with products, and only the shown case
        // tracks a swipe.
        if (position > 0 && hasProducts) {
            carousel?.run {
                showViewTheLookAnimated()
                setViewTheLookText(getString(R.string.view_the_look_title))
            }
            dataSource.trackSwipeGallery()
        } else {
            carousel?.hideViewTheLookAnimated()
        }
    }

    override fun showSizeGuide(actionArea: String) {
        // If no size guide object is built, nothing opens, but the bag callback below is still
        // subscribed.
        dataSource.createSizeGuideObject(actionArea, shouldShowBag(), appPage)
            ?.let {
                navigateTo(ProductFragmentDirections.openSizeGuide(it))
            }
        // Listens for a "BagCallBack" bundle on the current back stack entry. The empty Bundle
        // default reads as false and 0, which addBagInfoToBagStorage ignores. Each call adds
        // another subscription, tied to this fragment by addDisposable.
        this.findNavController().currentBackStackEntry?.savedStateHandle?.getStateFlow(
            "BagCallBack",
            Bundle()
        )?.asObservable()?.let {
            it.uiSubscribe(
                { bundle ->
                    val consumedFromBag = bundle.getBoolean(CONSUME_FROM_BAG_BOTTOM_SHEET)
                    val newBagId = bundle.getInt(NEW_BAG_ID)
                    dataSource.getProduct()?.let { product ->
                        addBagInfoToBagStorage(product, newBagId, consumedFromBag)
                    }
                }
            )?.let { disposable ->
                disposable.addDisposable(this@ProductFragment)
            }
        }
    }

    override fun shouldShowBag() = true

    /**
     * Hides the call to action whenever the product is out of stock.
     */
    override fun canShowCta(): Boolean = !dataSource.isOutOfStock()

    override fun showSizeMissing(sizeOrder: Int?) {
        dataSource.getProduct()?.let {
            // Does nothing until the product has loaded. The notification screen gets all sizes
            // and the tapped size order so it can preselect it.
            navigateTo(
                ProductFragmentDirections.openProductNotification(
                    ProductNotificationUIModel(
                        productId = it.productId,
                        images = dataSource.getProductImageList(),
                        brand = it.brand.name,
                        description = it.shortDescription,
                        variantSizesAttr = ProductUtils.getAllSizes(it, -1),
                        isOneSize = dataSource.isOneSize(),
                        preSelectedSizeOrder = sizeOrder
                    )
                )
            )
        }
    }

    fun setupPromotionalLabel() {
        // -1 means no merchant came from the selected size, so the navigation argument's merchant
        // is used instead.
        val merchantId =
            if (sizeMerchantId == -1) {
                getMerchantIdArgument()
            } else {
                sizeMerchantId
            }

        // The sales tag takes priority. When it applies, the method returns before the tag-info
        // path whether or not a style was found, and if no style is found the label is left as it
        // was.
        if (dataSource.shouldShowSalesTag(merchantId)) {
            productPromotionalLabel.setOnClickListener(null)

            dataSource.getSalesTagStyle()?.let {
                // The style pair holds the background colour first and the text colour second.
                val (backgroundStyle, textStyle) = it
                productPromotionalLabel.setTextColorRes(textStyle)
                productPromotionalLabel.setBackgroundColorRes(backgroundStyle)
                productPromotionalLabel.setTitleAndDescription(
                    getString(R.string.pdp_sales_tag_text),
                    ""
                )
                productPromotionalLabel.showChevron()
                productPromotionalLabel.visible()
                productPromotionalLabel.setOnClickListener(FragmentClickCallback(this, 2))
            }
            return
        }

        // Chevron and old listener are cleared first, so nothing from an earlier sales tag state
        // stays on the tag-info label.
        productPromotionalLabel.hideChevron()
        productPromotionalLabel.setOnClickListener(null)

        val productTagInfo = dataSource.getProductTagInfoForMerchant(merchantId)
        // Either field is enough; for example an empty title with a non-empty description still
        // shows the label.
        if (productTagInfo != null &&
            (productTagInfo.title.isNotEmpty() || productTagInfo.description.isNotEmpty())
        ) {
            productPromotionalLabel.setTitleAndDescription(
                productTagInfo.title,
                productTagInfo.description
            )
            // Text and the bottom sheet listener are refreshed on every call, but visible() is
            // applied only while the label is GONE.
            if (productPromotionalLabel.visibility == View.GONE) {
                productPromotionalLabel.visible()
            }

            // The label is clickable only when the tag info has a bottom sheet; otherwise it keeps
            // the null listener set above.
            productTagInfo.bottomSheet?.run {
                productPromotionalLabel.setOnClickListener(
                    ColorChipClickListener(
                        productTagInfo,
                        this
                    )
                )
            }
            // Tracks one component map whose keys are the lowercased TITLE and DESCRIPTION names.
            dataSource.trackComponentList(
                mutableListOf(
                    mapOf(
                        ComponentNameDTO.TITLE.toString().lowercase() to productTagInfo.title,
                        ComponentNameDTO.DESCRIPTION.toString()
                            .lowercase() to productTagInfo.description
                    )
                )
            )
        } else {
            productPromotionalLabel.gone()
        }
    }

    fun openHeroModule(data: HeroShoppableUIModel) {
        // Success goes to FragmentCallback 0 and errors to ActionConsumer 6; the subscription is
        // kept in disposables until onDestroyView.
        disposables.add(
            dataSource.openModule(
                data.title, data.cta,
                data.reference
            ).uiSubscribe(FragmentCallback(this, 0), ActionConsumer(6))
        )
    }

    override fun onItemRecommendationClick(
        product: ProductSummary,
        imageView: ImageView,
        position: Int,
    ) {
        // Tracked before the activity check, so a tap is counted even if no navigation follows.
        dataSource.trackProductRecommendationTapped()

        activityCallback?.let {
            // The tapped image is the shared element, matched by its transition name on the next
            // product page.
            val extras: FragmentNavigator.Extras =
                FragmentNavigatorExtras(
                    imageView to imageView.transitionName
                )
            // The navigation gender is carried over from this page; a product with no images
            // passes an empty URL.
            val pdpAction =
                ProductFragmentDirections.openProduct(
                    product.id,
                    product.merchantId,
                    getNavigationGenderArgument(),
                    imageView.transitionName,
                    product.images.firstOrNull()?.url ?: ""
                )
            navigateTo(pdpAction, extras)
            // Hold keeps this page in place behind the shared-element transition.
            exitTransition = Hold()
        }
    }

    fun toggleWishlist(productId: Int, merchantId: Int, price: Double, isRecommendation: Boolean, isHeroShoppable: Boolean) {
        // The toggle runs on the IO scheduler and reports on the main thread. Null is passed for
        // both optional arguments.
        dataSource.toggleWishlistProduct(productId, merchantId, null, null).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableObserverAdapter() {

                override fun onComplete() {
                    // Tracking happens only on success, and isRecommendation is checked first when
                    // both flags are true.
                    if (isRecommendation) {
                        dataSource.trackMoveToWishlistRecommendedProduct(productId, price)
                    } else if (isHeroShoppable){
                        dataSource.trackMoveToWishlistHeroShoppableProduct(productId, price)
                    }
                }

                override fun onError(e: Throwable) {
                    // The message is chosen from the wishlist state after the failure: a product
                    // still missing from the list is reported as a failed add, and one still
                    // present as a failed remove.
                    val messageString =
                        if (!dataSource.isProductIdOnWishList(productId)) {
                            R.string.there_was_a_problem_adding_to_your_wishlist
                        } else {
                            R.string.there_was_a_problem_removing_from_your_wishlist
                        }
                    showSnackBar(messageString, 1)
                }
            })
    }

    /**
     * Built per tag info, so each click opens a sheet with the tag's own content and tracking.
     */
    private inner class ColorChipClickListener(
        val productTagInfoUIModel: ProductTagInfoUIModel,
        val bottomSheet: ProductTagBottomSheetUIModel
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            // The sheet image height comes from an integer resource. Actions are wrapped one for
            // one in ContextualBottomSheetTracking.Action, and the tag's component maps are copied
            // into a new mutable list.
            DSTagInfoBottomSheetFragment.newInstance(
                Icon(
                    bottomSheet.image,
                    null,
                    resources.getInteger(R.integer.color_chip_banner_image_height)
                ),
                bottomSheet.title,
                bottomSheet.description,
                bottomSheet.actions.mapTo(mutableListOf(), ContextualBottomSheetTracking::Action),
                trackingList = bottomSheet.tracking.map {
                    ContextualBottomSheetTracking(
                        it.componentName,
                        it.componentContext,
                        it.componentMerchant,
                        it.action,
                        it.displayTiming,
                        it.activationMethod
                    )
                },
                tracking = productTagInfoUIModel.tracking.componentList
                    .map { it.mapKeys { trackingItem -> trackingItem.key } }
                    .toMutableList(),
                closeText = bottomSheet.closeText
            ).apply {
                // The sheet's own dismiss is handed in, so the contextual action decides whether
                // the sheet closes.
                setOnResult {
                    handleContextualAction(it, ::dismiss)
                }
            }.show(parentFragmentManager, TAG_TAG_INFO_BOTTOM_SHEET)
        }
    }

    fun handleContextualAction(
        it: ContextualBottomSheetAction,
        dismiss: (Boolean) -> Unit
    ) {
        // Dismiss and Link close the sheet with false, and Link closes it before opening the URL;
        // Promo copies the text with an empty label and Subscription starts the push opt-in, and
        // both leave the sheet open.
        when (it) {
            is ContextualBottomSheetAction.Dismiss -> dismiss.invoke(false)
            is ContextualBottomSheetAction.Link -> {
                dismiss.invoke(false)
                openLink(it.url)
            }
            is ContextualBottomSheetAction.Promo -> StringUtils.copyTextToClipboard(
                context,
                "",
                it.text
            )
            is ContextualBottomSheetAction.Subscription -> {
                subscribeToAllPushes()
            }
        }
    }

    /** The sheet's go-to-bag result opens the bag, tracked under the area the item was added from. */
    private fun handleActionsAddToBagBottomSheet(result: Bundle, actionArea: String?, sheetTag: String) {
        if (!result.getBoolean(DSAddToBagSheetFragment.SHOW_BAG_PARAM)) return
        // With no action area, the sheet tag is used as the tracked area.
        dataSource.trackInYourBagOrGoToBag(actionArea ?: sheetTag, "goToBag")
        openBag(null)
    }

    /** A bag item added from the size guide (id 0 is the empty start value) reloads the bag unless its bag sheet already did. */
    private fun addBagInfoToBagStorage(product: Product, newBagId: Int, consumedFromBag: Boolean) {
        // Results for another product id are ignored as well; updateCtaText runs whether or not
        // the bag was reloaded.
        if (newBagId == 0 || product.id != getProductIdArgument()) return
        if (!consumedFromBag) dataSource.refreshBag()
        updateCtaText()
    }

    fun openLink(url: String) {
        // A path starting with "/" becomes a full section URL through dataSource; any other string
        // is used as it is.
        val appUrl = if (url.startsWith("/")) {
            dataSource.getUrlForSection(url)
        } else {
            url
        }

        (requireActivity().let { it as? NavigationActivityCallback })?.let { callback ->
            DeepLinkHandler.getInstance().handleLink(
                Uri.parse(appUrl), findNavController(), callback, Constants.AppPage.PDP, true
            )
        }
    }

    fun subscribeToAllPushes() {
        // The success handler shows a confirmation and tracks the permission; the failure handler
        // only shows an error. The subscription is registered through addDisposable.
        addDisposable(
            dataSource.subscribeToAllPushes(
                requireActivity(),
                requestPermissionLauncher,
                requireContext()
            ).uiSubscribe({
                showSnackBar(
                    R.string.messages_in_app_push_confirmation,
                    Snackbar.LENGTH_LONG
                )
                dataSource.trackPushPermission()
            }, {
                showSnackBar(R.string.messages_in_app_push_error, Snackbar.LENGTH_LONG)
            })
        )
    }

    /**
     * The no-argument listener callback is left empty; scroll handling uses the overload that
     * receives scrollY.
     */
    override fun onScrollChanged() {}

    override fun onScrollChanged(scrollY: Int) {
        super.onScrollChanged(scrollY)
        // Checked on every scroll change, so the show events are tracked each time the check
        // passes, not once.
        if (recommendationsModule.viewIsOnScreen(0.5f)) {
            dataSource.trackShowRecommendations()
        }
        if (pdpHeroShoppable.viewIsOnScreen(0.5f)) {
            dataSource.trackShowHero()
        }
    }

    companion object {
        const val TAG = "ProductFragment"
        const val TAG_TAG_INFO_BOTTOM_SHEET = "DSTagInfoBottomSheetFragment"
        /**
         * This key and NEW_BAG_ID are read from the "BagCallBack" bundle in showSizeGuide.
         */
        const val CONSUME_FROM_BAG_BOTTOM_SHEET = "consumeFromBagBottomSheet"
        const val NEW_BAG_ID = "newBagId"

        /**
         * Always sets the module's title and shop-all button. With recommended products it
         * attaches the adapter and snap listener and hides the placeholder; with none it hides the
         * container and gives raldenoIdContainer new margins.
         */
        fun setupRecommendationsModule(
            fragment: ProductFragment,
        ) {
            fragment.recommendationsModule.apply {
                setTitle(fragment.getString(R.string.user_recommendations_label))
                isFocusable = false
                configureActionButton(
                    fragment.getString(
                        R.string.shop_all
                    ),
                    FragmentClickCallback(fragment, 1)
                )
            }

            if (fragment.dataSource.getRecommendedProductsList().isNotEmpty()) {
                fragment.recommendationsModule.setAdapter(
                    RecommendationAdapter(
                        imageLoader = fragment.imageLoader,
                        wishListListener = RecommendationClickListener(fragment),
                        recommendationItemClickClickListener = fragment,
                        listener = object : RecommendationVHListener {
                            override fun trackVHInteraction(trackingEvent: RecommendationTrackingEvents) {
                                when (trackingEvent) {
                                    is RecommendationTrackingEvents.BestPriceBottomSheetInteraction -> {
                                        fragment.dataSource.trackBestPriceBottomSheetInteraction(
                                            trackingEvent.product,
                                            trackingEvent.interactionType
                                        )
                                    }
                                    is RecommendationTrackingEvents.OpenBestPriceBottomSheet -> {
                                        fragment.dataSource.trackShowBestPriceBottomSheet(trackingEvent.product)
                                    }
                                }
                            }
                        }
                    ).apply {
                        // Stable ids are set inside apply, before setAdapter registers observers,
                        // because RecyclerView rejects the change once the adapter has observers.
                        setHasStableIds(true)
                        setItemsWithNotifyRangeChanged(fragment.dataSource.getRecommendedProductsList())
                    }
                )

                fragment.recommendationsModule.addOnScrollListener(
                    LinearSnapPageChangeListener(
                        FragmentCallback(
                            fragment,
                            4
                        )
                    )
                )

                fragment.recommendationsPlaceholder.gone()
            } else {
                // With no products the whole container is hidden, so the placeholder inside it
                // needs no separate handling.
                fragment.recommendationsContainer.gone()
                val resources = fragment.recommendationsModule.resources
                // Top and side margins use spacing_C24 and the bottom margin uses spacing_C48,
                // converted to whole pixels.
                val raldenoIdContainerParams = LinearLayout.LayoutParams(
                    MATCH_PARENT,
                    WRAP_CONTENT
                ).apply {
                    leftMargin = resources.getDimension(com.raldeno.branding.R.dimen.spacing_C24).toInt()
                    rightMargin = resources.getDimension(com.raldeno.branding.R.dimen.spacing_C24).toInt()
                    topMargin = resources.getDimension(com.raldeno.branding.R.dimen.spacing_C24).toInt()
                    bottomMargin = resources.getDimension(com.raldeno.branding.R.dimen.spacing_C48).toInt()
                }
                fragment.raldenoIdContainer.layoutParams = raldenoIdContainerParams
            }
        }
    }
}
