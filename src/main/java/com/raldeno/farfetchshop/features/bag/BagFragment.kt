/*
 * Shows the shopping bag: item rows, unavailable items and recommendations, a bottom price
 * summary, an empty-state banner and the checkout button. Data flows one way. The presenter, held
 * as dataSource, emits BagUIModel values from its cache, from loadBag and from later changes, and
 * processBagUiModel redraws the adapter, summary and empty state from each one. User actions from
 * the adapter callbacks go back to the presenter as Rx calls tied to the fragment's lifecycle,
 * along with tracking events. Checkout and sign-in run as activities for result. The sign-in
 * result then leads to checkout, access onboarding or a synced-items snackbar, through
 * fragment-result keys registered in onCreate.
 */
package com.raldeno.farfetchshop.features.bag

import com.raldeno.domainmodels.search.productSummary.ProductSummary
import com.raldeno.farfetchshop.features.dialogs.newInstance
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import androidx.annotation.StringRes
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.FFbBottomSummary
import com.raldeno.branding.ds.banner.DSActionBanner
import com.raldeno.branding.ds.compose.organisms.bottomsheets.events.BottomSheetEvent
import com.raldeno.branding.ds.compose.organisms.bottomsheets.events.ButtonEvent
import com.raldeno.branding.ds.compose.organisms.bottomsheets.events.DismissEvent
import com.raldeno.branding.ds.compose.organisms.bottomsheets.events.LinkEvent
import com.raldeno.branding.ds.dialogs.DSAlertDialog
import com.raldeno.branding.ds.dialogs.DSDialogConfiguration
import com.raldeno.branding.ds.dialogs.DialogButtonStyle
import com.raldeno.branding.utils.gone
import com.raldeno.branding.utils.visible
import com.raldeno.branding.widgets.bottomsheet.DSFFFullscreenBottomSheetDialog
import com.raldeno.business.utils.PhoneFormatUtils
import com.raldeno.checkout.ui.CheckoutActivity
import com.raldeno.common.Constants
import com.raldeno.common.extensions.createEmailIntent
import com.raldeno.common.extensions.navigateTo
import com.raldeno.common.extensions.setExitMaterialSharedAxisXTransition
import com.raldeno.core.performance.PerformanceCustomTraces
import com.raldeno.core.tracking_v2.performance.ScreenPhase
import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.domain.models.FFPriceTaxesType
import com.raldeno.domainmodels.bag.BagItem
import com.raldeno.domainmodels.product.Product
import com.raldeno.domainmodels.variants.VariantAttribute
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.core.AuthenticationActivity
import com.raldeno.farfetchshop.core.BaseActivity
import com.raldeno.farfetchshop.core.FFParentFragment
import com.raldeno.farfetchshop.extensions.addDisposable
import com.raldeno.farfetchshop.extensions.getErrorMessage
import com.raldeno.farfetchshop.extensions.getFormattedPrice
import com.raldeno.farfetchshop.extensions.getFormattedRoundedDownPrice
import com.raldeno.farfetchshop.extensions.getString
import com.raldeno.farfetchshop.extensions.subscribeToLifecycle
import com.raldeno.farfetchshop.features.bag.components.BagAdapter
import com.raldeno.farfetchshop.features.bag.components.BagTrackingEvents
import com.raldeno.farfetchshop.features.bag.components.LinearLayoutManagerAccurateOffset
import com.raldeno.farfetchshop.features.bag.components.viewholders.BagVH
import com.raldeno.farfetchshop.features.bag.uimodels.BagUIModel
import com.raldeno.farfetchshop.features.bag.usecases.BagHelper
import com.raldeno.farfetchshop.features.bottomsheets.BottomSheetSimpleListFragment
import com.raldeno.farfetchshop.features.dialogs.showLeaveAppConfirmationDialog
import com.raldeno.farfetchshop.features.home.MainActivity
import com.raldeno.farfetchshop.features.product.uimodel.SelectSizeSheetUIModel
import com.raldeno.farfetchshop.features.sizeguide.SelectSizeSheetFragment
import com.raldeno.farfetchshop.helpers.AccessHelper
import com.raldeno.farfetchshop.helpers.DSFlashComponentHelper
import com.raldeno.farfetchshop.helpers.MessagingToolHelper
import com.raldeno.farfetchshop.models.messagingtool.CardInformationUIModel
import com.raldeno.farfetchshop.utils.ProductUtils
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.sdk.models.geographic.CountryDTO
import com.raldeno.toolkit.http.RequestError
import com.raldeno.tracking.omnitracking.events.bag.ItemCloseBagPageAction
import com.raldeno.ui.listeners.DebounceClickListener
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.transition.Hold
import com.google.android.material.transition.MaterialContainerTransform
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.CompletableSource
import java.lang.ref.WeakReference
import java.util.Locale
import kotlin.math.ceil
import com.raldeno.branding.R as BrandingR
import com.raldeno.checkout.R as CheckoutR
import com.raldeno.common.R as CommonR

/**
 * The presenter is reached as dataSource. The fragment is both the presenter's callback and the
 * adapter's callback, so most overrides below are entry points from one of those two.
 */
class BagFragment :
    FFParentFragment<BagPresenter>(),
    BagFragmentCallback,
    BagAdapter.Callback {
    /**
     * Views are bound in onViewCreated; getAnchorView checks isInitialized because it can be
     * called before that.
     */
    private lateinit var recyclerView: RecyclerView
    private lateinit var bagActionButton: Button
    private lateinit var bottomSummaryView: FFbBottomSummary
    private lateinit var emptyBagView: DSActionBanner
    private lateinit var creditRewardBottomSheet: ComposeView

    private lateinit var adapter: BagAdapter

    private val args: BagFragmentArgs by navArgs()

    /**
     * Updated on every scroll event; stays -1 until the first one.
     */
    private var firstVisibleIndex = -1
    private var lastVisibleIndex = -1
    /**
     * Set once the unavailable-items check in processBagUiModel has run for this view;
     * onDestroyView resets it so a recreated view checks again.
     */
    private var unavailableItemsChecked = false

    /**
     * False only between a sign-in started from the empty-bag banner and the next handled auth
     * result, where shouldShowAccessOnBoarding restores it to true. If sign-in is cancelled, it
     * stays false until a later OK result.
     */
    private var shouldProceedAfterAuth = true

    /**
     * Comes from the navigation arguments; when present, onCreateView sets up a shared-element
     * container transform.
     */
    val transitionName: String?
        get() = args.transitionName

    override fun showSnackBar(@StringRes msg: Int, type: Int) {
        // Snackbars sit above the bottom summary while it is visible; see getAnchorView.
        showSnackBar(msg, type, anchorView)
    }

    override fun getResourceLayout(): Int = R.layout.content_shopping_bag

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before setupView, because setupView may render a cached model
        // through processBagUiModel at once.
        createBagAdapter()
        recyclerView = view.findViewById(R.id.recycler_view)
        bagActionButton = view.findViewById(R.id.bag_action_button)
        bottomSummaryView = view.findViewById(R.id.bottom_summary)
        emptyBagView = view.findViewById(R.id.empty_bag_view)
        val mAppBarLayout: AppBarLayout = view.findViewById(R.id.appbar)

        // Bound only when credit is enabled; otherwise the lateinit field stays unset, so any read
        // needs the same check.
        if (dataSource.isFFCreditEnabled()) {
            creditRewardBottomSheet = view.findViewById(R.id.credit_reward_bottom_sheet)
        }

        // Every view is bound before this call, since rendering a model touches the summary, the
        // button, the list and the empty banner.
        setupView()
        // The PRESENTED phase is recorded once the view exists; READY is recorded later, in
        // processBagUiModel.
        dataSource.updateTimePerformanceTracking(ScreenPhase.PRESENTED)

        val layoutManager = LinearLayoutManagerAccurateOffset(context)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Keeps the visible range current and, on each scroll, checks whether the
                    // unavailable-items section has come fully into view.
                    firstVisibleIndex = layoutManager.findFirstVisibleItemPosition()
                    lastVisibleIndex = layoutManager.findLastVisibleItemPosition()
                    checkUnavailableItemSectionForTracking(recyclerView, layoutManager)
                }
            }
        )
        bagActionButton.setOnClickListener(
            DebounceClickListener {
                // Signed-in users go straight to checkout. Others sign in first, and the auth
                // result under request code 110 decides what follows.
                if (dataSource.isUserSignedIn()) navigateToCheckout() else openAuthenticationActivity()
            }
        )

        // The enter transition waits for the first pre-draw, when views have been laid out. The
        // listener removes itself so it fires once, and returning true lets that frame draw.
        postponeEnterTransition()
        view.viewTreeObserver.addOnPreDrawListener(
            object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    startPostponedEnterTransition()
                    view.viewTreeObserver.removeOnPreDrawListener(this)
                    return true
                }
            },
        )
    }

    private fun checkUnavailableItemSectionForTracking(
        recyclerView: RecyclerView,
        layoutManager: LinearLayoutManagerAccurateOffset
    ) {
        // Looks only at the last fully visible row. The event fires if that row is the unavailable
        // section and the presenter has not yet recorded sending it.
        val view = recyclerView.findViewHolderForAdapterPosition(layoutManager.findLastCompletelyVisibleItemPosition())
        if (!dataSource.sentUnavailableItemsSectionTracking &&
            view != null &&
            view.itemViewType == BagVH.RowType.UNAVAILABLE_SECTION.ordinal
        ) {
            dataSource.trackUnavailableItemsSectionIsFullyVisible()
        }
    }

    override fun trackVHInteraction(trackingType: BagTrackingEvents) {
        // Maps each adapter tracking event to a presenter call; bag items and recommended products
        // go to overloads of the same two tracking methods.
        when (trackingType) {
            is BagTrackingEvents.OpenBestPriceBottomSheet ->
                dataSource.trackShowBestPriceBottomSheet(trackingType.bagItem)
            is BagTrackingEvents.OpenRecommendationBestPriceBottomSheet ->
                dataSource.trackShowBestPriceBottomSheet(trackingType.product)
            is BagTrackingEvents.BestPriceBottomSheetInteraction ->
                dataSource.trackBestPriceBottomSheetInteraction(trackingType.bagItem, trackingType.interactionType)
            is BagTrackingEvents.RecommendationBestPriceBottomSheetInteraction ->
                dataSource.trackBestPriceBottomSheetInteraction(trackingType.product, trackingType.interactionType)
        }
    }

    private fun loadCountryProperty(countryModel: CountryDTO) {
        dataSource.getChangeCountryData(countryModel)
            .uiSubscribe(
                { refreshBag() },
                dataSource::onError,
                ::showMainLoading
            )
            .addDisposable(this)
    }

    override fun onResume() {
        super.onResume()

        // Any pending bag message from the presenter is shown as a snackbar when the screen
        // resumes.
        dataSource.consumeBagMessage()?.let { bagMessage ->
            showSnackBar(bagMessage, 0)
        }
    }

    override fun onSendFragmentToForeground() {
        super.onSendFragmentToForeground()
        // Same check as onResume, for a return to the foreground; ?.let skips it while dataSource
        // is null.
        this.dataSource?.let { presenter ->
            presenter.consumeBagMessage()?.let { bagMessage ->
                showSnackBar(
                    bagMessage,
                    0
                )
            }
        }
    }

    override fun allowLinkPushResolver(): Boolean = false

    override fun hasBottomNavAccess(): Boolean = false

    override fun getAnchorView(): View? =
        if (::bottomSummaryView.isInitialized && bottomSummaryView.visibility == View.VISIBLE) {
            bottomSummaryView
        } else {
            null
        }

    private fun setupView() {
        // Shows loading and renders any cached model at once, so the bag appears before the load
        // returns. Loading is cleared only after a successful load, and the subscription below
        // redraws for every later model.
        showMainLoading(true)

        dataSource.cachedBagUiModel?.let { mlDataResource ->
            processBagUiModel(mlDataResource)
        }

        refreshBag(onSuccess = { showMainLoading(false) })

        dataSource
            .bagUIModelObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { processBagUiModel(it) }
            .addDisposable(this)
    }

    private fun showItemsSyncedSnackBar() {
        // The synced message appears only when the bag holds items.
        if (dataSource.bagViewModel.bag.items.isNotEmpty()) {
            showSnackBar(
                R.string.notification_items_in_bag_synced,
                1,
                bottomSummaryView
            )
        }
    }

    /**
     * mustFireToastOrShowTutorial is passed through to loadBag. The onSuccess action is chained
     * with andThen, so it runs on the main thread only after loadBag completes. On error it is
     * skipped and the presenter's onError gets the failure.
     */
    private fun refreshBag(mustFireToastOrShowTutorial: Boolean = false, onSuccess: (() -> Unit)? = null) {
        var completable = dataSource
            .loadBag(mustFireToastOrShowTutorial)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { dataSource.onError(it) }

        onSuccess?.let { action ->
            completable = completable.andThen(
                CompletableSource { observer ->
                    action()
                    observer.onComplete()
                }
            )
        }
        completable.subscribeToLifecycle(this)
    }

    private fun navigateToCheckout() {

        // Only the start of the trace is here; nothing in this fragment stops it.
        PerformanceCustomTraces.startPerformanceTrace("Checkout Start")

        val proceedToCheckoutIntent = Intent(context, CheckoutActivity::class.java)
        // Checkout data and two remote-toggle bundles reach CheckoutActivity as intent extras.
        proceedToCheckoutIntent.putExtra("CHECKOUT_DATA", dataSource.checkoutData)

        appendRemoteToggleValuesToCheckout(proceedToCheckoutIntent)
        appendRemoteToggleOptionsToCheckout(proceedToCheckoutIntent)

        dataSource.trackProceedToCheckout()
        this.setNavigateAway(CheckoutActivity.fragmentTag)
        this.dispatch()
        // While checkout runs, a broadcast receiver reloads the bag each time it is triggered.
        dataSource.checkoutBroadcastReceiver.register(context) { refreshBag() }
        // Started for result with CHECKOUT_ACTIVITY_REQUEST_CODE so that onActivityResult can
        // react to checkout errors.
        startActivityForResult(proceedToCheckoutIntent, CHECKOUT_ACTIVITY_REQUEST_CODE)
        (mActivityCallback as? BaseActivity)?.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    private fun appendRemoteToggleValuesToCheckout(proceedToCheckoutIntent: Intent) {
        val checkoutRemoteToggleValuesParam = dataSource.createRemoteToggleValuesParam()
        proceedToCheckoutIntent.putExtra(
            "REMOTE_TOGGLES_VALUES",
            checkoutRemoteToggleValuesParam
        )
    }

    private fun appendRemoteToggleOptionsToCheckout(proceedToCheckoutIntent: Intent) {
        val checkoutRemoteToggleOptionsParam = dataSource.createRemoteToggleOptionsParam()
        proceedToCheckoutIntent.putExtra(
            "REMOTE_TOGGLES_OPTIONS",
            checkoutRemoteToggleOptionsParam
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled, so cancelled checkout or sign-in does nothing here.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                CHECKOUT_ACTIVITY_REQUEST_CODE -> {
                    data?.run {
                        // Checkout reports a failure by returning OK with a serialized
                        // RequestError under DATA_ERROR; the first error code in its body picks
                        // the reaction.
                        if (this.hasExtra(CheckoutActivity.DATA_ERROR)) {
                            val error = this.extras?.getSerializable(CheckoutActivity.DATA_ERROR)
                            (error as? RequestError)?.let { requestError ->
                                dataSource.trackProceedToCheckout(requestError.message)
                                // 10023 shows the all-items-unavailable message and reloads. 10024
                                // shows a retry message over the summary and reloads. Any other
                                // code, including a missing body, goes to onError.
                                when (requestError.errorsBody?.errors?.get(0)?.code) {
                                    10023 -> {
                                        showSnackBar(R.string.bag_all_items_unavailable_message, -1)
                                        refreshBag()
                                    }
                                    10024 -> {
                                        showSnackBar(
                                            R.string.generic_please_try_again_error,
                                            1,
                                            bottomSummaryView
                                        )
                                        refreshBag()
                                    }
                                    else -> {
                                        dataSource.onError(error)
                                    }
                                }
                            }
                        }
                    }
                }
                // Result of the sign-in activity started by openAuthenticationActivity; it is
                // handled only if the user is now signed in.
                110 -> {
                    if (dataSource.isUserSignedIn()) {
                        dataSource
                            .itemsCountObservable
                            .first(-1)
                            .doOnError { }
                            .subscribe { itemsCount ->
                                shouldShowAccessOnBoarding(itemsCount > 0, data?.extras)
                            }
                            .addDisposable(this)
                    }
                }
            }
        }
    }

    override fun onBagUnavailableSectionClick() {
        dataSource.trackTappedUnavailableItemsSection()
        // Opens the unavailable-items screen with a shared-axis exit transition.
        val direction = BagFragmentDirections.openBagUnavailable()
        navigateTo(direction)
        setExitMaterialSharedAxisXTransition()
    }

    override fun onCardLinkSelected(cardInformationUIModel: CardInformationUIModel) {
        // Navigation is handed to the helper with a weak reference to this fragment; the two
        // lambdas track success and failure.
        MessagingToolHelper.navigateTo(
            cardInformationUIModel.navigationInformation,
            WeakReference(this),
            { dataSource.trackCardLinkSelected(cardInformationUIModel) },
            { dataSource.trackCardNavigationFailed(cardInformationUIModel) }
        )
    }

    override fun onTouchBannerTouchPoint2(cardInformationUIModel: CardInformationUIModel) {
        // Same handling as onCardLinkSelected, for the banner touch point.
        MessagingToolHelper.navigateTo(
            cardInformationUIModel.navigationInformation,
            WeakReference(this),
            { dataSource.trackCardLinkSelected(cardInformationUIModel) },
            { dataSource.trackCardNavigationFailed(cardInformationUIModel) }
        )
    }

    override val paybackPoints: Int get() = dataSource.bagPaybackPoints

    override fun onItemPressed(imageView: ImageView, bagItem: BagItem) {
        dataSource.trackOpenedItem(bagItem)
        // Uses the last image whose order is 1, or an empty string if none has it. For example,
        // images ordered 1, 2, 1 give the third one.
        val imageUrl = bagItem.images.images.lastOrNull { it.order == 1 }?.url ?: ""
        val size = bagItem.getAttribute(VariantAttribute.VariantAttributeType.SIZE)
        val scale = bagItem.getAttribute(VariantAttribute.VariantAttributeType.SCALE)
        val extras = FragmentNavigatorExtras(imageView to imageView.transitionName)
        val direction = BagFragmentDirections.openSimplifiedProduct(
            bagItem.productId,
            bagItem.merchantId,
            dataSource.applicationGender,
            false,
            imageView.transitionName,
            imageUrl,
            size.takeIf { dataSource.isBagPassingSizeToPDPEnabled() },
            scale.takeIf { dataSource.isBagPassingSizeToPDPEnabled() },
        )

        navigateTo(direction, extras)

        // Hold keeps this screen in place under the product page while the container transform
        // runs.
        exitTransition = Hold()
    }

    override fun onItemRecentlyViewedClick(product: ProductSummary, imageView: ImageView) {
        val extras = FragmentNavigatorExtras(imageView to imageView.transitionName)
        navigateTo(
            BagFragmentDirections.openProductDetail(
                product.id, product.merchantId, dataSource.applicationGender, imageView.transitionName, null
            ),
            extras
        )
    }

    override fun onRecentlyViewedWishlistClick(product: ProductSummary, rowPosition: Int) {
        // The row is redrawn whether the toggle completes or fails, and the error is then dropped,
        // so a failed toggle shows no message.
        dataSource.toggleWishlistProduct(product)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate { adapter.notifyItemChanged(rowPosition) }
            .onErrorComplete()
            .subscribeToLifecycle(this)
    }

    override fun onEditSizeClick(bagItem: BagItem) {
        // Skipped when the fragment is not attached, since the sheet needs resources and a child
        // fragment manager.
        if (isAdded && !isDetached) {
            // Load failures are tracked as edit errors and then passed to onError.
            dataSource.getProduct(bagItem.productId)
                .doOnError { dataSource.trackEditItemAction(bagItem, it.getErrorMessage()) }
                .subscribe({ product ->

                    val unifiedOneSizeText = resources.getString(R.string.one_size)

                    // One-size detection compares the item's attributes and images against the
                    // localized one-size text.
                    val isOneSizeProduct = ProductUtils.isOneSizeProduct(
                        bagItem.attributes,
                        bagItem.images,
                        null,
                        unifiedOneSizeText,
                    )

                    dataSource.trackOpenSizeSelector(bagItem)

                    // sizes is a pair of the product's sizes and their unified labels; the initial
                    // selection is looked up in the unified list.
                    val sizes = dataSource.getProductSizes(product, bagItem.merchantId)
                    val initialSize = BagHelper.getSizeIndex(bagItem, sizes.second)

                    // The sheet gets the item's grand total rounded up, so 123.40 becomes 124.0,
                    // and shows no size guide.
                    val sizeSheet = SelectSizeSheetFragment.newInstance(
                        SelectSizeSheetUIModel(
                            merchantId = bagItem.merchantId,
                            categories = product.categories,
                            productGender = product.gender,
                            sizes = sizes.first,
                            unifiedSizes = sizes.second,
                            price = ceil(bagItem.itemSummary.grandTotal),
                            canShowSizeGuide = false,
                            appPage = Constants.AppPage.BAG,
                            initialSize = initialSize,
                            applicationGender = dataSource.applicationDepartment
                        )
                    )
                    // The chosen size goes to the presenter together with the one-size result
                    // computed above.
                    sizeSheet.onResult = { result ->
                        dataSource.updateItemSize(bagItem, product, result, isOneSizeProduct)
                    }
                    // Shown through the child fragment manager, so it belongs to this fragment;
                    // the quantity sheet below uses the parent manager.
                    sizeSheet.show(childFragmentManager, "DSSelectSizeSheetFragment")
                }, { dataSource.onError(it) })
                .addDisposable(this)
        }
    }

    override fun onEditQuantityClick(bagItem: BagItem) {
        if (isAdded && !isDetached) {
            dataSource.getProduct(bagItem.productId)
                .doOnError { dataSource.trackEditItemAction(bagItem, it.getErrorMessage()) }
                .subscribe({ product ->
                    showQuantityBottomSheet(bagItem, product)
                }, { dataSource.onError(it) })
                .addDisposable(this)
        }
    }

    private fun showQuantityBottomSheet(bagItem: BagItem, product: Product) {
        dataSource.trackOpenQuantitySelector(bagItem)
        // The quantity options and the current index come from BagHelper, and the selected result
        // is mapped back through the same list when updating.
        val quantities = BagHelper.getQuantityStringsForProduct(bagItem, product)
        val quantityIndex = BagHelper.getQuantityIndex(bagItem, quantities)
        val quantitySheet = BottomSheetSimpleListFragment.newInstance(
            3,
            getString(R.string.select_quantity),
            quantities,
            quantityIndex
        )
        quantitySheet.onResult = { result ->
            dataSource.updateItemQuantity(bagItem, quantities, result)
        }
        quantitySheet.show(parentFragmentManager, BottomSheetSimpleListFragment.TAG)
    }

    override fun onGetInspiredClick() {
        dataSource.trackGetInspired()
        val direction = BagFragmentDirections.openHome()

        navigateTo(direction)
    }

    override fun onSignInButtonClicked() {
        // Marks this sign-in as started from the empty-bag banner, so the auth result never calls
        // navigateToCheckout directly. Onboarding can still lead to checkout through its listener.
        shouldProceedAfterAuth = false
        dataSource.trackOmnitrackingSignInClick()
        openAuthenticationActivity()
    }

    override fun openAuthenticationActivity() {
        // 110 is the request code matched in onActivityResult.
        openActivityForResult(AuthenticationActivity::class.java, dataSource.createSignInBundle(), 110)
    }

    override fun onRemoveClicked(bagItem: BagItem, addToWishlist: Boolean) {
        // Moving an item to the wishlist also records two tracking events; either path shows a
        // retry snackbar on error.
        val disposable = if (addToWishlist) {
            dataSource.trackTryToMoveProductToWishlist(bagItem)
            dataSource.trackSaleInfo()
            dataSource.removeItemToWishlist(bagItem)
        } else {
            dataSource.removeItem(bagItem)
        }.doOnError { onUpdateError() }
        disposable.subscribeToLifecycle(this)
    }

    private fun createBagAdapter() {
        // The cell animation plays for the first two adapter creations. Counts 0 and 1 animate and
        // are saved as 1 and 2, and from 2 on the animation stays off.
        val timesAnimationWasShown = dataSource.numberOfTimesBagCellAnimationWasShown
        val animate = timesAnimationWasShown < 2
        adapter = BagAdapter(imageLoader, this, animate, ::processReturnsEvents).apply {
            updateIsUserSignedIn(dataSource.isUserSignedIn())
        }
        if (animate) {
            dataSource.saveNumberOfTimesBagCellAnimationWasShown(
                timesAnimationWasShown + 1
            )
        }
    }

    private fun processBagUiModel(bagUiModel: BagUIModel) {
        // Redraws everything from one model. It runs for the cached model and for each emission,
        // so every branch below sets or clears its view itself instead of relying on earlier
        // state.
        showMainLoading(bagUiModel.loading)

        adapter.updateIsUserSignedIn(dataSource.isUserSignedIn())
        adapter.setData(bagUiModel)

        // Each item's credit reward is sent to tracking on every redraw.
        bagUiModel.bag.items.forEach { bagItem ->
            dataSource.trackHasProductsEligibleCredit(bagItem.price.creditReward)
        }

        bagUiModel.bagSummaryUIModel?.let { summary ->
            val taxType = summary.taxType
            // -1 means the tax type has no merchant message, so the taxes line is left unchanged.
            if (taxType.merchantMessageId != -1) {
                // Different tax terms name for USA/Canada market
                if (taxType == FFPriceTaxesType.VAT_AND_DDP && dataSource.isUSAOrCanada()) {
                    bottomSummaryView.setTaxesInfo(
                        getString(
                            R.string.taxes_info_import_duties
                        )
                    )
                } else {
                    bottomSummaryView.setTaxesInfo(getString(taxType.merchantMessageId))
                }
            }

            val shippingPrice = summary.shipping
            val shippingTitle = getString(R.string.delivery)
            bottomSummaryView.setSecondLineValue(shippingTitle, shippingPrice.getFormattedPrice())

            val totalItems = summary.totalAvailableItems
            val subtotal: Double = summary.subTotal
            val totalTotal = summary.grandTotal
            val totalDiscountOnSales = summary.totalDiscountOnSales
            val totalPromotion = summary.promotion

            // The sale and promotion lines appear only for positive amounts and show the negated
            // value. A 30.0 discount, for example, is shown as the formatted -30.0. Otherwise the
            // line is removed so an old value does not stay.
            if (totalDiscountOnSales > 0.0) {
                bottomSummaryView.setFourthLineValue(
                    getString(R.string.toolbar_title_sale),
                    (-totalDiscountOnSales).getFormattedRoundedDownPrice()
                )
            } else {
                bottomSummaryView.removeLine(FFbBottomSummary.LINE_TYPE.Fourth)
            }

            if (totalPromotion > 0.0) {
                bottomSummaryView.setFifthLineValue(
                    getString(R.string.promotion_label),
                    (-totalPromotion).getFormattedRoundedDownPrice()
                )
            } else {
                bottomSummaryView.removeLine(FFbBottomSummary.LINE_TYPE.Fifth)
            }

            // The title adds the available item count, for example the subtotal label followed by
            // " (3)".
            val subtotalTitle = getString(R.string.bs_subtotal) + " ($totalItems)"
            bottomSummaryView.setFirstLineValues(
                subtotalTitle,
                subtotal.getFormattedPrice()
            )

            val totalTitle = getString(R.string.bs_total)
            bottomSummaryView.setTotalValue(totalTitle, totalTotal.getFormattedPrice(), null)

            // With credit enabled, a positive reward shows a badge whose click opens the credit
            // sheet through creditRewardSheetVisible, and a zero reward hides it. The value is
            // tracked either way.
            if (dataSource.isFFCreditEnabled()) {
                if (summary.totalCreditReward > 0.0) {
                    bottomSummaryView.setTotalCreditReward(
                        getString(
                            R.string.reward_credit_for_this_order_badge_label,
                            summary.totalCreditReward.getFormattedPrice()
                        ),
                        { creditRewardSheetVisible.value = true },
                    )
                } else {
                    bottomSummaryView.hideTotalCreditReward()
                }
                dataSource.trackCreditValue(summary.totalCreditReward)
            }
        }

        bagUiModel.bagSummaryUIModel?.let {
            // Example: 0 available and 2 unavailable items hide the button and the summary but
            // keep the list, with the empty banner hidden. With 0 and 0, only the empty banner
            // shows.
            val containsItemsInBag = it.totalAvailableItems > 0
            val hasBagOrUnavailableItems = containsItemsInBag || bagUiModel.unavailableItems.isNotEmpty()

            when (containsItemsInBag) {
                true -> bagActionButton.showFromBottom()
                false -> bagActionButton.visibility = View.GONE
            }
            recyclerView.visibility = when (hasBagOrUnavailableItems) {
                true -> View.VISIBLE
                false -> View.GONE
            }
            // The empty banner sends signed-in users to inspiration and everyone else to sign in.
            if (dataSource.isUserSignedIn()) {
                emptyBagView.setup(
                    heading = R.string.bag_container_empty_message.getString(),
                    body = R.string.bag_container_empty_description.getString(),
                    firstCta = R.string.get_inspired_container_cta.getString(),
                    onFirstCtaClickListener = { onGetInspiredClick() }
                )
            } else {
                emptyBagView.setup(
                    heading = R.string.bag_container_empty_message.getString(),
                    body = R.string.sign_in_container_empty_bag_description.getString(),
                    firstCta = R.string.sign_in_container_sign_in.getString(),
                    onFirstCtaClickListener = { onSignInButtonClicked() }
                )
            }

            when (hasBagOrUnavailableItems.not()) {
                true -> emptyBagView.visible()
                else -> emptyBagView.gone()
            }

            bottomSummaryView.visibility = if (containsItemsInBag) View.VISIBLE else View.GONE

            (mActivityCallback as? MainActivity)?.updateFlashComponentPosition()
        }

        // Runs at most once per view, on the first model rendered, and marks the flash component
        // as shown so that onDestroyView can dismiss it.
        if (!unavailableItemsChecked) {
            unavailableItemsChecked = true
            if (dataSource.didItemsBecomeUnavailable()) {
                unavailableSnackBarShown = true

                val unavailableItemsTitle =
                    getString(R.string.bag_items_unavailable_flash_component_title)
                val viewButtonText =
                    getString(R.string.bag_items_unavailable_flash_component_cta)

                DSFlashComponentHelper.showDSFlashComponent(
                    unavailableItemsTitle,
                    viewButtonText,
                    { onBagUnavailableSectionClick() },
                    container,
                    null,
                    anchorView,
                    object : Snackbar.Callback() {
                        override fun onDismissed(bar: Snackbar?, event: Int) = dataSource.trackDismissedUnavailableItemsSnackbar(event)
                    },
                    true,
                    5000,
                )

                dataSource.trackShowedUnavailableItemsSnackbar()
            }
        }

        // READY is recorded only for the first model that is not loading during the screen's first
        // load.
        if (!bagUiModel.loading && dataSource.isFirstLoadScreen()) {
            dataSource.setFirstLoadScreen(false)
            dataSource.updateTimePerformanceTracking(ScreenPhase.READY)
        }
    }

    override fun onItemsAddedToList() {
        // Scrolls back to the top when the adapter adds items.
        recyclerView.smoothScrollToPosition(0)
    }

    /**
     * True while this view may have the unavailable-items flash component on screen; read in
     * onDestroyView.
     */
    private var unavailableSnackBarShown = false

    override fun onNonReturnableBannerClick() {
        showLeaveAppConfirmationDialog {
            dataSource.openNonReturnablePolicy()
        }
    }

    override fun onPaybackBannerClick() {
        dataSource.trackPaybackTermsAndConditions("payback", "readPolicy")
        // Leaving the app needs confirmation. The three lambdas open the terms, track the
        // confirmation and track the cancellation.
        dataSource.systemDialogsService.askConfirmationToLeaveTheApp(
            this,
            { dataSource.openPaybackTermsAndConditions() },
            { dataSource.trackPaybackLeaveAppConfirmed() },
            { dataSource.trackPaybackLeaveAppCancelled() }
        )
    }

    override fun onPreorderBannerClick() {
        // Built only while an activity callback is attached. The sheet lists eight title and
        // message pairs and tracks close and accept.
        if (mActivityCallback != null) {
            val preOrderDetailBottomSheetFragment =
                DSFFFullscreenBottomSheetDialog.newInstance().apply {
                    setDynamicTitle(
                        CheckoutR.string.ffcheckout_preorder_terms_title,
                        R.dimen.pre_order_title_hiding_margin
                    )
                    setOkButton(CheckoutR.string.ffcheckout_preorder_terms_cta)
                    addInfoText(CheckoutR.string.ffcheckout_preorder_terms_title_1, CheckoutR.string.ffcheckout_preorder_terms_message_1)
                    addInfoText(CheckoutR.string.ffcheckout_preorder_terms_title_2, CheckoutR.string.ffcheckout_preorder_terms_message_2)
                    addInfoText(CheckoutR.string.ffcheckout_preorder_terms_title_3, CheckoutR.string.ffcheckout_preorder_terms_message_3)
                    addInfoText(CheckoutR.string.ffcheckout_preorder_terms_title_4, CheckoutR.string.ffcheckout_preorder_terms_message_4)
                    addInfoText(CheckoutR.string.ffcheckout_preorder_terms_title_5, CheckoutR.string.ffcheckout_preorder_terms_message_5)
                    addInfoText(CheckoutR.string.ffcheckout_preorder_terms_title_6, CheckoutR.string.ffcheckout_preorder_terms_message_6)
                    addInfoText(CheckoutR.string.ffcheckout_preorder_terms_title_7, CheckoutR.string.ffcheckout_preorder_terms_message_7)
                    addInfoText(CheckoutR.string.ffcheckout_preorder_terms_title_8, CheckoutR.string.ffcheckout_preorder_terms_message_8)
                    closeListener = { this@BagFragment.dataSource.trackPreOrderTermsClosed() }
                    okListener = { this@BagFragment.dataSource.trackPreOrderTermsAccepted() }
                }
            preOrderDetailBottomSheetFragment.show(parentFragmentManager, "FFFullscreenBottomSheetDialog")
        }
    }

    private fun onUpdateError() {
        showSnackBar(
            R.string.generic_please_try_again_error,
            1,
            bottomSummaryView
        )
    }

    override fun onItemCloseButtonClick(bagItem: BagItem) {
        dataSource.trackItemCloseAction(
            bagItem,
            ItemCloseBagPageAction.ItemCloseBagInteractionType.CLOSE_CLICK
        )
    }

    override fun onItemCloseSwipe(bagItem: BagItem) {
        dataSource.trackItemCloseAction(
            bagItem,
            ItemCloseBagPageAction.ItemCloseBagInteractionType.SWIPE
        )
    }

    override fun onContactEmailClick(email: String?) {
        dataSource.trackContactUs("main", "email")

        try {
            // If starting the email intent throws, for example when no app can handle it, a dialog
            // offers to open the contact-us page instead.
            activityCallback.startActivity((email ?: "").createEmailIntent())
        } catch (e: Exception) {
            val conf = DSDialogConfiguration(
                message = getString(R.string.leaving_app_confirmation),
                positiveBtnText = getString(CommonR.string.ok),
                positiveBtnStyle = DialogButtonStyle.DS_GHOST_DARK,
                negativeBtnText = getString(CommonR.string.cancel),
                negativeBtnStyle = DialogButtonStyle.DS_GHOST_DARK,
                leftIcon = -1,
                dismissible = true
            )
            val dialogs = DSAlertDialog.newInstance(conf) {
                dataSource.openContactUsPage()
            }
            dialogs.show(parentFragmentManager, "DsAlertDialog")
        }
    }

    override fun startedBindingUnavailableSection() {
        dataSource.trackStartedBindingUnavailableSection()
    }

    override fun onMoveAllToWishlist() {
        context?.let {
            // Runs only while the fragment has a context.
            dataSource.moveAllUnavailableToWishlist().subscribeToLifecycle(this)
        }
    }

    override fun onDeleteAll() {
        dataSource.deleteAllUnavailable().subscribeToLifecycle(this)
    }

    override fun onContactUsClick() {
        dataSource.trackContactUs("main", "contact_us")
    }

    override fun onContactPhoneClick(phoneNumber: String) {
        dataSource.trackContactUs("main", "phone")

        // An empty number does nothing beyond tracking. The dialog shows the number as given, but
        // the dial intent uses the E.164 form built with the upper-cased country code, so "pt"
        // becomes "PT". ACTION_DIAL opens the dialer without placing the call.
        if (phoneNumber.isNotEmpty()) {
            val formattedPhone = PhoneFormatUtils.formatNumberToE164(
                phoneNumber,
                requireContext(),
                dataSource.countryCode.uppercase(Locale.ROOT)
            )
            val conf = DSDialogConfiguration(
                message = getString(R.string.phone_call_confirmation, phoneNumber),
                positiveBtnText = getString(CommonR.string.ok),
                negativeBtnText = getString(CommonR.string.cancel),
                leftIcon = -1,
                dismissible = true
            )
            val dialogs = DSAlertDialog.newInstance(conf) {
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$formattedPhone")))
            }
            dialogs.show(
                parentFragmentManager,
                "DsAlertDialog"
            )
        }
    }

    override fun resetFragment() {
        // Resets the presenter's stream and runs setupView again, which reloads and adds a new
        // subscription.
        dataSource.resetBagObservable()
        this.setupView()
    }

    override fun showSnackBar(msg: String, type: Int) {
        this.showSnackBar(msg, type, anchorView)
    }

    override fun onFreeReturnsBannerClick() {
        showLeaveAppConfirmationDialog {
            dataSource.openFreeReturnsPage()
        }
    }

    override fun onDestroyView() {
        // Reset so that the next view checks unavailable items again; the flash component is
        // dismissed only if this view showed it.
        unavailableItemsChecked = false
        clearSnackBar()
        if (unavailableSnackBarShown) {
            unavailableSnackBarShown = false
            DSFlashComponentHelper.dismiss()
        }
        super.onDestroyView()
    }

    /**
     * Passed to the adapter when it is created; the presenter turns a returns event into a string.
     */
    private fun processReturnsEvents(returnsContent: ReturnsContent): String = dataSource.processReturnsEvents(returnsContent)

    private fun shouldShowAccessOnBoarding(isMigrationSuccessful: Boolean, arguments: Bundle?) {
        // Auth type 1, with proceeding allowed, goes straight to checkout and skips onboarding;
        // the flag is already true on that path.
        if (arguments?.let {
                it.getInt("BUNDLE_AUTH_TYPE") == 1 && shouldProceedAfterAuth
            } == true
        ) {
            navigateToCheckout()
            return
        }

        // The flag is read and then restored, so one empty-bag sign-in affects only this result.
        val proceedToCheckout = shouldProceedAfterAuth
        shouldProceedAfterAuth = true

        // When isMigrationSuccessful is true (items were present after sign-in), onboarding gets
        // the merged key, or the synced snackbar shows directly. When false, onboarding gets the
        // access key, or checkout opens directly unless the sign-in started from the empty-bag
        // banner. Each key's listener in onCreate finishes the same action later.
        when (isMigrationSuccessful) {
            true -> {
                if (AccessHelper.showAccessOnBoarding()) {
                    navigateTo(BagFragmentDirections.openAccessOnboarding(bagMergedRequestKey))
                } else {
                    showItemsSyncedSnackBar()
                }
            }
            false -> {
                if (AccessHelper.showAccessOnBoarding()) {
                    navigateTo(BagFragmentDirections.openAccessOnboarding(accessRequestKey))
                } else if (proceedToCheckout) {
                    navigateToCheckout()
                }
            }
        }
    }

    /**
     * Keys shared between the onboarding navigation and the listeners registered in onCreate.
     */
    private val accessRequestKey = "BagFragmentAccessRequestKey"
    private val bagMergedRequestKey = "BagFragmentBagWasMergedRequestKey"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate so the listeners exist when onboarding returns its result, even
        // if the view has been recreated since.
        setFragmentResultListener(accessRequestKey) { _, _ ->
            navigateToCheckout()
        }
        setFragmentResultListener(bagMergedRequestKey) { _, _ ->
            showItemsSyncedSnackBar()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val activityView = super.onCreateView(inflater, container, savedInstanceState)

        // The container transform is set up only when a transition name was passed, with the
        // background color as its scrim.
        transitionName?.let {
            activityView?.transitionName = it
            val animation = MaterialContainerTransform()
            animation.scrimColor = requireContext().getColor(BrandingR.color.background)
            sharedElementEnterTransition = animation
        }

        return activityView
    }

    /**
     * Handles the interactions with the Credit & Reward bottom sheet, hiding it when closed or confirmed.
     * @param event the event sent by the bottom sheet
     */
    private fun processCreditRewardEvent(event: BottomSheetEvent) {
        val isCreditRewardBottomSheetOpen = creditRewardSheetVisible
        // Closing, tapping outside and the primary button all hide the sheet. The link asks to
        // leave the app and leaves the sheet open, and any other event is ignored.
        when (event) {
            is DismissEvent.Close,
            is DismissEvent.TapOutside -> {
                dataSource.trackInteractionWithRewardCreditExplanationBottomSheet(
                    OTExtendedContract.CreditsAndRewardsBottomSheetInteractionType.Close
                )
                isCreditRewardBottomSheetOpen.value = false
            }

            is ButtonEvent.PrimaryButtonClick -> {
                dataSource.trackInteractionWithRewardCreditExplanationBottomSheet(
                    OTExtendedContract.CreditsAndRewardsBottomSheetInteractionType.Cta
                )
                isCreditRewardBottomSheetOpen.value = false
            }

            is LinkEvent -> {
                dataSource.systemDialogsService.askConfirmationToLeaveTheApp(
                    this,
                    { dataSource.openCreditRewardTerms() },
                    {},
                    {}
                )
                dataSource.trackInteractionWithRewardCreditExplanationBottomSheet(
                    OTExtendedContract.CreditsAndRewardsBottomSheetInteractionType.Link
                )
            }

            else -> {
            }
        }
    }

    companion object {
        const val TAG = "BagFragment"
        /**
         * Request code for checkout, matched in onActivityResult.
         */
        const val CHECKOUT_ACTIVITY_REQUEST_CODE = 482
    }

    /**
     * Compose state for the credit sheet: the summary badge sets it to true and
     * processCreditRewardEvent sets it to false.
     */
    private val creditRewardSheetVisible = mutableStateOf(value = false)
}

// Slides the view up from its bottom edge into place, unless it is already visible
internal fun View.showFromBottom() {
    if (visibility != View.VISIBLE) {
        // Starts the view pushed down by its bottom coordinate, so a bottom of 1800 px puts it
        // 1800 px lower. It then animates back to 0 over the platform's medium animation time.
        translationY = bottom.toFloat()
        visibility = View.VISIBLE
        animate().translationY(0f)
            .setDuration(resources.getInteger(android.R.integer.config_mediumAnimTime).toLong())
            .start()
    }
}
