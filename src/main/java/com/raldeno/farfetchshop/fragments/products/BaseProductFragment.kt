package com.raldeno.farfetchshop.fragments.products

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.Pair
import androidx.viewpager.widget.ViewPager

import com.raldeno.branding.FFbExpandableCollapseCell
import com.raldeno.branding.FFbPicker
import com.raldeno.branding.images.FFbBlendImageView
import com.raldeno.branding.widgets.FFbPriceView
import com.raldeno.branding.widgets.viewpager.FFbPageIndicator
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.datasources.products.ProductPresenter
import com.raldeno.farfetchshop.fragments.FFParentFragment
import com.raldeno.farfetchshop.managers.WishlistManager
import com.raldeno.farfetchshop.models.ProductSize
import com.raldeno.farfetchshop.utils.PriceUtils
import com.raldeno.farfetchshop.utils.listeners.DebounceClickListener
import com.raldeno.farfetchshop.views.ff.FFProductSizeAndFitSection
import com.raldeno.farfetchshop.views.scrollview.GlobalObservableScrollView
import com.raldeno.farfetchshop.views.widgets.viewpager.FFCircularViewPager

abstract class BaseProductFragment<T : ProductPresenter> : FFParentFragment<T>(), FFbExpandableCollapseCell.CellLayoutListener, FFBaseCallback, GlobalObservableScrollView.ScrollListener {
    private val animationDuration = 500
    private val dpOffset = 60
    private val scrollFactor = 0.55f
    private val debounceDelay = 700L
    /**
     * Both colours are white and differ only in alpha. BOTTOM_TOP puts the fully transparent one
     * at the bottom edge of the toolbar.
     */
    private val toolbarGradientColors = intArrayOf(Color.parseColor("#00FFFFFF"), Color.parseColor("#50FFFFFF"))

    private var bottomOffsetPx = 0

    internal var measurementsSize: Int = 0
    private var addToBagButtonLayoutHeight: Int = 0
    private var dataLoaded: Boolean = false
    internal var sizeId: String? = null
    internal var scaleId: String? = null
    private var sizeDescription: String = ""
    /**
     * -1 means no size has been chosen yet. The add-to-bag click checks for this value.
     */
    internal var sizeMerchantId: Int = -1
    internal var merchantId: Int = -1
    var isOneSize: Boolean = false
    private var pendingReload: Boolean = false
    private var toolbarBackground: GradientDrawable? = null
    private var countryFlagView: ImageView? = null
    internal var sizeAndFitSection: FFProductSizeAndFitSection? = null
    /**
     * Holds the pair passed to showProductSizes. While it is null, the size picker and the
     * add-to-bag button do nothing.
     */
    private var productSizes: Pair<String?, List<ProductSize>?>? = null
    var addToBagYPosition: Int = 0

    private var handler: Handler? = null
    internal var hasPendingScroll = false

    private var canUpdateUi = false

    private val showSizeSelector = true
    private var priceTaxesType: PriceUtils.FFPriceTaxesType = PriceUtils.FFPriceTaxesType.NONE

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val addBagButtonLayout = requireView().findViewById<FrameLayout>(R.id.addBagButtonLayout)
        // The layout's height is 0 until it has been laid out, so it is read in a pre-draw
        // callback, once, before the first frame. Returning true lets that frame draw.
        addBagButtonLayout.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                addToBagButtonLayoutHeight = requireView().findViewById<FrameLayout>(R.id.addBagButtonLayout).height
                view.viewTreeObserver.removeOnPreDrawListener(this)
                return true
            }
        })

        mDataSource.trackCallerSource(arguments?.getString("") ?: "")

        if (mFFbToolbar != null) {
            toolbarBackground = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, toolbarGradientColors)
            mFFbToolbar.setBackground(toolbarBackground)
        }

        countryFlagView = view.findViewById(R.id.move_to_wishlist)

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
                        // One-size products never open the size selector.
                        if (productSizes != null && !isOneSize) {
                            mDataSource.trackOpenSizeSelector()
                            showProductSizes(productSizes!!.first, productSizes!!.second, false)
                        }
                    }
                })
            }
            requireView().findViewById<FFbPicker>(R.id.selectSizePicker).setHintText(getString(R.string.product_detail_select_size))
        }

        // Converts 60dp to pixels for the current screen density. For example, a density of 3.0
        // gives 180px, and any fraction is dropped by toInt.
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpOffset.toFloat(), getResources().getDisplayMetrics())
        bottomOffsetPx = px.toInt()

        // Set up the scroll and expandable cell listeners
        val scrollView = requireView().findViewById<GlobalObservableScrollView>(R.id.globalObservableScrollView)
        if (scrollView != null) {
            scrollView.setScrollListener(this)
        }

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

        setWishListIconState(WishlistManager.getInstance().isOnWishlist(productIdArgument))

        if (countryFlagView != null) {
            // The 700 ms debounce stops a quick double tap from toggling the wishlist on and then
            // off again.
            countryFlagView!!.setOnClickListener(DebounceClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    toggleWishlist()
                }
            }, debounceDelay))
        }

        val sizesSelectionButton = requireView().findViewById<Button>(R.id.addToBagButton)
        if (sizesSelectionButton != null) {
            // Taps within 1000 ms of the previous one are ignored, so a double tap does not add
            // the product twice.
            sizesSelectionButton.setOnClickListener(DebounceClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (productSizes != null) {
                        // Adding to the bag needs all three size values. If any is still unset,
                        // the size list opens instead.
                        if (sizeMerchantId == -1 || sizeId == null || scaleId == null) {
                            showProductSizes(productSizes!!.first, productSizes!!.second, true)
                        } else {
                            addProductToBag()
                        }
                    }
                }
            }, 1000L))
        }

        // Data loads here only when there is no enter transition. When one is set, this method
        // does not start loading.
        if (getEnterTransition() == null) {
            loadData()
        }
    }

    /**
     * Only when updateViewTheLook is true does page selection update the view-the-look button.
     */
    fun addProductViewPagerListener(updateViewTheLook: Boolean = false) {
        val productImagesViewPager = requireView().findViewById<FFCircularViewPager>(R.id.productImagesViewPager)
        if (productImagesViewPager != null) {
            productImagesViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    val transitionSharedImage = requireView().findViewById<FFbBlendImageView?>(R.id.transitionPlaceholderView)
                    // The placeholder is moved opposite to the swipe and faded as the page offset
                    // grows. At offset 0.5 it sits half a page back at alpha 0.5. From 0.7 onwards
                    // it is hidden.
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

                    // Any page after the first hides the placeholder image.
                    if (position > 0) {
                        hideTransitionSharedImage()
                    }

                    if (updateViewTheLook) {
                        val productSummaries = mDataSource.getProductSummaries()
                        // Null summaries leave the view-the-look button unchanged. An empty list
                        // still toggles it, passing false.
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
        // the fragment is stopped.
        handler = Handler()
        // Product info is reloaded on resume only when data was loaded before and the data source
        // reports a changed user.
        if (dataLoaded) {
            if (mDataSource.changedUser()) {
                loadProductInfo2()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        if (handler != null) {
            handler!!.removeCallbacks(null)
            handler = null
        }
    }

    override fun removeError() {
        super.removeError()
        // Once the error is removed, loading starts again from the beginning.
        loadData()
    }

    /**
     * Makes the designer cell visible and wires its expand listener and click toggle. Nothing
     * happens if the view is absent.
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

    companion object {
        const val TAG: String = "BaseProductFragment"

        /**
         * Argument keys used when building and reading this fragment's arguments.
         */
        const val PRODUCT_ID: String = "PRODUCT_ID"
        const val MERCHANT_ID: String = "MERCHANT_ID"

        const val NAVIGATION_GENDER: String = "NAVIGATION_GENDER"

        const val PDP_FULL_VIEW: String = "PDP_FULL_VIEW"
    }
}
