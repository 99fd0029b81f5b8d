package com.raldeno.farfetchshop.fragments.products

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.Pair
import androidx.transition.Transition
import com.raldeno.branding.FFbExpandableCollapseCell
import com.raldeno.branding.widgets.FFbPriceView
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.effects.sideeffects.SideEffect
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.datasources.products.ProductPresenter
import com.raldeno.farfetchshop.fragments.FFParentFragment
import com.raldeno.farfetchshop.managers.WishlistManager
import com.raldeno.farfetchshop.utils.FFMathUtils
import com.raldeno.farfetchshop.views.scrollview.GlobalObservableScrollView
import com.raldeno.farfetchshop.views.widgets.viewpager.FFCircularViewPager
import com.raldeno.sdk.models.merchants.MerchantLocation
import com.raldeno.sdk.models.products.Composition
import com.raldeno.sdk.models.products.Product
import com.raldeno.sdk.models.products.VariantMeasurement
import com.raldeno.toolkit.rx.RxResult

abstract class BaseProductFragment<T : ProductPresenter> : FFParentFragment<T>(),
        FFbExpandableCollapseCell.CellLayoutListener, FFBaseCallback,
        GlobalObservableScrollView.ScrollListener {
    private var bottomOffsetPx = 0
    internal var measurementsSize = 0
    private var dataLoaded = false
    internal var stateFlag = false
    private var pendingReload = false
    private var toolbarBackground: GradientDrawable? = null
    private var countryFlagView: ImageView? = null
    private var canUpdateUi = false


    /**
     * Reload the data when the open screen transition ends
     *
     * @param transition Transition
     */
    override fun onTransitionEnd(transition: Transition) {
        super.onTransitionEnd(transition)

        // If the view exists but the fragment is not visible, reset the scale, alpha and
        // translation left by the transition so the content is drawn at its normal size and
        // position.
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

        // This runs on every transition end, but loadData only requests data while dataLoaded is
        // false.
        loadData()
        // The UI is only filled when updates are allowed, the data source exists, the fragment is
        // visible and data has not been loaded yet.
        if (canUpdateUi && mDataSource != null && isVisible && !dataLoaded) {
            val product: Product = mDataSource.product
            val merchantId: Int = getMerchantIdArgument()

            val productCompositions: List<Pair<Composition.ProductPart, String>> = mDataSource.productCompositions

            val isOutOfStock: Boolean = mDataSource.isOutOfStock

            val merchantLocation: MerchantLocation? = mDataSource.get90MDMerchantLocation()
            val sameDayMerchant: MerchantLocation? = mDataSource.sameDayMerchantLocation


            val measurementsVariantList: List<VariantMeasurement> = mDataSource.measurementsVariantList
            setUIData(product, merchantId, productCompositions, isOutOfStock,
                    merchantLocation, sameDayMerchant, measurementsVariantList)
        }
    }

    fun setWishListIconState(inWishlist: Boolean) {
        // countryFlagView must be set before this is called, or the non-null assertion throws.
        countryFlagView!!.setImageResource(if (inWishlist) R.drawable.ffb_icon_filled_star else R.drawable.ffb_icon_star)
    }

    /**
     * Update the UI with the product data when the open screen transition is cancelled
     *
     * @param transition Transition
     */
    override fun onTransitionCancel(transition: Transition) {
        super.onTransitionEnd(transition)

        // Unlike onTransitionEnd, this neither checks dataLoaded nor calls loadData, so a
        // cancelled transition fills the UI from whatever the data source holds.
        if (canUpdateUi && mDataSource != null && isVisible) {
            val product: Product = mDataSource.product
            val merchantId: Int = getMerchantIdArgument()

            val productCompositions: List<Pair<Composition.ProductPart, String>> = mDataSource.productCompositions

            val isOutOfStock: Boolean = mDataSource.isOutOfStock

            val merchantLocation: MerchantLocation? = mDataSource.get90MDMerchantLocation()
            val sameDayMerchant: MerchantLocation? = mDataSource.sameDayMerchantLocation


            val measurementsVariantList: List<VariantMeasurement> = mDataSource.measurementsVariantList
            setUIData(product, merchantId, productCompositions, isOutOfStock,
                    merchantLocation, sameDayMerchant, measurementsVariantList)
        }
    }

    private val animDuration: Int
    private val hideThreshold: Float

    /**
     * Callback from the scroll view needed to handle parallax effect and toolbar behaviour
     *
     * @param scrollY Int
     */
    override fun onScrollChanged(scrollY: Int) {
        val view = requireView()
        val section: RelativeLayout? = view.findViewById(R.id.parallaxContent) as RelativeLayout
        val sectionHeight = section!!.height
        // Fraction of the header scrolled past, clamped to 0..1. With a section height of 800 and
        // a toolbar height of 200, scrollY 300 gives 0.5, and any scrollY of 600 or more gives 1.
        val parallaxAmount = FFMathUtils.clamp(scrollY / (sectionHeight - mFFbToolbar.height.toFloat()), 0f, 1f)
        if (mFFbToolbar != null && view.findViewById<RelativeLayout>(R.id.parallaxContent) != null) {

            // Header items fade from alpha 255 down to 38 (255 - 0.85 * 255) at full parallax, so
            // they never vanish completely.
            mFFbToolbar.setHeaderItemsAlpha((255 - 0.85 * parallaxAmount * 255).toInt())

            val contentLayout = view.findViewById<RelativeLayout>(R.id.parallaxContent)
            if (contentLayout != null) {
                val contentSizeANumberOfChildren = contentLayout.childCount

                for (i in 0 until contentSizeANumberOfChildren) {
                    val child = contentLayout.getChildAt(i)
                    // Children slide down in proportion to the scroll. With a height of 800, a
                    // hideThreshold of 0.5 and an amount of 0.5, they move 200px.
                    child.translationY = contentLayout.height * hideThreshold * parallaxAmount
                }
                if (view.findViewById<FFCircularViewPager>(R.id.productImagesViewPager) != null) {
                    val sectionHeightDiv2 = contentLayout.height / 2
                    // The fade starts at half the height minus the toolbar height and ends half a
                    // height later. With a height of 800 and a toolbar of 200, the content fades
                    // between scrollY 200 and 600. The half height uses integer division.
                    contentLayout.alpha = 1 - FFMathUtils.clamp((scrollY - (sectionHeightDiv2 - mFFbToolbar.height)) / sectionHeightDiv2.toFloat(), 0f, 1f)

                    // The toolbar turns solid white only when fully scrolled. Otherwise the
                    // gradient background is restored.
                    if (parallaxAmount == 1f) {
                        mFFbToolbar.setBackgroundColor(Color.WHITE)
                    } else {
                        @Suppress("DEPRECATION")
                        mFFbToolbar.background = toolbarBackground
                    }
                }
            }

            if (measurementsSize > 0) {
                val stickyToolbarLayout = view.findViewById(R.id.stickyToolbarLayout) as ConstraintLayout
                val scrollDetailsLayout = view.findViewById(R.id.scrollDetailsContainer) as LinearLayout
                // The sticky bar stays at the details top, less the offset, until the scroll
                // passes that point. After that it follows scrollY, which keeps it pinned at the
                // top.
                stickyToolbarLayout.translationY = (Math.max(scrollDetailsLayout.top - measurementsSize, scrollY)).toFloat()
            } else {
                val stickyToolbarLayout = view.findViewById(R.id.stickyToolbarLayout) as ConstraintLayout
                val scrollDetailsLayout = view.findViewById(R.id.scrollDetailsContainer) as LinearLayout
                stickyToolbarLayout.translationY = (Math.max(scrollDetailsLayout.top - bottomOffsetPx, scrollY)).toFloat()
            }
            // pendingReload latches the collapsed state. The strict > here and < below mean an
            // exact match toggles nothing, and both blocks never fire in the same call.
            if (!pendingReload) {
                val scrollDetailsLayout = view.findViewById(R.id.scrollDetailsContainer) as LinearLayout
                val toolbarPosition = scrollDetailsLayout.top - bottomOffsetPx

                if (scrollY > toolbarPosition - mFFbToolbar.height) {
                    pendingReload = true

                    @Suppress("DEPRECATION")
                    mFFbToolbar.background = toolbarBackground

                    val pdpTitleTv = view.findViewById(R.id.pdpTitleTv) as TextView
                    val designerNameLabel = view.findViewById(R.id.designerName) as TextView
                    // The collapsed toolbar shows the designer name as its title and the price
                    // string as its subtitle.
                    pdpTitleTv.setText(designerNameLabel.text.toString())

                    val pdpSubtileTv = view.findViewById(R.id.pdpSubtileTv) as TextView
                    val productPriceView = view.findViewById(R.id.productPriceView) as FFbPriceView
                    pdpSubtileTv.text = productPriceView.getPriceViewString()

                    val pdpTitleTv1 = view.findViewById(R.id.pdpTitleTv) as TextView
                    pdpTitleTv1.visibility = View.VISIBLE
                    val pdpSubtileTv1 = view.findViewById(R.id.pdpSubtileTv) as TextView
                    pdpSubtileTv1.visibility = View.VISIBLE
                    val stickyToolbarLayout = view.findViewById(R.id.stickyToolbarLayout) as ConstraintLayout
                    stickyToolbarLayout.visibility = View.GONE
                }
            }
            if (pendingReload) {
                val scrollDetailsLayout = view.findViewById(R.id.scrollDetailsContainer) as LinearLayout
                val toolbarPosition = scrollDetailsLayout.top - bottomOffsetPx
                if (scrollY < toolbarPosition - mFFbToolbar.height) {
                    pendingReload = false

                    val pdpTitleTv1 = view.findViewById(R.id.pdpTitleTv) as TextView
                    pdpTitleTv1.visibility = View.GONE
                    val pdpSubtileTv1 = view.findViewById(R.id.pdpSubtileTv) as TextView
                    pdpSubtileTv1.visibility = View.GONE
                    val stickyToolbarLayout = view.findViewById(R.id.stickyToolbarLayout) as ConstraintLayout
                    stickyToolbarLayout.visibility = View.VISIBLE
                }
            }
        }




        if (mFFbToolbar != null) {
            // middle is 4/3 of the toolbar height, using integer division. With a toolbar of 150,
            // the flag fades from alpha 1 at scrollY 150 to 0 at 200.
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

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the scroll listener stops the scroll view from calling back into this
        // fragment. If there is no view, nothing is cleared.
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
        // Contacts and product info are both requested only while dataLoaded is false.
        if (!dataLoaded) {
            addDisposable(mDataSource.loadContacts()
                    .compose(applyTransformationAndBind())
                    .startWith(RxResult.loading())
                    .subscribe(LoadContactsConsumer(this)))

            loadProductInfo2()
        }
    }

    private fun loadProductInfo2() {
        addDisposable(mDataSource.loadProductInfo(getMerchantIdArgument(),
                getProductIdArgument())
                .compose(applyTransformationAndBind())
                .startWith(RxResult.loading<Product?>())
                .subscribe { ffProductResult: RxResult<Product?> ->
                    val isLoading = ffProductResult.status == RxResult.Status.LOADING
                    // The main loader is hidden on both SUCCESS and ERROR, because only LOADING
                    // shows it.
                    showMainLoading(isLoading)

                    when (ffProductResult.status) {
                        RxResult.Status.SUCCESS -> {

                            // A SUCCESS with null data hides the loader but shows no details and
                            // fetches no outfits.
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

    override fun onSideEffectReceive(sideEffect: SideEffect) {
        super.onSideEffectReceive(sideEffect)
        val action = sideEffect.action
        // The action match ignores case. The icon is refreshed from WishlistManager for this
        // fragment's product id.
        if ("WISHLIST_CHANGE".equals(action, ignoreCase = true)) {
            val isInWishlist = WishlistManager.getInstance().isOnWishlist(getProductIdArgument())
            setWishListIconState(isInWishlist)
        }
    }
}
