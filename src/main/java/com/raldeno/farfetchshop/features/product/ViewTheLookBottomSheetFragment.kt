/*
 * Shows a two-column bottom-sheet grid of product summaries passed in through its arguments, and
 * sends item taps, wishlist results and price-sheet tracking events back to a parent callback.
 * newInstance packs the tag and product list into the arguments Bundle and sets the callback.
 * onCreateDialog styles the sheet and its window, and onViewCreated reads the products and prices
 * them through the presenter. It then hands them to a ViewTheLookAdapter that reports back through
 * the ProductListAdapterListener methods. A wishlist tap runs the presenter's toggle Completable
 * on the main thread and then reads the wishlist again to tell an add from a remove.
 */
package com.raldeno.farfetchshop.features.product

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.R
import com.raldeno.branding.widgets.product.FFbProductComponent
import com.raldeno.core.activities.FFActivity
import com.raldeno.core.fragments.FFBottomSheetFragment
import com.raldeno.core.images.ImageManager
import com.raldeno.domainmodels.search.productSummary.ProductSummary
import com.raldeno.farfetchshop.core.listeners.PLPTrackingEvents
import com.raldeno.farfetchshop.core.listeners.ProductListAdapterListener
import com.raldeno.farfetchshop.core.reactive.CompletableObserverAdapter
import com.raldeno.farfetchshop.features.product.components.ViewTheLookAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class ViewTheLookBottomSheetFragment :
    FFBottomSheetFragment<ViewTheLookPresenter>(),
    ProductListAdapterListener {
    /**
     * Built in onViewCreated; the wishlist error path uses it to rebind the tapped cell.
     */
    private var adapter: ViewTheLookAdapter? = null

    /**
     * Not stored in the arguments, so only a fragment built by newInstance has it set; every use
     * goes through ?. and does nothing while it is null.
     */
    var parentCallback: VTLCallback? = null

    override fun getTheme(): Int {
        return R.style.BottomSheetWithoutOverlayingBottomNav
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tracking is set up in onCreate, before any view or adapter event can report through the
        // data source.
        mDataSource.setTracking(mDataSource.initTracking())
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast throws ClassCastException if the superclass returns any other Dialog type.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val contentView = View.inflate(context, com.raldeno.farfetchshop.R.layout.fragment_view_the_look, null)

        dialog.setContentView(contentView)
        // The content view's parent is the sheet container the dialog wraps around it, so the
        // rounded background goes on that container.
        val parent = contentView.parent as View
        parent.background =
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.ds_bottomsheet_rounded_background,
                null
            )
        val window = dialog.window
        if (window != null) {
            val displayMetrics = DisplayMetrics()
            val alphaDrawable = GradientDrawable()
            // getMetrics fills displayMetrics with the screen size; for example, a heightPixels of
            // 2400 puts the white layer's top edge at y = 2400.
            window.windowManager.defaultDisplay.getMetrics(displayMetrics)
            val colorDrawable = GradientDrawable()
            colorDrawable.shape = GradientDrawable.RECTANGLE
            colorDrawable.setColor(Color.WHITE)

            // The white layer starts one screen height down, so only the area below the screen is painted
            val drawables = arrayOf<Drawable?>(alphaDrawable, colorDrawable)
            val layerDrawable = LayerDrawable(drawables)
            layerDrawable.setLayerInsetTop(1, displayMetrics.heightPixels)
            window.setBackgroundDrawable(layerDrawable)
        }
        // Setting any listener replaces the view's own inset handling, and this one returns the
        // insets unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(contentView) { _, insets -> insets }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(com.raldeno.farfetchshop.R.layout.fragment_view_the_look, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val productTag = arguments?.getString(ARG_PRODUCT_TAG)
        // A missing arguments Bundle or a missing key both give an empty list, so the grid just
        // shows nothing.
        val products = arguments?.getSerializable(ARG_PRODUCTS) as List<ProductSummary>? ?: emptyList()

        val recyclerView = view.findViewById<RecyclerView>(com.raldeno.farfetchshop.R.id.view_the_look_recycler_view)
        // The 2 is the span count, so products fill rows of two cells.
        recyclerView.layoutManager = GridLayoutManager(context, 2)

        // getPriceComponent returns copies of the summaries with their price components attached,
        // and the adapter shows those copies.
        adapter = products?.let {
            ViewTheLookAdapter(
                this,
                ImageManager.with(this),
                dataSource.getPriceComponent(it)
            )
        }

        // The owning-merchant ids are passed to the adapter only when the presenter reports the
        // China locale.
        dataSource?.let {
            if (it.isChina()) {
                adapter?.setIsOwnedByMerchantsIds(mDataSource.isOwnedByTenantMerchants())
            }
        }

        recyclerView.adapter = adapter
    }

    override fun onItemClickListener(
        product: ProductSummary,
        cell: FFbProductComponent,
        position: Int
    ) {
        // The tapped cell's image view goes along with the product; the sheet closes right after.
        parentCallback?.showViewTheLook(
            product,
            cell.productImageView
        )

        dismiss()
    }

    override fun onWishListClickListener(
        position: Int,
        productSummary: ProductSummary,
        onWishlist: Boolean
    ) {
        val productId = productSummary.id
        val merchantId = productSummary.merchantId
        val price = productSummary.price
        val priceWithoutDiscount = productSummary.priceWithoutDiscount
        mDataSource.toggleWishlistProduct(productId, merchantId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableObserverAdapter() {
                override fun onComplete() {
                    // The toggle result does not say which way it went, so the wishlist is read
                    // again: product 42 absent before and present now counts as an add, tracked
                    // with the sale price, full price and currency.
                    if (mDataSource?.isProductInWishList(productId) == true) {
                        parentCallback?.trackVTLInteraction(
                            VTLTrackingEvents.VTLAddToWishlist(
                                itemId = productId,
                                unitSalePrice = price,
                                unitFullPrice = priceWithoutDiscount,
                                priceCurrency = dataSource.currencyCode
                            )
                        )
                    } else {
                        parentCallback?.trackVTLInteraction(
                            VTLTrackingEvents.VTLRemoveFromWishlist(
                                productId
                            )
                        )
                    }
                }

                override fun onError(t: Throwable) {
                    // This runs before the isAdded check so the cell is rebound from current data
                    // even when the fragment has left its activity.
                    adapter?.notifyItemChanged(position)
                    // getString and activity need an attached fragment, so nothing more is done
                    // once it is detached.
                    if (!isAdded) return
                    // The product still being off the wishlist after a failure means the failed
                    // toggle was an add.
                    if (mDataSource?.isProductInWishList(productId) == false) {
                        val message =
                            getString(com.raldeno.farfetchshop.R.string.there_was_a_problem_adding_to_your_wishlist)
                        if (activity is FFActivity) {
                            (activity as FFActivity).showSnackBar(message, 1)
                        }
                    } else {
                        val message =
                            getString(com.raldeno.farfetchshop.R.string.there_was_a_problem_removing_from_your_wishlist)
                        if (activity is FFActivity) {
                            (activity as FFActivity).showSnackBar(message, 1)
                        }
                    }
                }
            })
    }

    /**
     * Only these two event types are forwarded; each keeps its product, and the interaction event
     * also keeps its interaction type.
     */
    override fun trackVHInteraction(trackingEvent: PLPTrackingEvents) {
        when(trackingEvent) {
            is PLPTrackingEvents.OpenBestPriceBottomSheet -> {
                parentCallback?.trackVTLInteraction(VTLTrackingEvents.OpenBestPriceBottomSheet(product = trackingEvent.product))
            }
            is PLPTrackingEvents.BestPriceBottomSheetInteraction -> {
                parentCallback?.trackVTLInteraction(
                    VTLTrackingEvents.BestPriceBottomSheetInteraction(
                        product = trackingEvent.product,
                        interactionType = trackingEvent.interactionType
                    )
                )
            }
        }
    }

    companion object {
        const val TAG = "ViewTheLookBottomSheetFragment"
        private const val ARG_PRODUCT_TAG = "productTag"
        private const val ARG_PRODUCTS = "products"

        /**
         * The product list must be an ArrayList so it can go into the Bundle through
         * putSerializable.
         */
        fun newInstance(
            productTag: String,
            productSummaries: ArrayList<ProductSummary>,
            callback: VTLCallback
        ) : ViewTheLookBottomSheetFragment {
            val fragment = ViewTheLookBottomSheetFragment()
            val args = Bundle()
            args.putString(ARG_PRODUCT_TAG, productTag)
            args.putSerializable(ARG_PRODUCTS, productSummaries)
            fragment.arguments = args
            fragment.parentCallback = callback
            return fragment
        }
    }
}
