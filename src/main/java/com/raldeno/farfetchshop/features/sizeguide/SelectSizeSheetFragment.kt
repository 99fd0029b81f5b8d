/*
 * Shows a product's sizes in a bottom sheet, ordered by sizeOrder, and reports what the user picks
 * back to the caller as a Bundle whose "result" key holds one of the companion codes. The
 * presenter dataSource holds the shared state: the uiModel set by newInstance and itemSelected,
 * the position in the sorted list. provideView binds the views, restores or preselects a
 * selection, wires the buttons and builds the optional footers. Tapping a size either emits its
 * bundle at once and keeps the sheet open, or dismisses with it. The save, CTA and notify-me
 * buttons all build their bundles through buildSizeSelectedBundle.
 */
package com.raldeno.farfetchshop.features.sizeguide

import android.app.Dialog
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.ds.action.DSButtonPrimary
import com.raldeno.branding.ds.action.DSButtonSecondary
import com.raldeno.branding.ds.modals.DSBottomSheetFragment
import com.raldeno.branding.utils.gone
import com.raldeno.branding.utils.visible
import com.raldeno.branding.widgets.bottomsheet.FFbBottomSheetLayout
import com.raldeno.common.Constants
import com.raldeno.core.datasources.BottomSheetPresenter
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.core.tracking_v2.TrackingFragment
import com.raldeno.domainmodels.product.ProductSizeModel
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.extensions.getString as getAppString
import com.raldeno.farfetchshop.features.product.uimodel.SelectSizeSheetUIModel
import com.raldeno.farfetchshop.features.product.uimodel.SizeSelectedUIModel
import com.raldeno.farfetchshop.features.sizeguide.uimodels.SelectSizesListAdapter
import com.raldeno.farfetchshop.features.sizeguide.ui.ScaleSelectorTabs
import com.raldeno.farfetchshop.features.sizeguide.ui.ScaleSelectorTabsState
import com.raldeno.farfetchshop.utils.addSpan
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFBaseRecyclerAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.math.ceil

/**
 * Bottom sheet for selecting a product size.
 */
class SelectSizeSheetFragment : DSBottomSheetFragment(),
    BottomSheetPresenter<SelectSizeSheetPresenter, FFBaseCallback, TrackingFragment>,
    FFBaseRecyclerAdapter.OnRecyclerItemClickListener {

    /**
     * Returned by compositeDisposable, so the presenter interface and this fragment share one
     * disposable container.
     */
    private val disposables = CompositeDisposable()
    private lateinit var bottomSheetLayoutRoot: FFbBottomSheetLayout
    private lateinit var sizesRecycler: RecyclerView
    private lateinit var seeSizeGuideLayout: ComposeView
    private lateinit var tailorFitFooterMessage: ComposeView
    private lateinit var scaleSelectorTabs: ComposeView
    private lateinit var differentPriceEntry: ComposeView
    private lateinit var sizeMissingLayout: ComposeView
    private lateinit var ctaButton: DSButtonPrimary
    private lateinit var notifyMeButton: DSButtonSecondary
    private lateinit var saveSizeButton: DSButtonSecondary
    /**
     * Internal rather than private because FindOutWhyClickableSpan reads its pressed state and
     * redraws it.
     */
    internal lateinit var duplicatesMsgLabel: TextView
    private lateinit var unisexLabel: TextView
    /**
     * Stays null until provideView runs with a non-null uiModel, so every use goes through a safe
     * call.
     */
    private var sizesAdapter: SelectSizesListAdapter? = null
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    /**
     * Written by updateCtaForStock and copied into every bundle that buildSizeSelectedBundle
     * produces.
     */
    private var outOfStock: Boolean = false
    private var resultPending: Boolean = false
    /**
     * The last bundle built by a size tap, kept so that closing the sheet can send it again.
     */
    private var resultBundle: Bundle? = null

    // **** PRESENTER SPECIFIC CODE ****
    override val dataSource: SelectSizeSheetPresenter = SelectSizeSheetPresenter()
    override var presenterCallback: FFBaseCallback? = null
    override val compositeDisposable: CompositeDisposable get() = disposables
    // *********************************

    private fun getSortedProductSizes(): List<ProductSizeModel> {
        // Every position in this fragment and in the adapter indexes this sorted list. For
        // example, sizeOrder values 3, 1, 2 give positions 0, 1, 2 for orders 1, 2, 3. It is empty
        // when there is no uiModel or no sizes.
        return uiModel?.productSizeModels?.sortedBy { it.sizeAttr.sizeOrder } ?: emptyList()
    }

    /**
     * Picks the merchant and price for a size, then wraps them in a SizeSelectedUIModel under
     * "SIZE_SELECTED_DATA". Callers add a "result" or "PRODUCT_ACTION_AREA" key afterwards.
     */
    private fun buildSizeSelectedBundle(
        selectedPosition: Int,
        productSize: ProductSizeModel,
        isReviewAddToBagFlow: Boolean
    ): Bundle {
        var preferredMerchantId = productSize.preferredMerchantId
        var preferredMerchantSizePrice = productSize.getPreferredMerchantSizePrice()

        // This runs only when the preferred merchant has no price. If priceMap is empty or every
        // value is null, the price stays null.
        if (preferredMerchantSizePrice == null) {
            // Fall back to the cheapest available merchant price
            preferredMerchantSizePrice = productSize.priceMap
                .filterValues { it != null }
                .minByOrNull { it.value?.priceInclTaxes ?: 0.0 }?.value
        }
        val selectedMerchantId = uiModel?.merchantId
        val quantityInStockForSelectedMerchantId =
            productSize.quantityMap[selectedMerchantId]
        val priceForSelectedMerchantId = productSize.priceMap[selectedMerchantId]
        // A preferredMerchantId of -1 is replaced by the uiModel's merchant when that merchant has
        // both a stock entry and a price for this size. Example: merchantId 42, quantityMap[42] =
        // 3 and priceMap[42] = p give merchant 42 with price p.
        val noMerchantItemMatchesCurrentSelection =
            preferredMerchantId == -1 &&
                quantityInStockForSelectedMerchantId != null && priceForSelectedMerchantId != null
        if (noMerchantItemMatchesCurrentSelection) {
            if (selectedMerchantId != null) preferredMerchantId = selectedMerchantId
            preferredMerchantSizePrice = priceForSelectedMerchantId
            if (preferredMerchantSizePrice == null) return bundleOf()
        }

        // The model takes the current outOfStock flag, so updateCtaForStock must run first for the
        // tapped size.
        return bundleOf(
            "SIZE_SELECTED_DATA" to SizeSelectedUIModel(
                0,
                isReviewAddToBagFlow,
                productSize.sizeAttr.sizeId,
                productSize.sizeAttr.scaleId,
                productSize.sizeAttr.sizeDescription,
                selectedPosition,
                preferredMerchantId,
                preferredMerchantSizePrice,
                productSize.sizeAttr.sizeOrder,
                outOfStock,
                productSize.variantId
            )
        )
    }

    companion object {
        const val TAG = "DSSelectSizeSheetFragment"
        const val TAILOR_SIZE = "TAILOR_SIZE"
        /**
         * The receiver tells actions apart by these values, which are carried under the "result"
         * key.
         */
        const val RESULT_SELECT_SIZE = 0
        const val RESULT_SIZE_GUIDE = 1
        const val RESULT_SIZE_MISSING = 2
        const val RESULT_FIND_OUT_WHY = 3
        const val RESULT_SAVE_SIZE = 4
        const val RESULT_CLOSE_SIZE_SELECTOR = 5
        const val RESULT_GO_TO_BAG = 7
        const val RESULT_TAILOR_ENTRY_CLICK = 6
        const val RESULT_ERROR_TO_INITIALIZE = 8

        /**
         * Get an instance of the dialog fragment with [selectSizeSheetUIModel] set
         */
        fun newInstance(selectSizeSheetUIModel: SelectSizeSheetUIModel): SelectSizeSheetFragment {
            // The UI model must reach the presenter before the dialog is created, or
            // onCreateDialog dismisses with RESULT_ERROR_TO_INITIALIZE.
            return SelectSizeSheetFragment().apply {
                dataSource.setUIModel(selectSizeSheetUIModel)
            }
        }
    }

    // Shortcut to the presenter's UI model
    private val uiModel: SelectSizeSheetUIModel?
        get() = dataSource.uiModel

    private fun isAppPageBag(): Boolean {
        return uiModel?.appPage == Constants.AppPage.BAG
    }

    /**
     * Only the review add-to-bag flow checks the bag. The check uses the variant at itemSelected,
     * and an out-of-range selection passes a null variant to the presenter.
     */
    private fun isAlreadyInBag(): Boolean {
        return if (dataSource.isReviewAddToBagFlowEnabled()) {
            val productId = uiModel?.productId
            val itemSelectedId =
                getSortedProductSizes().getOrNull(dataSource.itemSelected)?.variantId
            dataSource.productIsAlreadyInBag(productId, itemSelectedId)
        } else false
    }

    /**
     * Reads only the first quantity in quantityMap. An empty map counts as 0, which means out of
     * stock. Example: quantityMap {12: 0} shows Notify Me, hides the CTA and sets outOfStock to
     * true. outOfStock is reset first so that a size with stock clears an earlier true.
     */
    private fun updateCtaForStock(productSize: ProductSizeModel) {
        val quantity = productSize.quantityMap.values.firstOrNull() ?: 0
        outOfStock = false
        if (quantity <= 0) {
            notifyMeButton.visible()
            ctaButton.gone()
            outOfStock = true
        } else {
            notifyMeButton.gone()
            ctaButton.visible()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onDialogCreate(savedInstanceState, lifecycle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // catch any setup problems with dialog fragment
        uiModel ?: run {
            // onCreateDialog must still return a Dialog, so after asking to dismiss it falls
            // through to super.
            dismiss(bundleOf("result" to RESULT_ERROR_TO_INITIALIZE))
        }

        return super.onCreateDialog(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onDialogDestroyView()
    }

    override fun onDialogCreate(bundle: Bundle?, lifecycle: Lifecycle) {
        // The qualified super selects the BottomSheetPresenter implementation of this hook.
        super<BottomSheetPresenter>.onDialogCreate(bundle, lifecycle)
    }

    /**
     * The sheet is expanded both right away and when shown. skipCollapsed makes a downward drag
     * from expanded skip the collapsed state.
     */
    override fun onDialogCreated(view: View) {
        dialog?.setOnShowListener {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
        // The bottom sheet container is the content view's parent. BottomSheetBehavior.from throws
        // if that parent has no BottomSheetBehavior.
        val bottomSheet = view.parent as View
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        bottomSheetBehavior?.skipCollapsed = true
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onDialogDestroyView() =
        super<BottomSheetPresenter>.onDialogDestroyView()

    override fun onDialogViewCreated(view: View, savedInstanceState: Bundle?) =
        super<BottomSheetPresenter>.onDialogViewCreated(view, savedInstanceState)

    override fun onRecyclerItemClick(selectedPosition: Int, viewHolder: RecyclerView.ViewHolder) {

        // Taps outside the sorted list are ignored.
        val productSize =
            getSortedProductSizes().getOrNull(selectedPosition) ?: return

        // This must come before the bundle is built, so the bundle's outOfStock flag matches the
        // tapped size.
        updateCtaForStock(productSize)

        val bundle = buildSizeSelectedBundle(
            selectedPosition = selectedPosition,
            productSize = productSize,
            isReviewAddToBagFlow = uiModel?.addToBagAfter == true
        )

        val currentUiModel = uiModel
        // The sheet stays open only when the caller does not want add-to-bag afterwards and has
        // registered onResult. Otherwise the bundle leaves through dismiss, tagged with the offer
        // action area.
        if (currentUiModel != null && !currentUiModel.addToBagAfter && onResult != null) {
            // On the bag page the choice is not sent immediately. It waits in resultBundle until
            // the sheet is closed.
            if (!isAppPageBag()) triggerOnResult(bundle)
            sizesAdapter?.setItemSelected(selectedPosition)
            sizesAdapter?.notifyItemChanged(selectedPosition)
            // This redraws the previous row before itemSelected moves on. Example: previous 2, tap
            // 5 redraws rows 5 and 2, then itemSelected becomes 5.
            sizesAdapter?.notifyItemChanged(dataSource.itemSelected)
            dataSource.itemSelected = selectedPosition
            // The label is worked out after itemSelected is updated, because isAlreadyInBag reads
            // it.
            ctaButton.text = when {
                isAlreadyInBag() -> getAppString(R.string.cta_in_your_bag)
                isAppPageBag() -> getAppString(R.string.select)
                else -> getAppString(R.string.product_detail_add_bag)
            }
        } else {
            bundle.putString("PRODUCT_ACTION_AREA", "product_offer")
            dismiss(bundle)
        }

        // Stored in both branches so that the close listener can send the latest choice again.
        resultBundle = bundle
    }

    override fun onStart() {
        super.onStart()
        // The sheet is expanded again on every start, for example after returning from another
        // screen.
        bottomSheetBehavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onDialogViewCreated(view, savedInstanceState)
    }

    /**
     * The order here matters. Views are bound first, then the selection is restored, then the
     * listeners and adapter are set up, and the preselection, stock state and CTA text are applied
     * afterwards.
     */
    override fun provideView(savedInstanceState: Bundle?): View =
        View.inflate(context, R.layout.bottom_sheet_select_product_size, null).apply {

            bottomSheetLayoutRoot = findViewById(R.id.bottom_sheet_select_product_size_root)
            sizesRecycler = findViewById<RecyclerView>(R.id.select_product_size_items_list).apply {
                // Without tailor fit, the list gets a top margin of spacing_C24 instead.
                if (dataSource.isTailorFitEnabled().not()) {
                    (layoutParams as LinearLayout.LayoutParams).apply {
                        topMargin =
                            resources.getDimensionPixelSize(com.raldeno.branding.R.dimen.spacing_C24)
                    }.also {
                        layoutParams = it
                    }
                }
            }
            seeSizeGuideLayout = findViewById(R.id.select_product_size_view_size_guide_layout)
            tailorFitFooterMessage = findViewById(R.id.select_product_size_tailor_fit_footer)
            scaleSelectorTabs = findViewById(R.id.scale_selector_tabs)
            differentPriceEntry = findViewById(R.id.different_price_fit_footer)

            sizeMissingLayout =
                findViewById(R.id.select_product_size_notify_me_out_of_stock)
            ctaButton = findViewById(R.id.ctaButton)
            notifyMeButton = findViewById(R.id.notify_me_button)
            saveSizeButton = findViewById(R.id.saveSizeButton)
            duplicatesMsgLabel =
                findViewById(R.id.select_product_size_duplicates_warning_text_view)
            unisexLabel = findViewById(R.id.select_product_unisex_size_label)

            // SAVE THE ITEM SELECTION OBTAINED SO FAR
            if (dataSource.itemSelected == -1)
                // A value of -1 means no selection. A selection the presenter already holds, for
                // example when this fragment's view is recreated, wins over uiModel.itemSelected.
                dataSource.itemSelected = uiModel?.itemSelected ?: -1

            // If no size was tapped, resultBundle is null and closing sends nothing here.
            bottomSheetLayoutRoot.actionListener = FFbBottomSheetLayout.CloseListener {
                resultBundle?.let { bundle -> triggerOnResult(bundle) }
            }

            // This indexes the sorted list directly by itemSelected, and then tags the bundle
            // RESULT_SAVE_SIZE.
            saveSizeButton.setOnClickListener {
                val bundle = buildSizeSelectedBundle(
                    selectedPosition = dataSource.itemSelected,
                    productSize = getSortedProductSizes()[dataSource.itemSelected],
                    isReviewAddToBagFlow = false
                )
                bundle.putInt("result", RESULT_SAVE_SIZE)
                dismiss(bundle)
            }
            // No "result" key is added here, only the offer action area, matching the dismiss path
            // in onRecyclerItemClick.
            ctaButton.setOnClickListener {
                val bundle = buildSizeSelectedBundle(
                    selectedPosition = dataSource.itemSelected,
                    productSize = getSortedProductSizes()[dataSource.itemSelected],
                    isReviewAddToBagFlow = true // We've pressed the CTA - "Add To Bag" button
                )
                bundle.putString("PRODUCT_ACTION_AREA", "product_offer")
                dismiss(bundle)
            }

            // Sends the selected size with RESULT_SIZE_MISSING, the same code the size-missing
            // footer uses.
            notifyMeButton.setOnClickListener {
                val bundle = buildSizeSelectedBundle(
                    selectedPosition = dataSource.itemSelected,
                    productSize = getSortedProductSizes()[dataSource.itemSelected],
                    isReviewAddToBagFlow = false // We've pressed the "Notify Me" button
                )
                bundle.putInt("result", RESULT_SIZE_MISSING)
                dismiss(bundle)
            }

            setOnClose {
                // Closing reports only the RESULT_CLOSE_SIZE_SELECTOR code, with no size data.
                triggerOnResult(bundleOf("result" to RESULT_CLOSE_SIZE_SELECTOR))
            }

            // With tailor fit on, any prediction is passed to the presenter. The banner appears
            // only when predictedSize is set, and a tap on it emits RESULT_TAILOR_ENTRY_CLICK.
            if (dataSource.isTailorFitEnabled()) {

                uiModel?.tailorSizePrediction?.let {
                    dataSource.handleSuccessfulPrediction(it)
                }

                uiModel?.predictedSize?.let { predictedSize ->
                    tailorFitFooterMessage.setContent {
                        DSTailorFitBannerSimplified(predictedSize) {
                            triggerOnResult(bundleOf("result" to RESULT_TAILOR_ENTRY_CLICK))
                        }
                    }
                }
            }

            uiModel?.also { uiModel ->
                sizesAdapter = SelectSizesListAdapter(uiModel.currentProductPrice, uiModel.appPage)
                    .also { adapter ->
                        adapter.setItems(getSortedProductSizes())
                        // The fragment listens to the adapter, so list taps arrive in
                        // onRecyclerItemClick as positions in the sorted list.
                        adapter.setRecyclerItemClickListener(this@SelectSizeSheetFragment)
                        adapter.setItemSelected(dataSource.itemSelected)
                    }
                sizesRecycler.run {
                    layoutManager = LinearLayoutManager(this@SelectSizeSheetFragment.context)
                    adapter = sizesAdapter
                }
            }

            // WE DIDN'T HAVE ANY PREVIOUS ITEM SELECTION. LET'S TRY PRESELECTING THE INITIAL ITEM
            if (dataSource.itemSelected == -1) dataSource.itemSelected =
                dataSource.getPreselectedPosition()

            // Preselection may have changed itemSelected after the adapter was created, so the
            // adapter is marked and refreshed again.
            sizesAdapter?.apply {
                setItemSelected(dataSource.itemSelected)
                notifyItemChanged(dataSource.itemSelected)
            }

            // With no valid selection the button visibility stays as the layout defines it.
            getSortedProductSizes().getOrNull(dataSource.itemSelected)?.also {
                updateCtaForStock(it)
            }

            // Set the Add To Bag cta correct text
            ctaButton.text = when {
                // The branch order matters: an item already in the bag shows "in your bag" even on
                // the bag page.
                isAlreadyInBag() -> getAppString(R.string.cta_in_your_bag)
                isAppPageBag() -> getAppString(R.string.select)
                else -> getAppString(R.string.product_detail_add_bag)
            }

            // Only add the 'See Size Guide' or 'Change scale' sections if we have any categories
            uiModel
                ?.takeIf { it.categories.isNotEmpty() && it.canShowSizeGuide }
                ?.run {
                    // Without tailor fit, a size guide footer is shown. With tailor fit, scale
                    // tabs are shown instead, and their action also emits RESULT_SIZE_GUIDE.
                    if (dataSource.isTailorFitEnabled().not()) {
                        seeSizeGuideLayout.setContent {
                            DSSizeGuideFooterSimplified() {
                                triggerOnResult(bundleOf("result" to RESULT_SIZE_GUIDE))
                            }
                        }
                    } else {
                        scaleSelectorTabs.visible()
                        scaleSelectorTabs.setContent {
                            ScaleFilters()
                        }
                    }
                }

            // Saving a size is only offered when coming from the wishlist
            uiModel?.takeIf { it.fromWishlist }?.run {
                saveSizeButton.visible()
            }

            // The size-missing footer is set up whatever the uiModel holds.
            sizeMissingLayout.setContent {
                DSSizeMissingFooterSimplified() {
                    triggerOnResult(bundleOf("result" to RESULT_SIZE_MISSING))
                }
            }

            // Show unisex size label when needed.
            unisexLabel.visibility = if (uiModel?.run {
                    // When the uiModel is null the elvis gives false, so the label is hidden.
                    dataSource.shouldShowUnisexSizeLabel(
                        navigationDepartment,
                        productGender,
                        categories
                    )
                } ?: false
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // Show the price difference message when a size is priced differently or sold out
            getSortedProductSizes().let { productSizes ->
                val anySizePriceDiffers = productSizes.any {
                    // Without a preferred merchant, the first priceMap entry is used. A promotion
                    // with a positive price and percentage replaces priceInclTaxes. The result is
                    // rounded up before it is compared. Example: promo price 99.2 becomes 100.0; a
                    // current price of 100.0 counts as a match, while 120.0 counts as a
                    // difference.
                    val priceOfSize =
                        if (it.preferredMerchantId == -1) it.priceMap.values.firstOrNull() else it.getPreferredMerchantSizePrice()
                    val requiredPrice = priceOfSize?.promotions?.firstOrNull { promo ->
                        promo.price != null && promo.price!! > 0 && promo.promotionPercentage != null && promo.promotionPercentage!! > 0
                    }?.price ?: priceOfSize?.priceInclTaxes
                    priceOfSize != null && requiredPrice != null &&
                        ceil(requiredPrice) != uiModel?.currentProductPrice
                }
                // The message also needs currentProductPrice above zero. Otherwise nothing is
                // shown, even when a size is sold out.
                if (anySizePriceDiffers || uiModel?.sizeSoldOut == true) {

                    if (dataSource.isTailorFitEnabled()) {
                        uiModel?.let {
                            if (it.currentProductPrice > 0.0) {
                                val formattedPriceValue =
                                    dataSource.getFormattedPrice(it.currentProductPrice)
                                // In the tailor-fit path the formatted price is wrapped in double
                                // asterisks inside the text given to DSSizeGuideFooter.
                                val text = getString(
                                    R.string.select_size_guide_different_to,
                                    "**$formattedPriceValue**"
                                )
                                val clickablePart =
                                    getString(R.string.select_size_guide_find_out_why)
                                val wholeString = "$text $clickablePart"
                                differentPriceEntry.setContent {
                                    DSSizeGuideFooter(
                                        wholeString,
                                        text
                                    ) {
                                        triggerOnResult(bundleOf("result" to RESULT_FIND_OUT_WHY))
                                    }
                                }
                            }
                        }
                    } else {
                        uiModel?.let {
                            if (it.currentProductPrice > 0.0) {
                                val formattedPriceValue =
                                    dataSource.getFormattedPrice(it.currentProductPrice)
                                val text = getString(
                                    R.string.select_size_guide_different_to,
                                    formattedPriceValue
                                )
                                val clickablePart =
                                    getString(R.string.select_size_guide_find_out_why)
                                val wholeString = "$text $clickablePart"

                                // The price part is set in bold, and the "find out why" part gets
                                // a FindOutWhyClickableSpan, which emits RESULT_FIND_OUT_WHY.
                                duplicatesMsgLabel.setText(
                                    SpannableString(wholeString)
                                        .addSpan(StyleSpan(Typeface.BOLD), formattedPriceValue)
                                        .addSpan(FindOutWhyClickableSpan(this@SelectSizeSheetFragment), clickablePart),
                                    TextView.BufferType.SPANNABLE
                                )
                                duplicatesMsgLabel.apply {
                                    // A ClickableSpan receives taps only when the TextView has
                                    // LinkMovementMethod.
                                    movementMethod = LinkMovementMethod.getInstance()
                                    visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                }

                // Standard sizes are applied only when their count equals the number of sorted
                // sizes, so they line up with the list positions one for one.
                uiModel?.takeIf { dataSource.shouldShowStandardScaleFor(it.categories) }
                    ?.also { uiModel ->
                        if (uiModel.standardProductSizesUiModels.size == getSortedProductSizes()
                                .map { it.sizeAttr.sizeDescription }.size
                        ) {
                            sizesAdapter?.setStandardSizes(uiModel.standardProductSizesUiModels)
                        }
                    }
            }
        }

    /** Scale tabs header for tailor fit, whose end action opens the size guide. */
    @Composable
    private fun ScaleFilters() = ScaleSelectorTabs(
        ScaleSelectorTabsState(stringResource(R.string.size_guide)) {
            triggerOnResult(bundleOf("result" to RESULT_SIZE_GUIDE))
        }
    )

    /**
     * Runs as a new task. startActivity throws ActivityNotFoundException when nothing can open the
     * URL.
     */
    fun openBrowser(url: String) = Intent(Intent.ACTION_VIEW)
        .setData(Uri.parse(url))
        .apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
        .run {
            startActivity(this)
        }
}
