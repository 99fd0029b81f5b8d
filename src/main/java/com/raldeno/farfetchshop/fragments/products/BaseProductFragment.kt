/*
 * Drives a product detail screen: it loads the product and contacts through the presenter, then
 * fills the images, price, size picker and expandable sections, and handles add-to-bag, wishlist,
 * sharing and delivery checks. Data flows from loadData or loadProductInfo through
 * showProductDetails into setUIData. That happens right away when no enter transition is running;
 * otherwise onTransitionEnd or onTransitionCancel does it. setUIData sets dataLoaded, which stops
 * later loads. Size state (merchantId, sizeId, scaleId) starts empty and is filled either by
 * one-size detection in setUIData or by onSizeSelected, and add-to-bag opens the size sheet until
 * all three are set. onScrollChanged drives the parallax header, the toolbar tint and a sticky
 * price bar that moves into the toolbar past a threshold, while a Handler that exists only between
 * onResume and onStop posts the delayed delivery overlay.
 */
package com.raldeno.farfetchshop.fragments.products

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.util.TypedValue
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.Pair
import androidx.transition.Transition
import androidx.viewpager.widget.ViewPager
import com.raldeno.branding.FFbExpandableCollapseCell
import com.raldeno.branding.FFbPicker
import com.raldeno.branding.images.FFbBlendImageView
import com.raldeno.branding.utils.FontUtils
import com.raldeno.branding.widgets.FFbDetailsSection
import com.raldeno.branding.widgets.FFbPriceView
import com.raldeno.branding.widgets.viewpager.FFbPageIndicator
import com.raldeno.business.models.contacts.FFContactUsInfo
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.core.fragments.FFBottomSheetFragment
import com.raldeno.core.utils.DateUtils
import com.raldeno.core.utils.fragments.FragOperation
import com.raldeno.effects.sideeffects.SideEffect
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.activities.DeliveryCheckerActivity
import com.raldeno.farfetchshop.features.product.PhotoZoomActivity
import com.raldeno.farfetchshop.datasources.products.ProductPresenter
import com.raldeno.farfetchshop.managers.ExternalIntentManager
import com.raldeno.farfetchshop.fragments.FFParentFragment
import com.raldeno.farfetchshop.fragments.listing.ProductsListFragment
import com.raldeno.farfetchshop.fragments.sheets.PreOrderLearnMoreSheetDialogFragment
import com.raldeno.farfetchshop.fragments.sheets.SelectSizeSheetFragment
import com.raldeno.farfetchshop.fragments.webview.WebViewFragment
import com.raldeno.farfetchshop.helpers.ProductHelper
import com.raldeno.farfetchshop.images.ImageUtils
import com.raldeno.farfetchshop.managers.CodeGuardsManager
import com.raldeno.farfetchshop.managers.LocalizationManager
import com.raldeno.farfetchshop.managers.WishlistManager
import com.raldeno.farfetchshop.models.FFFilterValue
import com.raldeno.farfetchshop.models.FFSearchQuery
import com.raldeno.farfetchshop.models.ProductSize
import com.raldeno.farfetchshop.models.guards.GuardType
import com.raldeno.farfetchshop.tracker.localdatabase.LocalDatabaseDataCollection
import com.raldeno.farfetchshop.transitions.product.ProductEnterDetailTransition
import com.raldeno.common.Constants
import com.raldeno.farfetchshop.utils.DeliveryOptionUtils
import com.raldeno.checkout.utils.FFMathUtils
import com.raldeno.farfetchshop.views.FFTypefaceSpan
import com.raldeno.mappers.legacy.toDomainImageGroup
import com.raldeno.mappers.legacy.toDomainPriceTags
import com.raldeno.farfetchshop.utils.FlagUtils
import com.raldeno.farfetchshop.utils.PriceUtils
import com.raldeno.domain.models.FFPriceTaxesType
import com.raldeno.farfetchshop.utils.ProductUtils
import com.raldeno.farfetchshop.utils.StringUtils
import com.raldeno.farfetchshop.utils.TypefaceManager
import com.raldeno.farfetchshop.utils.listeners.DebounceClickListener
import com.raldeno.farfetchshop.utils.logging.AppLogger
import com.raldeno.farfetchshop.views.builders.FFButton
import com.raldeno.farfetchshop.views.ff.FFProductDetailsSection
import com.raldeno.farfetchshop.views.ff.FFProductSizeAndFitSection
import com.raldeno.farfetchshop.views.ff.FFShippingMerchantGroupView
import com.raldeno.farfetchshop.views.scrollview.GlobalObservableScrollView
import com.raldeno.farfetchshop.views.viewpager.ProductImagesAdapter
import com.raldeno.farfetchshop.views.widgets.viewpager.FFCircularViewPager
import com.raldeno.sdk.logger.LogLevel
import com.raldeno.sdk.models.checkout.BagItem
import com.raldeno.sdk.models.common.Measurement
import com.raldeno.sdk.models.merchants.DeliveryOption
import com.raldeno.sdk.models.merchants.Merchant
import com.raldeno.sdk.models.merchants.MerchantLocation
import com.raldeno.sdk.models.price.ProductPrice
import com.raldeno.sdk.models.products.Brand
import com.raldeno.sdk.models.products.Composition
import com.raldeno.sdk.models.products.Product
import com.raldeno.sdk.models.products.Variant
import com.raldeno.sdk.models.products.VariantAttribute
import com.raldeno.sdk.models.products.VariantMeasurement
import com.raldeno.sdk.models.search.FilterConstants
import com.raldeno.toolkit.rx.RxResult
import io.reactivex.CompletableObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.ArrayList
import java.util.HashSet
import java.util.Locale
import java.util.regex.Pattern

/**
 * Subclasses must supply productItemAddedToBag and may override setUIData, loadData,
 * getProductOutfits and toggleViewTheLookButton. The fragment itself is the listener for the
 * expandable cells, the data callback and the scroll listener, so all of those route back into the
 * methods below.
 */
abstract class BaseProductFragment<T : ProductPresenter> : FFParentFragment<T>(), FFbExpandableCollapseCell.CellLayoutListener, FFBaseCallback, GlobalObservableScrollView.ScrollListener {
    private val animationDuration = 500
    private val dpOffset = 60
    private val scrollFactor = 0.55f
    /**
     * Debounce window in milliseconds for the wishlist star; repeated taps inside it toggle only
     * once. The add-to-bag button uses its own 1000 ms window.
     */
    private val debounceDelay = 700L
    /**
     * Two-stop vertical gradient used as the toolbar background while the header is not fully
     * scrolled past; onScrollChanged swaps between it and solid white.
     */
    private val toolbarGradientColors = intArrayOf(Color.parseColor("#00FFFFFF"), Color.parseColor("#50FFFFFF"))
    /**
     * 60 dp converted to pixels in onViewCreated, e.g. 180 px on a density-3 screen. It sets how
     * far above the details container the sticky bar rests and where the toolbar title switches,
     * and it is part of the scroll target after a cell expands.
     */
    private var bottomOffsetPx = 0
    /**
     * When above zero, onScrollChanged uses it instead of bottomOffsetPx as the sticky bar's
     * resting offset; it is also passed to the size sheet.
     */
    internal var measurementsSize: Int = 0
    /**
     * Measured once on the first pre-draw pass; setBarVisibility slides the bar down by this many
     * pixels to hide it, so before layout it is 0 and hiding moves nothing.
     */
    private var addToBagButtonLayoutHeight: Int = 0
    /**
     * Set at the end of setUIData. While true, loadData does nothing, onTransitionEnd skips its UI
     * fill, and onResume reloads product info only after a user change.
     */
    private var dataLoaded: Boolean = false
    /**
     * Chosen size and scale ids; together with merchantId all three must be set before the
     * add-to-bag button adds directly instead of opening the size sheet.
     */
    internal var sizeId: String? = null
    internal var scaleId: String? = null
    private var sizeDescription: String = ""
    internal var sizeMerchantId: Int = -1
    /**
     * -1 means no merchant has been chosen yet; onSizeSelected and one-size detection in setUIData
     * set it.
     */
    internal var merchantId: Int = -1
    /**
     * True when ProductUtils reports a single size. The picker is then disabled and its clicks are
     * ignored, the size guide is left out, and sold-out products keep the picker visible.
     */
    var isOneSize: Boolean = false
    /**
     * True while the title and price are shown in the toolbar and the sticky bar is hidden;
     * onScrollChanged flips it in both directions at the same scroll threshold.
     */
    private var pendingReload: Boolean = false
    private var toolbarBackground: GradientDrawable? = null
    /**
     * Holds the view found by R.id.move_to_wishlist, which shows the filled or empty star and
     * fades out as the page scrolls under the toolbar.
     */
    private var countryFlagView: ImageView? = null
    /**
     * Created by populateSizeAndFit and rebuilt on each size change; updateSizeAndFitSection and
     * onSizeSelected dereference it, so it must be built first.
     */
    internal var sizeAndFitSection: FFProductSizeAndFitSection? = null
    /**
     * first is passed to the size sheet as the selected size and second as the size list. It is
     * null until setUIData runs, so picker and add-to-bag taps do nothing before the product is
     * shown.
     */
    private var productSizes: Pair<String?, List<ProductSize>?>? = null
    var addToBagYPosition: Int = 0
    /**
     * Non-null only between onResume and onStop. pendingOverlay is the delayed delivery overlay;
     * it nulls itself when it runs, so a later onResume reposts it only if it never ran.
     */
    private var handler: Handler? = null
    private var pendingOverlay: Runnable? = null
    /**
     * Set by showProductDetails to whether a 90-minute merchant location exists. It chooses the
     * availability tag, gates the delayed overlay and is passed to the size sheet.
     */
    internal var hasPendingScroll = false
    /**
     * Set in showProductDetails once product data exists; the transition callbacks fill the UI
     * only after that.
     */
    private var canUpdateUi = false
    private val showSizeSelector = true
    /**
     * Last taxes type from updatePriceInfo. addDeliveryInfoViews reads it to switch the import
     * duties text to the FTA wording, so the price has to be applied before the delivery rows are
     * built.
     */
    private var priceTaxesType: FFPriceTaxesType = FFPriceTaxesType.NONE
    internal var stateFlag = false
    private val animDuration = 400
    private val hideThreshold = 0.1f
    private var imageView: ImageView? = null
    /**
     * Height of the sticky bar; it stays 0 until the first pre-draw pass after setUIData.
     */
    internal var mToolbarHeight = 0
    /**
     * Scale abbreviation handed to the size pager as its title; populateSizeAndFit sets it before
     * updateSizeAndFitSection reads it.
     */
    private var pageTitle: String? = null
    private val gradientColors = intArrayOf(Color.TRANSPARENT, Color.WHITE, Color.WHITE)
    /**
     * Each of these getters looks the view up again on every access through requireView, so they
     * throw when the fragment has no view.
     */
    private val compositionCareHeader: FFbExpandableCollapseCell get() = requireView().findViewById(R.id.compositionCareHeader)
    private val descriptionHeader: FFbExpandableCollapseCell get() = requireView().findViewById(R.id.descriptionHeader)
    private val designerDetails: FFbExpandableCollapseCell get() = requireView().findViewById(R.id.designerDetails)
    private val productDetailFreeShippingAndReturnHeader: FFbExpandableCollapseCell get() = requireView().findViewById(R.id.productDetailFreeShippingAndReturnHeader)
    private val sizeFitHeader: FFbExpandableCollapseCell get() = requireView().findViewById(R.id.sizeFitHeader)
    private val globalObservableScrollView: GlobalObservableScrollView get() = requireView().findViewById(R.id.globalObservableScrollView)
    private val productDetailsEmailBtn: android.widget.Button get() = requireView().findViewById(R.id.productDetailsEmailBtn)
    private val productDetailsPhoneBtn: android.widget.Button get() = requireView().findViewById(R.id.productDetailsPhoneBtn)
    private val transitionPlaceholderView: ImageView get() = requireView().findViewById(R.id.transitionPlaceholderView)
        internal var navigationGender = 0
    private val selectSizePicker: com.raldeno.branding.FFbPicker get() = requireView().findViewById(R.id.selectSizePicker)
    var isDeliveryTypeEnabled = false
    /**
     * Index of the size picked in the size sheet, stored from its result bundle.
     */
    var selectedSizePosition: Int = 0

    /**
     * Wires listeners for the sections, picker, wishlist star and add-to-bag button, then loads
     * data at once only when there is no enter transition; with one, onTransitionEnd starts the
     * load instead.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val addBagButtonLayout = requireView().findViewById<FrameLayout>(R.id.addBagButtonLayout)
        // The listener removes itself after the first pass, so the bar height is read once;
        // returning true lets the frame draw.
        addBagButtonLayout.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                addToBagButtonLayoutHeight = requireView().findViewById<FrameLayout>(R.id.addBagButtonLayout).height
                view.viewTreeObserver.removeOnPreDrawListener(this)
                return true
            }
        })

        mDataSource.trackCallerSource(arguments?.getString("") ?: "")

        // The toolbar starts on the gradient; onScrollChanged later switches it between this
        // drawable and white.
        if (mFFbToolbar != null) {
            toolbarBackground = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, toolbarGradientColors)
            mFFbToolbar.setBackground(toolbarBackground)
        }

        countryFlagView = view.findViewById(R.id.move_to_wishlist)

        // The price view is configured only when the sticky bar exists in this layout, using the
        // presenter's country code, currency locale and currency code.
        if (requireView().findViewById<ConstraintLayout?>(R.id.stickyToolbarLayout) != null) {
            val productPriceView = requireView().findViewById<FFbPriceView>(R.id.productPriceView)

            productPriceView.configureCountryAndCurrency(mDataSource.getCountryCode(),
                mDataSource.getCurrencyLocale(), mDataSource.getCurrencyCode())
        }

        if (requireView().findViewById<LinearLayout?>(R.id.scrollDetailsContainer) != null) {
            val selectSizePickerLayout = requireView().findViewById<FFbPicker?>(R.id.selectSizePicker)
            if (selectSizePickerLayout != null) {
                selectSizePickerLayout.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Ignored until setUIData fills productSizes, and always for one-size
                        // products; false tells the sheet this is a plain size pick.
                        if (productSizes != null && !isOneSize) {
                            mDataSource.trackOpenSizeSelector()
                            showProductSizes(productSizes!!.first, productSizes!!.second, false)
                        }
                    }
                })
            }
            requireView().findViewById<FFbPicker>(R.id.selectSizePicker).setHintText(getString(R.string.product_detail_select_size))
        }

        // For example, 60 dp at density 2.0 becomes 120 px.
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpOffset.toFloat(), getResources().getDisplayMetrics())
        bottomOffsetPx = px.toInt()

        // Set up the scroll and expandable cell listeners
        val scrollView = requireView().findViewById<GlobalObservableScrollView>(R.id.globalObservableScrollView)
        // Registers onScrollChanged and onScrollStateChange; onDestroyView clears the listener
        // again.
        if (scrollView != null) {
            scrollView.setScrollListener(this)
        }

        // The fragment listens to each cell's expand and collapse so it can show the bag bar,
        // collapse the other cells and scroll the opened cell into view.
        val descriptionHeader = requireView().findViewById<FFbExpandableCollapseCell>(R.id.descriptionHeader)
        if (descriptionHeader != null) {
            descriptionHeader.setCellListener(this)
        }

        if (requireView().findViewById<View?>(R.id.descriptionHeader) != null) {
            requireView().findViewById<View?>(R.id.descriptionHeader).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    toggleDescription()
                }
            })
        }

        // Unlike the description cell, this cell gets its listener without a null check, so the
        // layout must contain it; the same holds for the size-and-fit and composition cells below.
        requireView().findViewById<FFbExpandableCollapseCell>(R.id.productDetailFreeShippingAndReturnHeader).setCellListener(this)

        if (requireView().findViewById<View?>(R.id.productDetailFreeShippingAndReturnHeader) != null) {
            requireView().findViewById<View?>(R.id.productDetailFreeShippingAndReturnHeader).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    toggleFreeShipsAndReturns()
                }
            })
        }

        requireView().findViewById<FFbExpandableCollapseCell>(R.id.sizeFitHeader).setCellListener(this)

        if (requireView().findViewById<View?>(R.id.sizeFitHeader) != null) {
            requireView().findViewById<View?>(R.id.sizeFitHeader).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    toggleSizeAndFit()
                }
            })
        }

        requireView().findViewById<FFbExpandableCollapseCell>(R.id.compositionCareHeader).setCellListener(this)

        if (requireView().findViewById<View?>(R.id.compositionCareHeader) != null) {
            requireView().findViewById<View?>(R.id.compositionCareHeader).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    toggleCompositionAndCare()
                }
            })
        }

        // Initial star state comes from the wishlist manager's state for the product id argument.
        setWishListIconState(WishlistManager.getInstance().isOnWishlist(productIdArgument))

        if (countryFlagView != null) {
            // Wrapped in DebounceClickListener with debounceDelay, so taps within 700 ms of each
            // other toggle once.
            countryFlagView!!.setOnClickListener(DebounceClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    toggleWishlist()
                }
            }, debounceDelay))
        }

        val sizesSelectionButton = requireView().findViewById<Button>(R.id.addToBagButton)
        if (sizesSelectionButton != null) {
            sizesSelectionButton.setOnClickListener(DebounceClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (productSizes != null) {
                        // With no chosen merchant, size or scale the tap opens the size sheet in
                        // add-to-bag mode, and onSizeSelected adds the item when the result
                        // carries ADD_TO_BAG_AFTER. One-size products get these set by setUIData
                        // and add straight away.
                        if (merchantId == -1 || sizeId == null || scaleId == null) {
                            showProductSizes(productSizes!!.first, productSizes!!.second, true)
                        } else {
                            addProductToBag()
                        }
                    }
                }
            }, 1000L))
        }

        // Without an enter transition data loads now; otherwise onTransitionEnd calls loadData.
        if (getEnterTransition() == null) {
            loadData()
        }
    }

    /**
     * Links the image pager to the page indicator and the transition placeholder; with
     * updateViewTheLook set, each page change also tells toggleViewTheLookButton whether outfit
     * summaries exist.
     */
    fun addProductViewPagerListener(updateViewTheLook: Boolean = false) {
        val productImagesViewPager = requireView().findViewById<FFCircularViewPager>(R.id.productImagesViewPager)
        if (productImagesViewPager != null) {
            productImagesViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    val transitionSharedImage = requireView().findViewById<FFbBlendImageView?>(R.id.transitionPlaceholderView)
                    // Runs only while the placeholder is still shown or missing. It slides left
                    // with the page and fades, e.g. offset 0.3 gives alpha 0.7; at 0.7 or more it
                    // is hidden.
                    if (transitionSharedImage == null || transitionSharedImage.getVisibility() != View.GONE) {
                        if (requireView().findViewById<View?>(R.id.transitionPlaceholderView) != null) {
                            requireView().findViewById<View?>(R.id.transitionPlaceholderView).setTranslationX(positionOffsetPixels * -1f)
                        }

                        if (requireView().findViewById<View?>(R.id.transitionPlaceholderView) != null) {
                            requireView().findViewById<View?>(R.id.transitionPlaceholderView).setAlpha(1f - positionOffset)
                        }

                        if (positionOffset >= 0.7f) {
                            hideTransitionSharedImage()
                        }
                    }
                }

                override fun onPageSelected(position: Int) {
                    val pageIndicator = requireView().findViewById<FFbPageIndicator?>(R.id.imagesPageIndicator)
                    if (pageIndicator != null) {
                        pageIndicator.setSelectedPage(position)
                    }

                    // Any page past the first hides the placeholder.
                    if (position > 0) {
                        hideTransitionSharedImage()
                    }

                    if (updateViewTheLook) {
                        val productSummaries = mDataSource.getProductSummaries()
                        if (productSummaries != null) {
                            toggleViewTheLookButton(position, !productSummaries.isEmpty())
                        }
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // A new Handler is made on each resume and dropped again in onStop, so it is null while
        // the fragment is stopped. A resume without a stop drops the old Handler's pending overlay
        // first, so it is posted only once.
        handler?.removeCallbacksAndMessages(null)
        handler = Handler()
        pendingOverlay?.let { handler!!.postDelayed(it, 2500) }
        // A returning screen reloads only the product info, and only when data was loaded and the
        // presenter reports a user change.
        if (dataLoaded) {
            if (mDataSource.changedUser()) {
                loadProductInfo()
            }
        }
    }

    /**
     * Drops pending callbacks, including the overlay post; pendingOverlay itself stays set so
     * onResume can post it again.
     */
    override fun onStop() {
        super.onStop()
        if (handler != null) {
            handler!!.removeCallbacksAndMessages(null)
            handler = null
        }
    }

    /**
     * Retrying after an error runs loadData, which does nothing once dataLoaded is true.
     */
    override fun removeError() {
        super.removeError()
        loadData()
    }

    /**
     * The designer cell is shown only after this call, which also attaches the expand listener and
     * the toggleBrand click.
     */
    fun enableDesignersView() {
        val brandHeader = requireView().findViewById<FFbExpandableCollapseCell>(R.id.designerDetails)
        if (brandHeader != null) {
            brandHeader.setCellListener(this)
            brandHeader.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    toggleBrand()
                }
            })
            brandHeader.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Reload the data when the open screen transition ends
     *
     * @param transition Transition
     */
    override fun onTransitionEnd(transition: Transition) {
        // When the view exists but is not visible, the transition's transforms are reset to unit
        // scale, full alpha and zero translation.
        super.onTransitionEnd(transition)

        if (view != null && !isVisible) {
            val view = requireView()
            view.findViewById<RelativeLayout>(R.id.parallaxContent)?.scaleX = 1F
            view.findViewById<RelativeLayout>(R.id.parallaxContent)?.scaleY = 1F
            view.alpha = 1F
            view.scaleX = 1F
            view.scaleY = 1F
            view.translationX = 0F
            view.translationY = 0F
        }

        // loadData is a no-op when data is loaded; the UI is filled here only if
        // showProductDetails already ran (canUpdateUi) and setUIData has not.
        loadData()
        if (canUpdateUi && mDataSource != null && isVisible && !dataLoaded) {
            val product: Product = mDataSource.product
            val merchantId: Int = merchantIdArgument

            val productCompositions: List<Pair<Composition.ProductPart, String>> = mDataSource.productCompositions

            val isOutOfStock: Boolean = mDataSource.isOutOfStock

            val merchantLocation: MerchantLocation? = mDataSource.get90MDMerchantLocation()
            val sameDayMerchant: MerchantLocation? = mDataSource.sameDayMerchantLocation


            val measurementsVariantList: List<VariantMeasurement> = mDataSource.measurementsVariantList
            setUIData(product, merchantId, productCompositions, isOutOfStock,
                    merchantLocation, sameDayMerchant, measurementsVariantList)
        }
    }

    /**
     * Requires countryFlagView to have been found in onViewCreated.
     */
    fun setWishListIconState(inWishlist: Boolean) {
        countryFlagView!!.setImageResource(if (inWishlist) R.drawable.ffb_icon_filled_star else R.drawable.ffb_icon_star)
    }

    /**
     * Update the UI with the product data when the open screen transition is cancelled
     *
     * @param transition Transition
     */
    override fun onTransitionCancel(transition: Transition) {
        super.onTransitionEnd(transition)

        // Fills the UI whenever canUpdateUi is set and the fragment is visible, even if dataLoaded
        // is already true, unlike onTransitionEnd.
        if (canUpdateUi && mDataSource != null && isVisible) {
            val product: Product = mDataSource.product
            val merchantId: Int = merchantIdArgument

            val productCompositions: List<Pair<Composition.ProductPart, String>> = mDataSource.productCompositions

            val isOutOfStock: Boolean = mDataSource.isOutOfStock

            val merchantLocation: MerchantLocation? = mDataSource.get90MDMerchantLocation()
            val sameDayMerchant: MerchantLocation? = mDataSource.sameDayMerchantLocation


            val measurementsVariantList: List<VariantMeasurement> = mDataSource.measurementsVariantList
            setUIData(product, merchantId, productCompositions, isOutOfStock,
                    merchantLocation, sameDayMerchant, measurementsVariantList)
        }
    }

    /**
     * Callback from the scroll view needed to handle parallax effect and toolbar behaviour
     *
     * @param scrollY Int
     */
    override fun onScrollChanged(scrollY: Int) {
        val view = requireView()
        val section: RelativeLayout? = view.findViewById(R.id.parallaxContent) as RelativeLayout
        val sectionHeight = section!!.height
        // parallaxAmount is scroll progress through the header, clamped to 0..1: a 1000 px header
        // with a 200 px toolbar at scrollY 400 gives 400 / 800 = 0.5.
        val parallaxAmount = FFMathUtils.clamp(scrollY / (sectionHeight - mFFbToolbar.height.toFloat()), 0f, 1f)
        if (mFFbToolbar != null && view.findViewById<RelativeLayout>(R.id.parallaxContent) != null) {

            // Header items fade to 15% opacity at full parallax: at 0.5, 255 - 0.85 * 0.5 * 255 =
            // 146.
            mFFbToolbar.setHeaderItemsAlpha((255 - 0.85 * parallaxAmount * 255).toInt())

            val contentLayout = view.findViewById<RelativeLayout>(R.id.parallaxContent)
            if (contentLayout != null) {
                val contentSizeANumberOfChildren = contentLayout.childCount

                // Each child moves down by up to 10% of the header height, 50 px at 0.5 on a 1000
                // px header, so the content lags behind the scroll.
                for (i in 0 until contentSizeANumberOfChildren) {
                    val child = contentLayout.getChildAt(i)
                    child.translationY = contentLayout.height * hideThreshold * parallaxAmount
                }
                if (view.findViewById<FFCircularViewPager>(R.id.productImagesViewPager) != null) {
                    val sectionHeightDiv2 = contentLayout.height / 2
                    // Fading starts once scrollY passes half the header minus the toolbar height:
                    // with a 1000 px header, 200 px toolbar and scrollY 400, (400 - 300) / 500 =
                    // 0.2, so alpha is 0.8.
                    contentLayout.alpha = 1 - FFMathUtils.clamp((scrollY - (sectionHeightDiv2 - mFFbToolbar.height)) / sectionHeightDiv2.toFloat(), 0f, 1f)

                    // Solid white only when the header is fully scrolled past; any smaller amount
                    // restores the gradient.
                    if (parallaxAmount == 1f) {
                        mFFbToolbar.setBackgroundColor(Color.WHITE)
                    } else {
                        @Suppress("DEPRECATION")
                        mFFbToolbar.background = toolbarBackground
                    }
                }
            }

            // The sticky bar rests at the details container top minus the offset and, once the
            // scroll passes that point, follows scrollY so it stays pinned: with top 900, offset
            // 180 and scrollY 800, translationY is 800.
            if (measurementsSize > 0) {
                val stickyToolbarLayout = view.findViewById(R.id.stickyToolbarLayout) as ConstraintLayout
                val scrollDetailsLayout = view.findViewById(R.id.scrollDetailsContainer) as LinearLayout
                stickyToolbarLayout.translationY = (Math.max(scrollDetailsLayout.top - measurementsSize, scrollY)).toFloat()
            } else {
                val stickyToolbarLayout = view.findViewById(R.id.stickyToolbarLayout) as ConstraintLayout
                val scrollDetailsLayout = view.findViewById(R.id.scrollDetailsContainer) as LinearLayout
                stickyToolbarLayout.translationY = (Math.max(scrollDetailsLayout.top - bottomOffsetPx, scrollY)).toFloat()
            }
            if (!pendingReload) {
                val scrollDetailsLayout = view.findViewById(R.id.scrollDetailsContainer) as LinearLayout
                val toolbarPosition = scrollDetailsLayout.top - bottomOffsetPx

                // Within one toolbar height of that point, the designer name and the current price
                // text move into the toolbar and the sticky bar is hidden. Because pendingReload
                // is then set, this block runs only on the crossing.
                if (scrollY > toolbarPosition - mFFbToolbar.height) {
                    pendingReload = true

                    @Suppress("DEPRECATION")
                    mFFbToolbar.background = toolbarBackground

                    val pdpTitleTv = view.findViewById(R.id.pdpTitleTv) as TextView
                    val designerNameLabel = view.findViewById(R.id.designerName) as TextView
                    pdpTitleTv.setText(designerNameLabel.text.toString())

                    val pdpSubtileTv = view.findViewById(R.id.pdpSubtileTv) as TextView
                    val productPriceView = view.findViewById(R.id.productPriceView) as FFbPriceView
                    pdpSubtileTv.text = productPriceView.getPriceViewString()

                    pdpTitleTv.visibility = View.VISIBLE
                    pdpSubtileTv.visibility = View.VISIBLE
                    val stickyToolbarLayout = view.findViewById(R.id.stickyToolbarLayout) as ConstraintLayout
                    stickyToolbarLayout.visibility = View.GONE
                }
            }
            if (pendingReload) {
                val scrollDetailsLayout = view.findViewById(R.id.scrollDetailsContainer) as LinearLayout
                val toolbarPosition = scrollDetailsLayout.top - bottomOffsetPx
                // Scrolling back above the same point undoes the swap; a scrollY exactly at it
                // leaves the state unchanged.
                if (scrollY < toolbarPosition - mFFbToolbar.height) {
                    pendingReload = false

                    val pdpTitleTv = view.findViewById(R.id.pdpTitleTv) as TextView
                    pdpTitleTv.visibility = View.GONE
                    val pdpSubtileTv = view.findViewById(R.id.pdpSubtileTv) as TextView
                    pdpSubtileTv.visibility = View.GONE
                    val stickyToolbarLayout = view.findViewById(R.id.stickyToolbarLayout) as ConstraintLayout
                    stickyToolbarLayout.visibility = View.VISIBLE
                }
            }
        }




        // The star fades over the band from one toolbar height to a third more: a 150 px toolbar
        // gives middle 200, and scrollY 175 gives alpha 1 - 25 / 50 = 0.5. Past the band it is
        // hidden, before it fully shown.
        if (mFFbToolbar != null) {
            val middle = (mFFbToolbar.height + mFFbToolbar.height / 3)
            if (scrollY in mFFbToolbar.height..middle) {
                val alpha = ((scrollY - mFFbToolbar.height) / (middle - mFFbToolbar.height.toFloat()))
                countryFlagView!!.alpha = 1f - alpha
            } else if (scrollY < mFFbToolbar.height) {
                countryFlagView!!.alpha = 1f
            } else {
                countryFlagView!!.alpha = 0f
            }
        }
    }

    /**
     * Clears the scroll listener so the scroll view no longer calls back into this fragment once
     * its view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        view?.findViewById<GlobalObservableScrollView>(R.id.globalObservableScrollView)?.clearScrollListener()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (mActivityCallback == null) return

    }

    /**
     * Request and load the data into the view if it is not loaded yet.
     */
    open fun loadData() {
        // Contacts and product info load together, and only before the first setUIData finishes;
        // each stream starts with a loading result.
        if (!dataLoaded) {
            addDisposable(mDataSource.loadContacts()
                    .compose(applyTransformationAndBind())
                    .startWith(RxResult.loading())
                    .subscribe(LoadContactsConsumer(this)))

            loadProductInfo()
        }
    }

    /**
     * Loading results show the main loader. Success with data goes to showProductDetails and then
     * getProductOutfits, success without data only hides the loader, and errors go to the
     * presenter's full-screen error.
     */
    private fun loadProductInfo() {
        addDisposable(mDataSource.loadProductInfo(merchantIdArgument,
                productIdArgument)
                .compose(applyTransformationAndBind())
                .startWith(RxResult.loading<Product?>())
                .subscribe { ffProductResult: RxResult<Product?> ->
                    val isLoading = ffProductResult.status == RxResult.Status.LOADING
                    showMainLoading(isLoading)

                    when (ffProductResult.status) {
                        RxResult.Status.SUCCESS -> {

                            if (ffProductResult.data != null) {
                                showProductDetails()
                                getProductOutfits()
                            }
                        }
                        RxResult.Status.ERROR -> {
                            mDataSource.onFullScreenError(ffProductResult.requestError)
                        }
                        else -> {
                        }
                    }
                })
    }

    /**
     * Any wishlist change event, matched case-insensitively, re-reads the star state from
     * WishlistManager.
     */
    override fun onSideEffectReceive(sideEffect: SideEffect) {
        super.onSideEffectReceive(sideEffect)
        val action = sideEffect.action
        if ("WISHLIST_CHANGE".equals(action, ignoreCase = true)) {
            val isInWishlist = WishlistManager.getInstance().isOnWishlist(productIdArgument)
            setWishListIconState(isInWishlist)
        }
    }

    /** Product labels are shown only for a product that can ship from stock. */
    fun showProductLabels(show: Boolean) {
        view?.findViewById<View>(R.id.productPromotionalLabel)?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Returns early on null. In Brazil it adds or reuses a boutique line in the description
     * section; elsewhere it replaces the merchant country line in the shipping section. In both
     * cases the merchant id label appears when the code guard is on.
     */
    fun showMerchantInfo(merchant: Merchant?) {
        if (merchant == null) {
            return
        }

        val instance = LocalizationManager.getInstance()
        if (instance.isBrazil) {
            val productDescriptionView = view?.findViewById<FFbExpandableCollapseCell>(R.id.descriptionHeader)
            if (productDescriptionView != null) {
                val ffProductDetailsSection = productDescriptionView.getContent() as FFProductDetailsSection
                var productMerchantInfoView: ViewGroup? = ffProductDetailsSection.findViewById(R.id.pdp_description_merchant_layout)
                // Inflated only once; later calls find the existing view by id and only update its
                // text and flag.
                if (productMerchantInfoView == null) {
                    productMerchantInfoView = LayoutInflater.from(getContext()).inflate(R.layout.product_description_boutique_info, ffProductDetailsSection, false) as ViewGroup?
                    ffProductDetailsSection.addSectionsView(productMerchantInfoView)
                }

                val merchantName = merchant!!.getName()
                val merchantCountryName = merchant.getAddress().getCountry().getName()
                val tempText: String = java.lang.String.format(getString(R.string.product_description_boutique_label), merchantName, merchantCountryName)
                val sb = StringBuilder(tempText)
                val ss = SpannableString(sb)

                //<editor-fold desc="Bolding">
                FontUtils.applyMBoldStyle(requireContext(), ss, sb.indexOf(merchantName), sb.indexOf(merchantName) + merchantName.length)
                // Bold spans start at the first occurrence of each name in the formatted text.
                FontUtils.applyMBoldStyle(requireContext(), ss, sb.indexOf(merchantCountryName), sb.indexOf(merchantCountryName) + merchantCountryName.length)

                val boutiqueInfoText = productMerchantInfoView!!.findViewById<TextView>(R.id.pdp_description_merchant_label)
                val boutiqueFlagImage = productMerchantInfoView.findViewById<ImageView>(R.id.pdp_description_merchant_label_image)

                boutiqueInfoText.text = ss
                val flagName = FlagUtils.getFlagNameForCountryId(merchant.getAddress().getCountry().getId())
                boutiqueFlagImage.setImageResource(flagName)

            }
        } else {
            if (view?.findViewById<FFbExpandableCollapseCell>(R.id.productDetailFreeShippingAndReturnHeader) != null) {
                // Removing the old line by id first means repeated calls replace the line instead
                // of stacking copies.
                view?.findViewById<FFbExpandableCollapseCell>(R.id.productDetailFreeShippingAndReturnHeader)!!.removeFromContent(R.id.shipping_merchant_country_info)
                val newMerchantCountryInfoView = FFShippingMerchantGroupView(getContext())
                newMerchantCountryInfoView!!.id = R.id.shipping_merchant_country_info
                // The country name is wrapped in bold tags and the formatted template is parsed as
                // HTML, so only the name renders bold.
                var countryName = "<b>"
                countryName += merchant.getAddress().getCountry().getName() + "</b>"
                val merchantCountryName: String = java.lang.String.format(getString(R.string.shipping_90md_country_from), countryName)

                newMerchantCountryInfoView!!.setShippingMerchantName(StringUtils.buildFromHtml(merchantCountryName))
                val instance = LocalizationManager.getInstance()
                // Extra ownership text only in China and only for merchants owned by the tenant;
                // it is appended to the name text already set.
                if (instance.isChina && merchant.isOwnedByTenant()) {
                    newMerchantCountryInfoView!!.setShippingMerchantName("${newMerchantCountryInfoView.getShippingMerchantName()} ${getString(R.string.is_owned_by_tenant)}")
                }
                newMerchantCountryInfoView!!.setCountryFlag(merchant.getAddress().getCountry().getId())
                newMerchantCountryInfoView!!.setVisibility(View.VISIBLE)

                // Inserted at index 0 so it is the first view in the shipping section's content.
                view?.findViewById<FFbExpandableCollapseCell>(R.id.productDetailFreeShippingAndReturnHeader)!!.addOnContent(newMerchantCountryInfoView, 0)
            }
        }

        // When the guard is on, a plain label shows the merchant id.
        if (CodeGuardsManager.getInstance().isCodeGuardEnabled(GuardType.SHOW_MERCHANT_INFO)) {
            view?.findViewById<TextView>(R.id.productDetailMerchantIdTv)!!.text = "MerchantID: " + merchant!!.id
            view?.findViewById<TextView>(R.id.productDetailMerchantIdTv)!!.visibility = View.VISIBLE
        }
    }

    /**
     * Adds the product with the selected size to the bag
     */
    internal fun addProductToBag() {
        // Uses the merchantId, sizeId and scaleId fields as they stand; it is reached from the
        // add-to-bag button once all three are set, and from onSizeSelected.
        this.addDisposable((this.mDataSource as ProductPresenter).addBagItemWithSize(this.merchantId, this.sizeId, this.scaleId)
                .compose(this.applyTransformationAndBind())
                .startWith(RxResult.loading())
                .subscribe(
                        AddProductToBagConsumer(this)))
    }

    /**
     * Does nothing until the activity callback and the product exist. A missing merchant argument
     * is replaced with the product's merchant, so merchantIdArgument returns that value
     * afterwards.
     */
    @LocalDatabaseDataCollection(calledFrom = 0, operation = "localDatabaseInsertGenderBrands")
    fun showProductDetails() {
        if (this.getActivityCallback() == null || this.mDataSource == null || this.mDataSource.getProduct() == null) {
            return
        }

        if (this.merchantIdArgument == -1) {
            arguments?.putInt("MERCHANT_ID", this.mDataSource.getProductMerchantId())
        }

        // True when a 90-minute merchant location exists; it is tracked here and later drives the
        // availability tag and the overlay.
        hasPendingScroll = this.mDataSource.get90MDMerchantLocation() != null

        //track
        this.mDataSource.trackIsF90Item(hasPendingScroll)

        canUpdateUi = true

        // During the enter transition the UI fill waits for onTransitionEnd or onTransitionCancel,
        // which check canUpdateUi.
        if (!mInEnterTransition && mDataSource != null) {
            setUIData(this.mDataSource.getProduct(),
                    this.merchantIdArgument,
                    this.mDataSource.getProductCompositions(),
                    this.mDataSource.isOutOfStock,
                    this.mDataSource.get90MDMerchantLocation(),
                    this.mDataSource.getSameDayMerchantLocation(),
                    this.mDataSource.getMeasurementsVariantList())
        }

        if (mActivityCallback != null) {
            ExternalIntentManager.handleInAppMessagingOpenUrl(mActivityCallback, "product_view")
        }
    }

    /**
     * Fills each section from the presenter's product: images, size state, header texts, price,
     * description, pre-order, size and fit, delivery rows, composition and care, stock banners and
     * the delayed overlay, then sets dataLoaded. Several steps read the presenter again rather
     * than the parameters, and the order matters: updatePriceInfo sets priceTaxesType before
     * addDeliveryInfoViews reads it.
     */
    open fun setUIData(
        product: Product,
        merchantId: Int,
        compositions: List<Pair<Composition.ProductPart, String>>,
        isOutOfStock: Boolean,
        merchant90MDLocation: MerchantLocation?,
        merchantSameDayLocation: MerchantLocation?,
        variantsMeasurementsList: List<VariantMeasurement>
    ) {
        setImages()
        (mDataSource as ProductPresenter).purgeVariantsMeasurements(variantsMeasurementsList, product.variants)
        (mDataSource as ProductPresenter).setVariantMeasurement()

        // Rebuilt from the presenter's product on each call, so the picker and the add-to-bag
        // button see the latest sizes.
        productSizes = ProductUtils.getAllProductSizes((mDataSource as ProductPresenter).product)

        isOneSize = ProductUtils.isOneSize((mDataSource as ProductPresenter).variantMeasurement,
                (mDataSource as ProductPresenter).productVariant, (mDataSource as ProductPresenter).productImages)
        // One size: the picker shows the one-size hint and is disabled, and the first size's ids
        // and the variant's merchant are stored so add-to-bag skips the sheet. If either id is
        // null, size and scale stay unset and the sheet opens instead.
        if (isOneSize) {
            val sizePicker = requireView().findViewById<FFbPicker?>(R.id.selectSizePicker)
            sizePicker?.setHintText(getString(R.string.one_size))
            sizePicker?.isEnabled = false
            val productVariant = (mDataSource as ProductPresenter).productVariant
            if (productVariant != null) {
                if (!(productSizes?.second)!!.isEmpty()) {
                    if (productSizes?.second!![0].sizeAttr.sizeId != null && productSizes?.second!![0].sizeAttr.scaleId != null) {
                        sizeId = productSizes?.second!![0].sizeAttr.sizeId
                        scaleId = productSizes?.second!![0].sizeAttr.scaleId
                    }
                }
                this.merchantId = productVariant.merchantId
            }
        }

        if ((mDataSource as ProductPresenter).product != null) {
            if ((mDataSource as ProductPresenter).product?.brand != null) {
                val designerName = requireView().findViewById<TextView>(R.id.designerName)
                designerName.text = (mDataSource as ProductPresenter).product?.brand!!.name
                designerName.visibility = View.VISIBLE

                // The designer name is clickable only in the full view.
                if (isPdpFullViewArgument) designerName.setOnClickListener(DesignerNameClickListener(this, (mDataSource as ProductPresenter).product))
            }
            (requireView().findViewById(R.id.productNameTv) as TextView).text = (mDataSource as ProductPresenter).product?.shortDescription

            val toolbarLayout = requireView().findViewById<ConstraintLayout?>(R.id.stickyToolbarLayout)
            val vto = toolbarLayout?.viewTreeObserver
            // The listener removes itself after the first pre-draw pass and returns true so drawing
            // continues; mToolbarHeight is 0 until that pass.
            vto?.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    mToolbarHeight = toolbarLayout.height
                    toolbarLayout.viewTreeObserver.removeOnPreDrawListener(this)
                    return true
                }
            })

            (requireView().findViewById(R.id.productNameTv) as TextView).visibility = View.VISIBLE

            val label = ProductHelper.getProductLabel(context, (mDataSource as ProductPresenter).product)

            // With no label the tag uses INVISIBLE rather than GONE, so it keeps its space in the
            // layout.
            if (!TextUtils.isEmpty(label)) {
                (requireView().findViewById(R.id.tagInfo) as TextView).text = label
                (requireView().findViewById(R.id.tagInfo) as TextView).visibility = View.VISIBLE
            } else {
                (requireView().findViewById(R.id.tagInfo) as TextView).visibility = View.INVISIBLE
            }

            requireView().findViewById<ConstraintLayout>(R.id.stickyToolbarLayout).visibility = View.VISIBLE
        }

        // The price is shown only for in-stock products with a known price.
        if (!isOutOfStock) if ((mDataSource as ProductPresenter).productPrice != null) updatePriceInfo((mDataSource as ProductPresenter).productPrice)

        if (requireView().findViewById<FFbExpandableCollapseCell?>(R.id.descriptionHeader) != null && (mDataSource as ProductPresenter).product != null) {
            val builder = FFProductDetailsSection(context)
            val description = (mDataSource as ProductPresenter).product?.description
            // trimIndent removes the common leading indent and blank first and last lines of the
            // description.
            if (description != null) builder.addSectionInfo(context, description.trimIndent())
            if (!TextUtils.isEmpty((mDataSource as ProductPresenter).product?.madeIn)) builder.addSectionInfo(this.activity, String.format(getString(R.string.product_detail_made_in), (mDataSource as ProductPresenter).product?.madeIn))

            if ((mDataSource as ProductPresenter).product?.colors != null && (mDataSource as ProductPresenter).product?.colors!!.size > 0) {
                for (color in (mDataSource as ProductPresenter).product?.colors!!.iterator()) {
                    // Only colors tagged DesignerColor get a line.
                    if (color?.tags != null && color.tags.contains("DesignerColor")) builder.addSectionInfo(this.activity, String.format(getString(R.string.product_detail_designer_color), color.color.name))
                }
            }
            val brandStyleId = (mDataSource as ProductPresenter).product?.brandStyleId
            if (!TextUtils.isEmpty(brandStyleId)) builder.addSectionInfo(this.activity, String.format(getString(R.string.product_detail_designer_style_id), brandStyleId))

            // Share button with its icon on side 1, placed below the description lines;
            // ShareClickListener receives its clicks.
            val clickSpreadableString = FFButton.Builder()
                    .setDrawable(R.drawable.layer_icon_share_product)
                    .setDrawableSide(1)
                    .setDrawablePadding(resources.getDimension(R.dimen.spacing_XS).toInt())
                    .setText(getString(R.string.share_label))
                    .setMarginTop(resources.getDimension(R.dimen.spacing_M).toInt())
                    .isFullWidth(false)

            builder.setSectionButtonIcon(clickSpreadableString)
            builder.addSectionButtonWithIconClickListener(ShareClickListener(this))
            requireView().findViewById<FFbExpandableCollapseCell?>(R.id.descriptionHeader)!!.setContentView(builder)

            // Merchant info is loaded only when the description cell exists, using the merchantId
            // parameter.
            loadMerchantInfo(merchantId)
        }

        // Pre-order needs the feature flag and a pre-order label. The section appears only with a
        // non-empty fulfillment date in MMM dd form, while the button text switches to pre-order
        // in either case.
        if ((mDataSource as ProductPresenter).isPreOrderEnabled && ProductUtils.isPreOrder(product.labels)) {
            val preOrderFulfillmentDate = (mDataSource as ProductPresenter).getPreOrderProductFulfillmentDate(product, "MMM dd")
            if (preOrderFulfillmentDate.isNotEmpty()) {
                val preOrderSection = requireView().findViewById<FFbDetailsSection>(R.id.pre_order_section)
                val header = getString(R.string.product_detail_preorder_title)
                val message: String = getString(R.string.product_detail_preorder_message, preOrderFulfillmentDate)
                val hintTxt = getString(R.string.shop_domestic_container_learn_more)
                val drawable = R.drawable.ffb_ic_clock
                preOrderSection.setDetailsSection(header, message, hintTxt, drawable)
                requireView().findViewById<FFbDetailsSection>(R.id.pre_order_section).setClickOnFullReturnsListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        PreOrderLearnMoreSheetDialogFragment.newInstance().show(parentFragmentManager, PreOrderLearnMoreSheetDialogFragment.TAG)
                    }
                })
                requireView().findViewById<FFbDetailsSection>(R.id.pre_order_section).visibility = View.VISIBLE
            }
            requireView().findViewById<Button>(R.id.addToBagButton).text = getString(R.string.product_detail_add_bag_preorder)
        }

        // Size and fit is hidden only when neither the product nor any variant measurement has
        // measurements; otherwise populateSizeAndFit builds it.
        if (ProductUtils.hasNoMeasurements((mDataSource as ProductPresenter).product) && !ProductUtils.hasVariantsMeasurementsWithMeasurements((mDataSource as ProductPresenter).measurementsVariantList)) {
            val sizeFitHeader = requireView().findViewById<FFbExpandableCollapseCell>(R.id.sizeFitHeader)
            sizeFitHeader.visibility = View.GONE
        } else {
            val sizeFitHeader = requireView().findViewById<FFbExpandableCollapseCell>(R.id.sizeFitHeader)
            sizeFitHeader.visibility = View.VISIBLE
            val divider = requireView().findViewById<View>(R.id.size_fit_header_divider)
            divider.visibility = View.VISIBLE
            populateSizeAndFit()
        }

        // The shipping section is rebuilt here from the 90-minute and same-day locations passed
        // in.
        addDeliveryInfoViews(merchant90MDLocation, merchantSameDayLocation)

        if (requireView().findViewById<FFbExpandableCollapseCell?>(R.id.compositionCareHeader) != null && (mDataSource as ProductPresenter).product != null) {
            val builder = FFProductDetailsSection(context)
            var isBagInferior = false
            for (categoryItem in (mDataSource as ProductPresenter).product?.categories!!.iterator()) {
                // Any of these category ids selects the joined single-line composition; other
                // products get a double row.
                if (categoryItem.id == 136515 || categoryItem.id == 136219 || categoryItem.id == 136501 || categoryItem.id == 136605 || categoryItem.id == 136348 || categoryItem.id == 136500 || categoryItem.id == 135977 || categoryItem.id == 135976) {
                    isBagInferior = true
                    break
                }
            }
            if (isBagInferior) {
                val builderComp = StringBuilder()
                var part = ""
                // The row label comes from the last pair only, because part is overwritten on each
                // pass.
                for (p in compositions) {
                    part = getProductPartLabel(p.first)
                    builderComp.append(p.second)
                    builderComp.append(", ")
                }
                // Drops the trailing comma and space, then strips the percentages: "Leather 80%,
                // Cotton 20%" becomes "Leather, Cotton".
                if (builderComp.length > 0) {
                    builderComp.delete(builderComp.length - 2, builderComp.length)
                    // Strip percentages such as " 80%" or " 12.5%" from the joined composition
                    val pattern = Pattern.compile("\\s\\d+(?:\\.\\d+)?%")
                    val matcher = pattern.matcher(builderComp)
                    val composition: String = matcher.replaceAll("")
                    builder.addSectionInfo(this.activity, "$part: $composition")
                }
            } else {
                // A HashSet drops duplicate values and keeps no order; the row label is again the
                // last pair's part.
                val builderComp = HashSet<String?>()
                var part = ""
                for (p in compositions) {
                    part = getProductPartLabel(p.first)
                    builderComp.add(p.second)
                }
                builder.addSectionDoubleRow(this.activity, part, builderComp)
            }

            // Each care instruction gets its own row, with the capitalized instruction as label
            // and its value alone in the set.
            if ((mDataSource as ProductPresenter).product?.cares != null) {
                for (care in (mDataSource as ProductPresenter).product?.cares!!.iterator()) {
                    val caringSet = HashSet<String>()
                    val value = care.value
                    caringSet.add(value)
                    builder.addSectionDoubleRow(this.activity, StringUtils.capitalizeFully(care.instruction), caringSet)
                }
            }
            requireView().findViewById<FFbExpandableCollapseCell>(R.id.compositionCareHeader).setContentView(builder)
        }

        (requireView().findViewById<LinearLayout?>(R.id.scrollDetailsContainer))?.let {
            it.visibility = View.VISIBLE
            // Bottom padding is removed when the add-to-bag bar will be hidden, that is for
            // out-of-stock or offline products.
            if (isOutOfStock || !product.isOnline) it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, 0)
        }

        // Offline products show the not-available banner and hide both the bag bar and the picker.
        if (!product.isOnline) {
            requireView().findViewById<TextView>(R.id.productDetailsBannerTitleTv).text = getString(R.string.product_not_available)
            requireView().findViewById<TextView>(R.id.productDetailsBannerSubtitleTv).text = getString(R.string.product_not_available_message)
            requireView().findViewById<LinearLayout>(R.id.productDetailsBanner).visibility = View.VISIBLE
            requireView().findViewById<FrameLayout>(R.id.addBagButtonLayout).visibility = View.GONE
            (requireView().findViewById<FFbPicker?>(R.id.selectSizePicker))?.visibility = View.GONE
        } else {
            // Out of stock: beat-labelled products show sold-out text when BEAT_TEST is on,
            // otherwise an available-soon title with no subtitle; other products show plain
            // sold-out text. One-size products keep the picker visible.
            if (isOutOfStock) {
                if (ProductUtils.isBeatProduct(product.labels)) {
                    if (CodeGuardsManager.getInstance().isCodeGuardEnabled(GuardType.BEAT_TEST)) {
                        requireView().findViewById<TextView>(R.id.productDetailsBannerTitleTv).text = getString(R.string.sold_out_label)
                        requireView().findViewById<TextView>(R.id.productDetailsBannerSubtitleTv).text = getString(R.string.sold_out_beat_detail_label)
                    } else {
                        requireView().findViewById<TextView>(R.id.productDetailsBannerTitleTv).text = getString(R.string.item_available_soon)
                        requireView().findViewById<TextView>(R.id.productDetailsBannerSubtitleTv).visibility = View.GONE
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.productDetailsBannerTitleTv).text = getString(R.string.sold_out_label)
                    requireView().findViewById<TextView>(R.id.productDetailsBannerSubtitleTv).text = getString(R.string.sorry_item_has_sold_out)
                }
                requireView().findViewById<LinearLayout>(R.id.productDetailsBanner).visibility = View.VISIBLE
                requireView().findViewById<FrameLayout>(R.id.addBagButtonLayout).visibility = View.GONE
                if (!isOneSize) (requireView().findViewById<FFbPicker?>(R.id.selectSizePicker))?.visibility = View.GONE
            }
        }

        // The overlay is scheduled only for in-stock items with a 90-minute location, and only
        // when the presenter says it should show; 2.5 s later it opens the delivery checker and
        // records the overlay time.
        if (hasPendingScroll && !isOutOfStock) {
            if ((mDataSource as ProductPresenter).show90MDOverlay(merchant90MDLocation)) {
                pendingOverlay = object : Runnable {
                    override fun run() {
                        // Cleared first so onResume will not post it again once it has run.
                        pendingOverlay = null
                        mActivityCallback?.let {
                            merchant90MDLocation?.address?.let { address ->
                                showDelivery90MDScreen(0, address.country.alpha2Code, address.zipCode, address.city.name, DeliveryOption.DeliveryType.NINETY_MINUTES)
                                (mDataSource as ProductPresenter).updateOverlayTime(merchant90MDLocation)
                            }
                        }
                    }
                }
                // Needs a live handler, i.e. the fragment resumed and not yet stopped.
                handler!!.postDelayed(pendingOverlay!!, 2500)
            }
        }
        // Tag priority: a 90-minute location first, then one left in stock, otherwise hidden.
        updateAvailabilityTag(hasPendingScroll)
        dataLoaded = true
    }

    /**
     * Hides the tag when the presenter has no product.
     */
    private fun updateAvailabilityTag(isMandatory: Boolean) {
        val product = mDataSource.product
        if (product == null) {
            requireView().findViewById<TextView>(R.id.productAvailabilityTagTv).visibility = View.GONE
            return
        }
        when {
            isMandatory -> {
                requireView().findViewById<TextView>(R.id.productAvailabilityTagTv).apply {
                    text = getString(R.string.delivery90m_dialog_title)
                    visibility = View.VISIBLE
                }
            }

            ProductUtils.isOneLeftInStock(product) -> {
                requireView().findViewById<TextView>(R.id.productAvailabilityTagTv).apply {
                    text = getString(R.string.product_detail_size_one_left_stock)
                    visibility = View.VISIBLE
                }
            }
            else -> {
                requireView().findViewById<TextView>(R.id.productAvailabilityTagTv).apply {
                    visibility = View.GONE
                }
            }
        }
    }

    /**
     * Adds the measurement pager to sizeAndFitSection, so populateSizeAndFit must create that
     * section before calling this.
     */
    private fun updateSizeAndFitSection(measurements: List<Measurement>?) {
        // Nothing to show without measurements from either the product or the live model
        if (measurements.isNullOrEmpty()
            && mDataSource.productImages?.liveModel?.measurements.isNullOrEmpty()
        ) {
            return
        }
        sizeAndFitSection!!.addSizePager(
            activity,
            measurements,
            mDataSource.productImages.liveModel,
            mDataSource.productImages.productSize,
            pageTitle
        )
    }

    /**
     * Builds the line under the price from installments and tax text: installments "3x 100" with a
     * tax type whose message is "Taxes included" gives "3x 100 Taxes included". For FTA the tax
     * text is appended only in Korea; with no wrapper and no tax text the result is a single
     * space.
     */
    private fun updatePriceInfo(price: ProductPrice?) {
        if (price == null) {
            return
        }
        val tags = price.tags ?: ArrayList()
        val priceInstallmentWrapper = PriceUtils.configureInstallmentsAndTaxesString(
            toDomainPriceTags(tags),
            Constants.AppPage.PDP,
            price.priceInclTaxes
        )

        val taxInfoString: String
        var installmentsString: String
        val selectedTaxesType: FFPriceTaxesType?

        if (priceInstallmentWrapper != null) {
            installmentsString = priceInstallmentWrapper.first ?: ""
            selectedTaxesType = priceInstallmentWrapper.second
        } else {
            installmentsString = ""
            selectedTaxesType = null
        }
        // A productMessageId of -1 means the type has no message.
        taxInfoString = if (selectedTaxesType != null
            && selectedTaxesType.productMessageId != -1
        ) {
            resources.getString(selectedTaxesType.productMessageId)
        } else {
            ""
        }
        // Stored for addDeliveryInfoViews; a null type becomes NONE.
        priceTaxesType = selectedTaxesType ?: FFPriceTaxesType.NONE
        if (selectedTaxesType === FFPriceTaxesType.FTA) {
            if (LocalizationManager.getInstance().isKorea) {
                installmentsString = "$installmentsString $taxInfoString"
            }
        } else {
            installmentsString = "$installmentsString $taxInfoString"
        }
        requireView().findViewById<FFbPriceView>(R.id.productPriceView).apply {
            setPrice(price.priceInclTaxes, price.priceWithoutPromotion)
            setTaxInfo(installmentsString)
        }
    }

    /**
     * Builds the image pager for online products and a tap handler that opens the zoom screen at
     * the current page. Offline products get an invisible pager, yet the tap handler is still
     * attached.
     */
    fun setImages() {
        val product = mDataSource.product
        if (product == null || mDataSource.productImages == null) {
            return
        }
        if (product.isOnline == true) {
            val images = ProductImagesAdapter(
                resources,
                mGlideRequest,
                object : ProductImagesAdapter.ProductImagesLoaderListener {
                    override fun onImageLoaded(position: Int, success: Boolean) {
                        // Once the first image has loaded, the transition placeholder is hidden.
                        if (position == 0) {
                            hideTransitionSharedImage()
                        }
                    }
                },
                ImageUtils.createImagesListMap(mDataSource.productImages),
                product.isOnline ?: false
            )
            (requireView().findViewById(R.id.imagesPageIndicator) as FFbPageIndicator?)?.apply {
                // The indicator counts the adapter's items and starts at page 0.
                setTotalPages(images.itemsCount)
                setSelectedPage(0)
            }
            (requireView().findViewById(R.id.productImagesViewPager) as FFCircularViewPager?)?.apply {
                visibility = View.VISIBLE
                adapter = images
            }
        } else {
            requireView().findViewById<FFCircularViewPager>(R.id.productImagesViewPager).apply {
                visibility = View.INVISIBLE
            }
        }

        //Touch listeners & gesture detectors
        val gestureDetector = GestureDetector(
            context,
            object : GestureDetector.OnGestureListener {
                // Returning false from down, scroll and fling leaves those events to the pager so
                // swiping still works; only single taps are consumed.
                override fun onDown(e: MotionEvent): Boolean {
                    return false
                }

                override fun onShowPress(e: MotionEvent) {

                }

                override fun onScroll(
                    e1: MotionEvent,
                    e2: MotionEvent,
                    distanceX: Float,
                    distanceY: Float
                ): Boolean {
                    return false
                }

                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    // The zoom screen reads its images and start index from static fields, so they
                    // are set before the activity starts.
                    PhotoZoomActivity.mImageGroup = toDomainImageGroup(mDataSource.productImages)
                    PhotoZoomActivity.mIndexToOpen =
                        requireView().findViewById<FFCircularViewPager>(R.id.productImagesViewPager).currentItem
                    // Without an activity nothing launches and the tap is not consumed.
                    val activity = activity ?: return false
                    activity.startActivity(Intent(activity, PhotoZoomActivity::class.java))

                    return true
                }

                override fun onLongPress(e: MotionEvent) {

                }

                override fun onFling(
                    e1: MotionEvent,
                    e2: MotionEvent,
                    velocityX: Float,
                    velocityY: Float
                ): Boolean {
                    return false
                }
            })
        requireView().findViewById<FFCircularViewPager>(R.id.productImagesViewPager)
            .apply {
                setOnTouchListener { _, event ->
                    gestureDetector.onTouchEvent(event)
                }
            }
    }

    /**
     * Shows the product id label, then loads the merchant; only a SUCCESS result reaches
     * showMerchantInfo, and loading or error results are ignored.
     */
    fun loadMerchantInfo(merchantId: Int) {
        requireView().findViewById<TextView>(R.id.productDetailRaldenoIdTv).apply {
            text = "RaldenoID: ${mDataSource.product.id}"
        }
        mDataSource?.let {
            addDisposable(
                it.loadMerchant(merchantId)
                    .compose(applyTransformationAndBind())
                    .subscribe(
                        object : Consumer<Any> {
                            override fun accept(obj: Any) {
                                // The result arrives untyped and is cast, with its data cast to
                                // Merchant.
                                val result = obj as RxResult<*>
                                if (result.status === RxResult.Status.SUCCESS) {
                                    showMerchantInfo(result.data as Merchant)
                                }
                            }
                        }
                    )
            )
        }
    }

    /**
     * Builds the size and fit section of the product page.
     */
    internal fun populateSizeAndFit() {
        // Needs the size-and-fit cell and a product. The holder and sizeAndFitSection are rebuilt
        // on each call, so pager state is lost unless the caller restores it, as onSizeSelected
        // does with the unit.
        if (view?.findViewById<View>(R.id.sizeFitHeader) == null || mDataSource.product == null) return

        val sizeAndFitHolder = FFProductDetailsSection(context)
        sizeAndFitSection = FFProductSizeAndFitSection(context)

        sizeAndFitHolder.id = R.id.ff_size_and_fit_section

        // fittings
        var hasFittingInformation = false
        val measurement = ProductUtils.getFittingInformationMeasurement(mDataSource.product.measurements)
        // Fitting text appears only for a non-empty description; whether it appeared is passed to
        // setMeasurementsTitle.
        if (measurement != null) {
            val description = measurement.description
            if (!TextUtils.isEmpty(description)) {
                sizeAndFitHolder.setSectionTitle(getString(R.string.fitting_information_label))
                sizeAndFitHolder.setFreeText(StringUtils.capitalizeFirst(description))
                hasFittingInformation = true
            }
        }

        // measurement information per variant
        sizeAndFitSection!!.setMeasurementsTitle(getString(R.string.measurements_information_label), hasFittingInformation)

        // Attributes come from the variant measurement when it has any, else from the product
        // variant, else stay empty.
        var attributes: List<VariantAttribute> = ArrayList()
        if (mDataSource.variantMeasurement != null && mDataSource.variantMeasurement!!.attributes.size > 0) {
            attributes = mDataSource.variantMeasurement!!.attributes
        } else if (mDataSource.productVariant != null && mDataSource.productVariant!!.attributes.size > 0) {
            attributes = mDataSource.productVariant!!.attributes
        }

        pageTitle = scaleAbbreviation

        // One size: a bold one-size message, and outside the full view the add-to-bag button is
        // hidden.
        if (isOneSize) {
            sizeAndFitSection!!.addMeasurementsInfo(activity, R.id.ff_size_and_fit_section_measurement_information, buildOneSizeText())
            if (!isPdpFullViewArgument) {
                view?.findViewById<Button>(R.id.addToBagButton)?.visibility = View.GONE
            }
        } else if ((mDataSource.productVariant != null && mDataSource.productVariant!!.measurements != null && mDataSource.productVariant!!.measurements.size > 0 ||
                        mDataSource.variantMeasurement != null && mDataSource.variantMeasurement!!.measurements != null && mDataSource.variantMeasurement!!.measurements.size > 0)) {
            // Reached only when either variant source has measurements; products with more than
            // one variant also get the extra message.
            sizeAndFitSection!!.addMeasurementsInfo(activity, R.id.ff_size_and_fit_section_measurement_information, buildMeasurementsInfo(attributes))

            // Products with more than one variant get an additional message.
            if (mDataSource.product.variants.size > 1) {
                sizeAndFitSection!!.addMeasurementsInfo(activity, getString(R.string.measurements_information_additional_msg))
            }
        }

        // detail measurements
        if (mDataSource.variantMeasurement != null && mDataSource.variantMeasurement!!.measurements.size > 0) {
            // The first non-empty source wins: variant measurement, then product variant, then the
            // product's own measurements.
            updateSizeAndFitSection(mDataSource.variantMeasurement!!.measurements)
        } else if (mDataSource.productVariant != null && mDataSource.productVariant!!.measurements.size > 0) {
            updateSizeAndFitSection(mDataSource.productVariant!!.measurements)
        } else if (!ProductUtils.hasNoMeasurements(mDataSource.product)) {
            updateSizeAndFitSection(mDataSource.product.measurements)
        }

        // last message
        sizeAndFitSection!!.addSectionMessage(activity, "\n" + getString(R.string.product_detail_measurement_raldeno_team))

        // size guide
        val displaySizeGuide = !isOneSize && !ProductUtils.isProductCategoryKid(mDataSource.product)
        if (displaySizeGuide) {
            sizeAndFitHolder.setSectionButtonIcon(FFButton.Builder().setDrawable(R.drawable.ff_cell_arrow).setText(getString(R.string.product_detail_view_size_guide)).setDrawableSide(1).isFullWidth(true))
            sizeAndFitHolder.addSectionButtonWithIconClickListener(View.OnClickListener { showSizeGuide() })
        }

        sizeAndFitHolder.addSectionsView(sizeAndFitSection)

        view?.findViewById<FFbExpandableCollapseCell>(R.id.sizeFitHeader)?.setContentView(sizeAndFitHolder)
    }

    /**
     * Formats the one-size message and bolds the first occurrence of the one-size text with
     * typeface 2.
     */
    private fun buildOneSizeText(): Spanned? {
        val oneSize = getString(R.string.one_size)
        val oneSizeMsg = getString(R.string.measurements_one_size_label)
        val messageDefault = String.format(oneSizeMsg, oneSize)
        val defaultMessageSb = StringBuilder(messageDefault)

        val boldTypeface = TypefaceManager.getInstance(requireContext().assets).getFontTypeFace(2)
        val finalSpan = SpannableString(defaultMessageSb) as Spannable
        val boldSpan = FFTypefaceSpan("", boldTypeface)
        val openNumberStart = defaultMessageSb.indexOf(oneSize)
        val openNumberEnd = openNumberStart + oneSize.length
        finalSpan.setSpan(boldSpan, openNumberStart, openNumberEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        return finalSpan

    }

    /**
     * Returns null without a product or categories. Formats category and size into the message,
     * e.g. category "T-Shirt", size "M" and scale "IT" give size "M IT", then bolds the first
     * occurrence of each.
     */
    private fun buildMeasurementsInfo(attributes: List<VariantAttribute>?): Spannable? {
        if (mDataSource.product == null || mDataSource.product.categories == null)
            return null

        // Only the first category's name is used.
        val category = if (mDataSource.product.categories.size > 0) mDataSource.product.categories[0].name else ""
        val sizeDescription = ProductUtils.getVariantAttribute(attributes, VariantAttribute.VariantAttributeType.SIZE_DESCRIPTION.toString())
        var size = if (sizeDescription != null) sizeDescription.value else ""
        val scaleAbbreviation = scaleAbbreviation

        // Append the scale abbreviation to the size
        if (!TextUtils.isEmpty(scaleAbbreviation)) {
            size += " " + scaleAbbreviation
        }

        // Create string with the above information
        val messageDefault = String.format(getString(R.string.measurements_information_msg), category, size)
        val defaultMessageSb = StringBuilder(messageDefault)

        val boldTypeface = TypefaceManager.getInstance(requireContext().assets).getFontTypeFace(2)

        // Create spannable object to apply bold and typeface to all category and size options
        val finalSpan = SpannableString(defaultMessageSb) as Spannable

        // Add bold span for Category (T-Shirt, Pants, Jacket)
        var spannableFont = FFTypefaceSpan("", boldTypeface)
        var openNumberStart = defaultMessageSb.indexOf(category)
        var openNumberEnd = openNumberStart + category.length
        finalSpan.setSpan(spannableFont, openNumberStart, openNumberEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        // Add bold span for sizes (S, 40, XL, ...)
        spannableFont = FFTypefaceSpan("", boldTypeface)
        openNumberStart = defaultMessageSb.indexOf(size)
        openNumberEnd = openNumberStart + size.length
        finalSpan.setSpan(spannableFont, openNumberStart, openNumberEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        return finalSpan
    }

    /**
     * Read from the product variant's scale abbreviation attribute; empty when the variant, the
     * attribute or its value is missing.
     */
    private val scaleAbbreviation: String
        get() {
            val scale = if (mDataSource.productVariant != null) ProductUtils.getVariantAttribute(mDataSource.productVariant!!.attributes, VariantAttribute.VariantAttributeType.SCALE_ABBREVIATION.toString()) else null
            return if (scale != null && !TextUtils.isEmpty(scale.value)) scale.value else ""
        }

    // Builds the free shipping and returns section, with the same day and 90 minute delivery info,
    // the import duties text and the pre-order message and button
    fun addDeliveryInfoViews(location: MerchantLocation?, sameDayLocation: MerchantLocation?) {
        // Does nothing without the shipping cell. A fresh layout is inflated on each call and set
        // as the cell's content, so earlier delivery rows are replaced rather than added to.
        if (view?.findViewById<View?>(R.id.productDetailFreeShippingAndReturnHeader) != null) {

            val freeShippingAndReturn = LayoutInflater.from(activity).inflate(R.layout.ff_free_shipping_return, view?.findViewById<LinearLayout>(R.id.scrollDetailsContainer), false) as ViewGroup
            // A location needs delivery options and an address, and it adds a row only when it has
            // an option of the wanted type.
            sameDayLocation?.takeIf { it.getDeliveryOptions() != null && it.getAddress() != null }?.let { merchantLocation ->
                val locale = LocalizationManager.getInstance().getLanguageLocale()

                val deliveryOption = DeliveryOptionUtils.getDeliveryOptionByType(merchantLocation, DeliveryOption.DeliveryType.SAME_DAY)
                if (deliveryOption != null) {
                    val delivery90mInfoView = LayoutInflater.from(activity).inflate(R.layout.delivery90m_shipping_info, view?.findViewById<LinearLayout>(R.id.scrollDetailsContainer), false) as ViewGroup
                    val titleView = delivery90mInfoView.findViewById<TextView?>(R.id.delivery_shipping_title) as TextView
                    titleView.setText(R.string.same_day_delivery_label)
                    val messageView: TextView = delivery90mInfoView.findViewById<TextView?>(R.id.delivery_shipping_message) as TextView
                    val deliveryMessage = getString(R.string.delivery_same_day_pdp_shipping_information)
                    // Start and end times are shown in 12-hour form for the language locale.
                    val formattedMessage = String.format(deliveryMessage, DateUtils.format24HourTo12Hour(deliveryOption.getStartTime(), locale), DateUtils.format24HourTo12Hour(deliveryOption.getEndTime(), locale))
                    messageView.setText(formattedMessage)

                    val buttonView = delivery90mInfoView.findViewById<Button>(R.id.delivery_check_location_btn)
                    // Dubai uses a different button label.
                    buttonView.setText(if (LocalizationManager.isDubai(LocalizationManager.getInstance().getCountryCode())) R.string.delivery90m_dubai_dialog_positive_button else R.string.delivery90m_dialog_positive_button)
                    buttonView.setOnClickListener(object : View.OnClickListener {
                        public override fun onClick(view: View) {
                            ((mDataSource as ProductPresenter).trackCheckLocationClick())
                            this@BaseProductFragment.showDelivery90MDScreen(1, merchantLocation.getAddress().getCountry().getAlpha2Code(), merchantLocation.getAddress().getZipCode(), merchantLocation.getAddress().getCity().getName(), DeliveryOption.DeliveryType.SAME_DAY)
                        }
                    })
                    // Same-day button clicks are tracked before opening the delivery checker on
                    // its second screen.
                    freeShippingAndReturn.addView(delivery90mInfoView, 0)
                }
            }

            location?.takeIf { it.getDeliveryOptions() != null && it.getAddress() != null }?.let { deliveryLocation ->

                val locale = LocalizationManager.getInstance().getLanguageLocale()

                val deliveryOption = DeliveryOptionUtils.getDeliveryOptionByType(deliveryLocation, DeliveryOption.DeliveryType.NINETY_MINUTES)
                if (deliveryOption != null) {
                    // Add 90MD merchant location section to the shipping information
                    val delivery90mInfoView = LayoutInflater.from(activity).inflate(R.layout.delivery90m_shipping_info, view?.findViewById<LinearLayout>(R.id.scrollDetailsContainer), false) as ViewGroup
                    val titleView = delivery90mInfoView.findViewById<TextView?>(R.id.delivery_shipping_title) as TextView
                    titleView.setText(R.string.delivery90m_dialog_title)
                    val messageView: TextView = delivery90mInfoView.findViewById<TextView?>(R.id.delivery_shipping_message) as TextView
                    var deliveryMessage: String

                    // Dubai has its own message; the city, start time and end time fill the
                    // template.
                    deliveryMessage = if (LocalizationManager.isDubai(LocalizationManager.getInstance().getCountryCode())) getString(R.string.delivery90m_dubai_pdp_shipping_information) else getString(R.string.delivery90m_pdp_shipping_information)
                    val formattedMessage = String.format(deliveryMessage, deliveryLocation.getAddress().getCity().getName(), DateUtils.format24HourTo12Hour(deliveryOption.getStartTime(), locale), DateUtils.format24HourTo12Hour(deliveryOption.getEndTime(), locale))
                    messageView.setText(formattedMessage)

                    val buttonView = delivery90mInfoView.findViewById<Button>(R.id.delivery_check_location_btn)
                    buttonView.setText(if (LocalizationManager.isDubai(LocalizationManager.getInstance().getCountryCode())) R.string.delivery90m_dubai_dialog_positive_button else R.string.delivery90m_dialog_positive_button)
                    buttonView.setOnClickListener(object : View.OnClickListener {
                        public override fun onClick(view: View) {
                            this@BaseProductFragment.showDelivery90MDScreen(1, deliveryLocation.getAddress().getCountry().getAlpha2Code(), deliveryLocation.getAddress().getZipCode(), deliveryLocation.getAddress().getCity().getName(), DeliveryOption.DeliveryType.NINETY_MINUTES)
                        }
                    })

                    // Both rows go in at index 0, same-day first, so the 90-minute row ends up
                    // above the same-day row.
                    freeShippingAndReturn.addView(delivery90mInfoView, 0)
                }
            }

            // update the import duties disclaimer for FTA
            if (priceTaxesType === FFPriceTaxesType.FTA) {
                // Relies on updatePriceInfo having set priceTaxesType earlier in setUIData.
                val importDuties = freeShippingAndReturn.findViewById<TextView?>(R.id.importDutiesTitle) as TextView
                importDuties.setText(R.string.shipping_90md_pdp_import_duties_fta_title)
                val importDutiesMsg = freeShippingAndReturn.findViewById<TextView?>(R.id.importDutiesMessage) as TextView
                importDutiesMsg.setText(R.string.shipping_90md_pdp_import_duties_fta_message)
            }

            (view?.findViewById<View>(R.id.productDetailFreeShippingAndReturnHeader) as FFbExpandableCollapseCell).setContentView(freeShippingAndReturn)

            // Both policy buttons open a web page for the section path, formatted with the country
            // code, and do nothing without an activity callback.
            freeShippingAndReturn.findViewById<Button>(R.id.oneShippingFeeBtn).setOnClickListener(object : View.OnClickListener {
                public override fun onClick(view: View) {
                    if (getActivityCallback() != null) {
                        this@BaseProductFragment.openDialogForSection("/orders-and-shipping"
                                , LocalizationManager.getInstance().getCountryCode())
                    }
                }
            })

            freeShippingAndReturn.findViewById<Button>(R.id.returnsPolicyBtn).setOnClickListener(object : View.OnClickListener {
                public override fun onClick(view: View) {
                    if (getActivityCallback() != null) {
                        this@BaseProductFragment.openDialogForSection("/returns-and-refunds"
                                , LocalizationManager.getInstance().getCountryCode())
                    }
                }
            })

            //pre-orders
            val preOrderDate = (mDataSource as ProductPresenter).getPreOrderProductFulfillmentDate((mDataSource as ProductPresenter).getProduct(), "MMMM dd")
            // The date here uses MMMM dd, the full month, unlike MMM dd in setUIData. Pre-order
            // rows show only with the flag, a product, a pre-order label and a non-empty date;
            // otherwise all three are hidden.
            if ((mDataSource as ProductPresenter).isPreOrderEnabled() && (mDataSource as ProductPresenter).getProduct() != null && ProductUtils.isPreOrder((mDataSource as ProductPresenter).getProduct().getLabels()) && preOrderDate.length > 0) {
                freeShippingAndReturn.findViewById<TextView>(R.id.preOrderTitle).setVisibility(View.VISIBLE)
                val preOrderMessageView = freeShippingAndReturn.findViewById<TextView>(R.id.preOrderMessage)
                preOrderMessageView.setText(getString(R.string.product_detail_preorder_shipping_message, preOrderDate))
                freeShippingAndReturn.findViewById<TextView>(R.id.preOrderMessage).setVisibility(View.VISIBLE)
                freeShippingAndReturn.findViewById<Button>(R.id.preOrderBtn).setVisibility(View.VISIBLE)
                freeShippingAndReturn.findViewById<Button>(R.id.preOrderBtn).setOnClickListener(object : View.OnClickListener {
                    public override fun onClick(v: View) {
                        PreOrderLearnMoreSheetDialogFragment.newInstance().show(getParentFragmentManager(), PreOrderLearnMoreSheetDialogFragment.TAG)
                    }
                })
            } else {
                freeShippingAndReturn.findViewById<TextView>(R.id.preOrderTitle).setVisibility(View.GONE)
                freeShippingAndReturn.findViewById<TextView>(R.id.preOrderMessage).setVisibility(View.GONE)
                freeShippingAndReturn.findViewById<Button>(R.id.preOrderBtn).setVisibility(View.GONE)
            }
        }

    }

        /**
         * Null parts get the generic composition label; the when covers each ProductPart value.
         */
        private fun getProductPartLabel(productPart: Composition.ProductPart?): String {
            if (productPart != null) {
                return when (productPart) {
                    Composition.ProductPart.LINING -> getString(R.string.product_detail_lining)
                    Composition.ProductPart.OUTER -> getString(R.string.product_detail_outer)
                    Composition.ProductPart.SOLE -> getString(R.string.product_detail_sole)
                }
            }
            return getString(R.string.product_detail_composition)
        }

        /**
         * Argument getters fall back to 0 for gender, -1 for merchant and product ids and false
         * for full view when the key or the arguments are missing.
         */
        val navigationGenderArgument: Int
            get() = arguments?.getInt(NAVIGATION_GENDER, 0) ?: 0

        /**
         * showProductDetails may write the product's merchant into the arguments when this reads
         * -1.
         */
        internal val merchantIdArgument: Int
            get() = arguments?.getInt(MERCHANT_ID, -1) ?: -1

        val productIdArgument: Int
            get() = arguments?.getInt(PRODUCT_ID, -1) ?: -1

        private val isPdpFullViewArgument: Boolean
            get() = arguments?.getBoolean(PDP_FULL_VIEW, false) ?: false

        override fun onCellCollapseStart(cell: FFbExpandableCollapseCell?) {

        }

        /**
         * Collapsing any cell refreshes the options menu.
         */
        override fun onCellCollapsed(cell: FFbExpandableCollapseCell?) {
            activity?.supportInvalidateOptionsMenu()
        }

        /**
         * Every expand start brings the bag bar back, then collapses whichever other cell is open.
         */
        override fun onCellExpandStart(cell: FFbExpandableCollapseCell?) {

            setBarVisibility(VISIBLE_BAR)

            if (cell == null) {
                return
            }

            collapseAllCells()
        }

        /**
         * Collapses only the first expanded cell in the order size and fit, composition, shipping,
         * designer; the description cell is not checked. The toggles call it before expanding,
         * which keeps at most one of these four open.
         */
        private fun collapseAllCells() {
            if (sizeFitHeader.isExpanded) {
                sizeFitHeader.collapseContent()
            } else if (compositionCareHeader.isExpanded) {
                compositionCareHeader.collapseContent()
            } else if (productDetailFreeShippingAndReturnHeader!!.isExpanded) {
                productDetailFreeShippingAndReturnHeader!!.collapseContent()
            } else if (designerDetails.isExpanded) {
                designerDetails.collapseContent()
            }
        }

        /**
         * Skips null cells and detached fragments. Scrolls by the cell's screen y minus the offset
         * and one cell height over 400 ms: a cell at y 1500 with offset 180 and cell height 150
         * scrolls 1170 px from where the view was.
         */
        override fun onCellExpanded(cell: FFbExpandableCollapseCell?) {
            if (cell == null) return

            if (!isAdded) {
                return
            }

            val locationXY = IntArray(2)
            cell.getLocationOnScreen(locationXY)
            val yFinal = locationXY[1] -
                    (bottomOffsetPx + resources.getDimension(R.dimen.ff_cell_height).toInt())

            if (globalObservableScrollView != null) {
                val initialY = globalObservableScrollView.scrollY
                val animator = ValueAnimator.ofInt(0, yFinal)
                animator.duration = animDuration.toLong()
                animator.addUpdateListener { animation ->
                    globalObservableScrollView?.scrollTo(0, initialY + animation.animatedValue as Int)
                }
                animator.start()
            }
        }

        /**
         * Opens the size sheet only with a non-null size list; its result goes to
         * ProductSizesResultListener, closing it refreshes the options menu, and isAddToBagAction
         * is passed through.
         */
        private fun showProductSizes(selectedSize: String?, sizes: List<Variant>?, isAddToBagAction: Boolean) {
            if (sizes != null) {
                val sizeSheet = SelectSizeSheetFragment.newInstance(merchantIdArgument, mDataSource.product,
                        selectedSize, sizes, mDataSource.finalProductPrice, isAddToBagAction, hasPendingScroll,
                        Constants.AppPage.PDP, measurementsSize, navigationGenderArgument)
                if (sizeSheet != null) {
                    sizeSheet.setListener(ProductSizesResultListener(this@BaseProductFragment))
                    sizeSheet.setOnCloseListener { activity?.supportInvalidateOptionsMenu() }
                    sizeSheet.show(requireFragmentManager(), "SelectSizeSheetFragment")
                }
            }
        }

        /**
         * Each toggle either collapses its open cell or collapses the others and expands its own.
         */
        private fun toggleDescription() {
            if (descriptionHeader.isExpanded) {
                descriptionHeader.collapseContent()
                return
            }
            collapseAllCells()
            descriptionHeader.expandContent()
        }

        /**
         * The view is tracked on every tap, opening or closing.
         */
        private fun toggleFreeShipsAndReturns() {
            mDataSource.trackShippingAndReturnsViewed()
            if (productDetailFreeShippingAndReturnHeader!!.isExpanded) {
                productDetailFreeShippingAndReturnHeader!!.collapseContent()
                return
            }
            collapseAllCells()
            productDetailFreeShippingAndReturnHeader!!.expandContent()
        }

        private fun toggleSizeAndFit() {
            if (sizeFitHeader.isExpanded) {
                sizeFitHeader.collapseContent()
                return
            }
            collapseAllCells()
            sizeFitHeader.expandContent()
        }

        private fun toggleCompositionAndCare() {
            if (compositionCareHeader.isExpanded) {
                compositionCareHeader.collapseContent()
                return
            }
            collapseAllCells()
            compositionCareHeader.expandContent()
        }

        /**
         * The star flips at once from the current state before the request; on error it is reset
         * from WishlistManager, and success leaves it. The state uses the product's id while the
         * toggle uses the id argument.
         */
        private fun toggleWishlist() {
            setWishListIconState(!WishlistManager.getInstance().isOnWishlist(mDataSource.product.id))
            WishlistManager.getInstance().toggleWishlistProduct(context, productIdArgument,
                    mDataSource.productMerchantId, "BaseProductFragment")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : CompletableObserver {
                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onComplete() {
                        }

                        override fun onError(e: Throwable) {
                            setWishListIconState(WishlistManager.getInstance().isOnWishlist(mDataSource.product.id))
                        }
                    })
        }

        /**
         * Hides the placeholder and, under a product enter transition, hands its drawable to
         * resetSharedView.
         */
        private fun hideTransitionSharedImage() {
            if (transitionPlaceholderView.visibility != View.GONE) {
                transitionPlaceholderView.visibility = View.GONE
            }
            if (enterTransition != null && enterTransition is ProductEnterDetailTransition) {
                val transition = enterTransition as ProductEnterDetailTransition?
                transition!!.resetSharedView(transitionPlaceholderView.drawable)
            }
        }

        private fun toggleBrand() {
            if (designerDetails.isExpanded) {
                designerDetails.collapseContent()
                return
            }
            collapseAllCells()
            designerDetails.expandContent()
        }

        /**
         * The phone button dials the contact number; the email button opens a mail composer with
         * no recipient.
         */
        internal fun setContactUsInfo(info: FFContactUsInfo) {
            info.let {
                productDetailsPhoneBtn?.setOnClickListener { _ ->
                    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + it.phoneNumber)))
                }
            }
            productDetailsEmailBtn?.setOnClickListener {
                startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")))
            }
        }

        /**
         * Opens the delivery checker for a result with request code 3 and a fade. Dubai is checked
         * by city, other countries by zip code; initialScreen is 0 from the overlay and 1 from the
         * shipping buttons.
         */
        private fun showDelivery90MDScreen(initialScreen: Int, countryCode: String?, zipCode: String?,
                                           city: String?, deliveryType: DeliveryOption.DeliveryType?) {
            val bundle = Bundle()
            bundle.putInt("INITIAL_SCREEN", initialScreen)
            bundle.putString("COUNTRY_CODE", countryCode)
            // Dubai deliveries are checked by city instead of zip code
            bundle.putString("FROM_ZIP_CODE_OR_CITY", if (LocalizationManager.isDubai(countryCode)) city else zipCode)
            bundle.putSerializable("DELIVERY_OPTION_TYPE", deliveryType)
            openActivityForResult(DeliveryCheckerActivity::class.java, bundle, 3)
            requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }

        /**
         * Tracks the tap, then with a brand adds a product list titled with the brand name and
         * filtered by the product's brand id, the navigation gender and the presenter's price
         * filters.
         */
        internal fun goToDesignerPage(brand: Brand?) {
            mDataSource.trackDesignerLabelTapped()
            if (brand != null) {
                val query = FFSearchQuery()
                query.addFilterValue(FilterConstants.Keys.BRANDS.toString(), FFFilterValue(mDataSource.product.brand.id))
                query.addFilterValue(FilterConstants.Keys.GENDER.toString(), FFFilterValue(navigationGenderArgument))
                query.addFilterValuesList(FilterConstants.Keys.PRICE_TYPE.toString(), mDataSource.priceFilters)
                val productsListFragment = ProductsListFragment.newInstance(1, brand.name, query)
                executeFragOperation(FragOperation(FragOperation.OP.ADD, productsListFragment, "ProductsListFragment"))
            }
        }

        /**
         * Shares a text link built from the lowercase non-localized gender, the product id and the
         * merchant argument, through the system chooser.
         */
        internal fun shareIntent(productId: Int) {
            mDataSource.trackSocialShare(productId)
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            val gender = StringUtils.nonLocalizedGenderText(navigationGenderArgument).toLowerCase(Locale.getDefault())
            intent.putExtra(Intent.EXTRA_TEXT, ProductUtils.getOneLinkForProduct(gender, productId, merchantIdArgument,
                    getString(R.string.manifest_placeholder_appsflyer_id_key)).toString())
            intent.type = "text/plain"
            startActivity(Intent.createChooser(intent, null))
        }

    /**
     * Layout id used for this fragment's content.
     */
    override fun getResourceLayout(): Int {
        return R.layout.content_product_details
    }

    override fun onScrollStateChange(state: Int) {
    }

    /**
     * Needs a product, images and more than one size. The scale attribute is parsed as an integer,
     * and a non-numeric value is logged and replaced by 0; the last flag is false for
     * SimplifiedProductFragment.
     */
    internal fun showSizeGuide() {
        if (mDataSource.product != null && mDataSource.productImages != null && !isOneSize) {
            val scale: Int = try {
                Integer.valueOf(
                    ProductUtils.getProductVariantAttribute(mDataSource.product, VariantAttribute.VariantAttributeType.SCALE))
            } catch (e: NumberFormatException) {
                AppLogger.getInstance().log(LogLevel.DEBUG, javaClass, "Product Variant Number Format Exception")
                0
            }
            mDataSource.trackViewSizeGuide()
            executeFragOperation(FragOperation(FragOperation.OP.ADD,
                ProductSizeGuideFragment.newInstance(
                    mDataSource.product.brand.name,
                    mDataSource.product.shortDescription,
                    mDataSource.productImages.images,
                    mDataSource.product.categories,
                    mDataSource.product.brand.id,
                    scale,
                    mDataSource.product.gender,
                    navigationGenderArgument,
                    this !is SimplifiedProductFragment),
                "ProductSizeGuideFragment"))
        }
    }

    /**
     * The presenter's URL for the section is a format template, filled with value (here the
     * country code) and opened in a web view.
     */
    private fun openDialogForSection(section: String, value: String) {
        val url = String.format(mDataSource.getUrlForSection(section), value)
        activityCallback.executeFragOperation(
            FragOperation(FragOperation.OP.ADD, WebViewFragment.newInstance(url), "WebViewFragment"))
    }

    /**
     * Applies a size sheet result: stores ids and position, tracks the pick, updates the picker,
     * optionally adds to the bag, applies the size price, picks the matching variant, reloads
     * merchant data and rebuilds size and fit. The add happens before the price and variant
     * update, using the fields just set.
     */
    internal fun onSizeSelected(bundle: Bundle) {
        merchantId = bundle.getInt("MERCHANT_ID")
        sizeId = bundle.getString("SizeId")
        scaleId = bundle.getString("ScaleId")
        selectedSizePosition = bundle.getInt("ItemSelected")
        // The Delivery90M flag is inverted before tracking.
        mDataSource.trackSelectSize(sizeId, scaleId, merchantId, bundle.getString("Name"),
            !bundle.getBoolean("Delivery90M"))
        selectSizePicker.setHintText(getString(R.string.bag_item_size_text, bundle.getString("Name")))
        selectSizePicker.setTextColor(R.color.black)
        if (bundle.getBoolean("ADD_TO_BAG_AFTER", false)) {
            selectSizePicker.setHintText(getString(R.string.bag_item_size_text, bundle.getString("Name")))
            selectSizePicker.setTextColor(R.color.text)
            addToBag()
        }
        val price = bundle.getSerializable("SizePrice") as ProductPrice
        mDataSource.setProductPrice(price)
        showPrice(price)
        // Variants are matched on a size description equal to the chosen name; the last match wins
        // because the loop does not stop.
        if (mDataSource.product != null && mDataSource.product.variants != null) {
            for (productVariant in mDataSource.product.variants) {
                val variantAttribute = ProductUtils.getVariantAttribute(productVariant.attributes,
                    VariantAttribute.VariantAttributeType.SIZE_DESCRIPTION.toString())
                if (variantAttribute != null && variantAttribute.value == bundle.getString("Name")) {
                    mDataSource.setProductVariant(productVariant)
                }
            }
        }
        mDataSource.setVariantMeasurement()
        // With delivery types enabled, the merchant and its locations load together and refresh
        // the merchant info and delivery rows; otherwise only merchant info reloads.
        if (isDeliveryTypeEnabled) {
            addDisposable(mDataSource.loadMerchantWithDeliveryTypeLocations(merchantId)
                .compose(applyTransformationAndBind())
                .subscribe { result -> result.data?.let { updateMerchantLocations(it.first, it.second) } })
        } else {
            loadMerchantInfo(merchantId)
        }
        // Rebuilding the size section resets its unit, so keep the one the user had chosen
        if (sizeAndFitSection != null) {
            val sizePagerUnit = sizeAndFitSection!!.sizePagerUnit
            refreshSizeAndFitSection()
            sizeAndFitSection!!.sizePagerUnit = sizePagerUnit
        }
    }

    private fun showPrice(price: ProductPrice?) = updatePriceInfo(price)

    private fun addToBag() = addProductToBag()

    private fun refreshSizeAndFitSection() = populateSizeAndFit()

    /** Shows the merchant and the delivery info of its 90-minute and same-day locations. */
    private fun updateMerchantLocations(merchant: Merchant?, locations: List<MerchantLocation>) {
        showMerchantInfo(merchant)
        // Picks the first location offering each type; either may be null, and a null location
        // adds no row.
        addDeliveryInfoViews(locations.firstOrNull { it.offers(DeliveryOption.DeliveryType.NINETY_MINUTES) },
            locations.firstOrNull { it.offers(DeliveryOption.DeliveryType.SAME_DAY) })
    }

    /**
     * True only when some non-null option is enabled and of that type; a null options list gives
     * false.
     */
    private fun MerchantLocation.offers(type: DeliveryOption.DeliveryType) =
        deliveryOptions?.any { it != null && it.isEnabled == true && it.deliveryType == type } == true

    /** Slides the add-to-bag bar into view for VISIBLE_BAR, else below the screen. */
    private fun setBarVisibility(state: Int) {
        // Animates only translationY; VISIBLE_BAR is 0, and any other state moves the bar down by
        // its measured height.
        view?.findViewById<View>(R.id.addBagButtonLayout)?.animate()
            ?.translationY(if (state == VISIBLE_BAR) 0f else addToBagButtonLayoutHeight.toFloat())
    }

    /**
     * Hook called after a product loads successfully; empty here.
     */
    open fun getProductOutfits() {}

    /**
     * Called when a product has been added to the bag
     */
    abstract fun productItemAddedToBag(bagItem: BagItem?, callerSourceId: String)

    /**
     * Hook called on page changes when the pager tracks outfits; empty here.
     */
    open fun toggleViewTheLookButton(position: Int, hasProducts: Boolean) {
    }

    /**
     * Argument keys read by the getters above; MERCHANT_ID is also written back by
     * showProductDetails.
     */
    companion object {
        const val TAG: String = "BaseProductFragment"
        const val VISIBLE_BAR = 0

        const val PRODUCT_ID: String = "PRODUCT_ID"
        const val MERCHANT_ID: String = "MERCHANT_ID"

        const val NAVIGATION_GENDER: String = "NAVIGATION_GENDER"

        const val PDP_FULL_VIEW: String = "PDP_FULL_VIEW"

        const val CART_ITEM_TOKEN = "CART_ITEM_TOKEN"
        const val CART_ITEM_ID = "CART_ITEM_ID"
    }
}
