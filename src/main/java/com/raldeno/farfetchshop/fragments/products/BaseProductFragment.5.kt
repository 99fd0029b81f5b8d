package com.raldeno.farfetchshop.fragments.products

import android.content.Intent
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.raldeno.branding.FFbExpandableCollapseCell
import com.raldeno.branding.widgets.FFbPriceView
import com.raldeno.branding.widgets.viewpager.FFbPageIndicator
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.activities.PhotoZoomActivity
import com.raldeno.farfetchshop.datasources.products.ProductPresenter
import com.raldeno.farfetchshop.fragments.FFParentFragment
import com.raldeno.farfetchshop.images.ImageUtils
import com.raldeno.farfetchshop.managers.LocalizationManager
import com.raldeno.farfetchshop.utils.Constants
import com.raldeno.farfetchshop.utils.PriceUtils
import com.raldeno.farfetchshop.utils.ProductUtils
import com.raldeno.farfetchshop.views.ff.FFProductSizeAndFitSection
import com.raldeno.farfetchshop.views.scrollview.GlobalObservableScrollView
import com.raldeno.farfetchshop.views.viewpager.ProductImagesAdapter
import com.raldeno.farfetchshop.views.widgets.viewpager.FFCircularViewPager
import com.raldeno.sdk.models.common.Measurement
import com.raldeno.sdk.models.merchants.Merchant
import com.raldeno.sdk.models.price.ProductPrice
import com.raldeno.toolkit.rx.RxResult
import io.reactivex.functions.Consumer
import java.util.ArrayList

abstract class BaseProductFragment<T : ProductPresenter> :
    FFParentFragment<T>(),
    FFbExpandableCollapseCell.CellLayoutListener,
    FFBaseCallback,
    GlobalObservableScrollView.ScrollListener {


    private var pageTitle: String? = null
    private var sizeAndFitSection: FFProductSizeAndFitSection? = null
    private var dataLoaded = false
    private var oneSize = false
    private var priceTaxesType: PriceUtils.FFPriceTaxesType? = null
    private val gradientColors = intArrayOf()
    private val animDuration = 0

    private fun updateAvailabilityTag(isMandatory: Boolean) {
        val product = mDataSource.product
        // With no product, the tag is hidden rather than left showing stale text.
        if (product == null) {
            requireView().findViewById<TextView>(R.id.productAvailabilityTagTv).visibility = View.GONE
            return
        }
        when {
            // A mandatory delivery tag takes precedence over the one-left-in-stock tag. Only one
            // tag is ever shown.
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

    private fun updateSizeAndFitSection(measurements: List<Measurement>?) {
        // Nothing to show without measurements from either the product or the live model
        if (measurements.isNullOrEmpty()
            && mDataSource.productImages?.liveModel?.measurements.isNullOrEmpty()
        ) {
            return
        }
        // sizeAndFitSection must be set by this point. Measurements may still be null or empty
        // here when only the live model has them.
        sizeAndFitSection!!.addSizePager(
            activity,
            measurements,
            mDataSource.productImages.liveModel,
            mDataSource.productImages.productSize,
            pageTitle
        )
    }

    private fun updatePriceInfo(price: ProductPrice?) {
        if (price == null) {
            return
        }
        // Null tags become an empty list. A fresh copy is what gets passed on.
        val tags = price.tags ?: ArrayList()
        val priceInstallmentWrapper = PriceUtils.configureInstallmentsAndTaxesString(
            ArrayList(tags),
            Constants.AppPage.PDP,
            price.priceInclTaxes
        )

        val taxInfoString: String
        var installmentsString: String
        val selectedTaxesType: PriceUtils.FFPriceTaxesType?

        if (priceInstallmentWrapper != null) {
            installmentsString = priceInstallmentWrapper.first ?: ""
            selectedTaxesType = priceInstallmentWrapper.second
        } else {
            installmentsString = ""
            selectedTaxesType = null
        }
        // A productMessageId of -1 means there is no tax message resource, so the text stays
        // empty.
        taxInfoString = if (selectedTaxesType != null
            && selectedTaxesType.productMessageId != -1
        ) {
            resources.getString(selectedTaxesType.productMessageId)
        } else {
            ""
        }
        // This keeps the chosen type, or null when no installment or tax info came back.
        priceTaxesType = selectedTaxesType
        // FTA appends the tax message only in Korea; every other type, including none, always
        // appends it. An empty installments string still leaves a leading space.
        if (selectedTaxesType === PriceUtils.FFPriceTaxesType.FTA) {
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

    fun setImages() {
        val product = mDataSource.product
        if (product == null || mDataSource.productImages == null) {
            return
        }
        // A null isOnline counts as offline. The pager is made INVISIBLE rather than GONE, so it
        // keeps its layout space.
        if (product.isOnline == true) {
            val images = ProductImagesAdapter(
                resources,
                imageLoader,
                object : ProductImagesAdapter.ProductImagesLoaderListener {
                    override fun onImageLoaded(position: Int, success: Boolean) {
                        // Only the first image's load, successful or not, hides the shared-element
                        // placeholder. Later pages leave it alone.
                        if (position == 0) {
                            hideTransitionSharedImage()
                        }
                    }
                },
                ImageUtils.createImagesListMap(mDataSource.productImages),
                product.isOnline ?: false
            )
            (requireView().findViewById(R.id.imagesPageIndicator) as FFbPageIndicator?)?.apply {
                // The indicator restarts at the first page whenever images are rebound.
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
                    // These static fields are read by PhotoZoomActivity, so they must be set
                    // before startActivity.
                    PhotoZoomActivity.mImageGroup = mDataSource.productImages
                    PhotoZoomActivity.mIndexToOpen =
                        requireView().findViewById<FFCircularViewPager>(R.id.productImagesViewPager).currentItem
                    // If the fragment is detached, no screen opens and the tap is not consumed.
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
                // A down event returns false, so the pager still receives the touch stream and can
                // swipe. The detector tracks the gesture anyway, and onSingleTapUp still fires for
                // a tap.
                setOnTouchListener { _, event ->
                    gestureDetector.onTouchEvent(event)
                }
            }
    }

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
                                val result = obj as RxResult<*>
                                // Only SUCCESS results update the merchant info. Every other
                                // status is ignored.
                                if (result.status === RxResult.Status.SUCCESS) {
                                    showMerchantInfo(result.data as Merchant)
                                }
                            }
                        }
                    )
            )
        }
    }
}
