package com.raldeno.farfetchshop.fragments.products

import android.animation.ValueAnimator
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.raldeno.branding.FFbExpandableCollapseCell
import com.raldeno.business.models.contacts.FFContactUsInfo
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.core.fragments.FFBottomSheetFragment
import com.raldeno.core.utils.fragments.FragOperation
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.activities.DeliveryCheckerActivity
import com.raldeno.farfetchshop.datasources.products.ProductPresenter
import com.raldeno.farfetchshop.fragments.FFParentFragment
import com.raldeno.farfetchshop.fragments.listing.ProductsListFragment
import com.raldeno.farfetchshop.fragments.sheets.SelectSizeSheetFragment
import com.raldeno.farfetchshop.managers.LocalizationManager
import com.raldeno.farfetchshop.managers.WishlistManager
import com.raldeno.farfetchshop.models.FFFilterValue
import com.raldeno.farfetchshop.models.FFSearchQuery
import com.raldeno.farfetchshop.transitions.product.ProductEnterDetailTransition
import com.raldeno.farfetchshop.utils.Constants
import com.raldeno.farfetchshop.utils.ProductUtils
import com.raldeno.farfetchshop.utils.StringUtils
import com.raldeno.farfetchshop.views.scrollview.GlobalObservableScrollView
import com.raldeno.sdk.models.merchants.DeliveryOption
import com.raldeno.sdk.models.products.Brand
import com.raldeno.sdk.models.products.Composition
import com.raldeno.sdk.models.products.Variant
import com.raldeno.sdk.models.search.FilterConstants

import io.reactivex.CompletableObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.Locale


abstract class BaseProductFragment<T : ProductPresenter>: FFParentFragment<T>(),
    FFbExpandableCollapseCell.CellLayoutListener, FFBaseCallback, GlobalObservableScrollView.ScrollListener
    {
    private val compositionCareHeader: FFbExpandableCollapseCell get() = requireView().findViewById(R.id.compositionCareHeader)
    private val descriptionHeader: FFbExpandableCollapseCell get() = requireView().findViewById(R.id.descriptionHeader)
    private val designerDetails: FFbExpandableCollapseCell get() = requireView().findViewById(R.id.designerDetails)
    private val productDetailFreeShippingAndReturnHeader: FFbExpandableCollapseCell get() = requireView().findViewById(R.id.productDetailFreeShippingAndReturnHeader)
    private val sizeFitHeader: FFbExpandableCollapseCell get() = requireView().findViewById(R.id.sizeFitHeader)
    private val globalObservableScrollView: GlobalObservableScrollView get() = requireView().findViewById(R.id.globalObservableScrollView)
    private val productDetailsEmailBtn: android.widget.Button get() = requireView().findViewById(R.id.productDetailsEmailBtn)
    private val productDetailsPhoneBtn: android.widget.Button get() = requireView().findViewById(R.id.productDetailsPhoneBtn)
    private val transitionPlaceholderView: ImageView get() = requireView().findViewById(R.id.transitionPlaceholderView)

        companion object {
            const val NAVIGATION_GENDER = "NAVIGATION_GENDER"

            const val PRODUCT_ID: String = "PRODUCT_ID"
            const val MERCHANT_ID: String = "MERCHANT_ID"
            const val PDP_FULL_VIEW = "PDP_FULL_VIEW"

            const val CART_ITEM_TOKEN = "CART_ITEM_TOKEN"
            const val CART_ITEM_ID = "CART_ITEM_ID"
        }

        internal var navigationGender = 0
        private var countryFlagView: ImageView? = null
        private var dataLoaded: Boolean = false
        private var addToBagButtonLayoutHeight: Int = 0
        private var bottomOffsetPx: Int = 0

        private val animDuration = 400
        internal var hasPendingScroll: Boolean = false

        internal var measurementsSize: Int = 0

        // A null part falls back to the generic composition label.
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

        // Missing arguments or a missing key give 0 here, and -1 for the ids below.
        val navigationGenderArgument: Int
            get() = arguments?.getInt(NAVIGATION_GENDER, 0) ?: 0

        internal val merchantIdArgument: Int
            get() = arguments?.getInt(MERCHANT_ID, -1) ?: -1

        val productIdArgument: Int
            get() = arguments?.getInt(PRODUCT_ID, -1) ?: -1

        private val isPdpFullViewArgument: Boolean
            get() = arguments?.getBoolean(PDP_FULL_VIEW, false) ?: false

        override fun onCellCollapseStart(cell: FFbExpandableCollapseCell?) {

        }

        override fun onCellCollapsed(cell: FFbExpandableCollapseCell?) {
            // The options menu is rebuilt once the collapse ends.
            activity?.supportInvalidateOptionsMenu()
        }

        // The bar is shown for every expand, even when no cell is passed.
        override fun onCellExpandStart(cell: FFbExpandableCollapseCell?) {

            setBarVisibility(VISIBLE_BAR)

            if (cell == null) {
                return
            }

            collapseAllCells()
        }

        // Only the first expanded cell in this order is collapsed. The toggles call this before
        // every expand, so at most one of these cells should be open at a time.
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

        override fun onCellExpanded(cell: FFbExpandableCollapseCell?) {
            if (cell == null) return

            // The resources lookup below needs an attached fragment, so a detached fragment
            // returns early.
            if (!isAdded) {
                return
            }

            val locationXY = IntArray(2)
            cell.getLocationOnScreen(locationXY)
            // Target scroll distance is the cell's screen Y minus the bottom offset and one cell
            // height. For example, a cell at y=900 with offset 0 and a 48px cell height scrolls by
            // 852px.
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

        // A null size list opens no sheet, and a null sheet from newInstance is also skipped.
        private fun showProductSizes(selectedSize: String?, sizes: List<Variant>?, isAddToBagAction: Boolean) {
            if (sizes != null) {
                val sizeSheet = SelectSizeSheetFragment.newInstance(merchantIdArgument, mDataSource.product,
                        selectedSize, sizes, mDataSource.finalProductPrice, isAddToBagAction, hasPendingScroll,
                        Constants.AppPage.PDP, measurementsSize, navigationGenderArgument)
                if (sizeSheet != null) {
                    sizeSheet.setListener(object : FFBottomSheetFragment.BottomSheetListener {
                        override fun onDismiss() {
                            // The options menu is rebuilt after the sheet closes.
                            activity?.supportInvalidateOptionsMenu()
                        }
                    })
                    sizeSheet.show(requireFragmentManager(), "SelectSizeSheetFragment")
                }
            }
        }

        private fun toggleDescription() {
            if (descriptionHeader.isExpanded) {
                descriptionHeader.collapseContent()
                return
            }
            collapseAllCells()
            descriptionHeader.expandContent()
        }

        private fun toggleFreeShipsAndReturns() {
            // The view is tracked on both expand and collapse.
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

        // The icon is flipped before the request finishes so the tap shows at once.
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

                        // This runs on the main thread because of observeOn. It resets the icon to
                        // whatever the manager now reports, which undoes the flip.
                        override fun onError(e: Throwable) {
                            setWishListIconState(WishlistManager.getInstance().isOnWishlist(mDataSource.product.id))
                        }
                    })
        }

        // Hides the placeholder and gives its drawable back to the enter transition.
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

        private fun setContactUsInfo(info: FFContactUsInfo) {
            info.let {
                // The phone number is read from the info object each time the button is clicked.
                productDetailsPhoneBtn?.setOnClickListener { _ ->
                    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + it.phoneNumber)))
                }
            }
            productDetailsEmailBtn?.setOnClickListener {
                startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")))
            }
        }

        // DeliveryCheckerActivity reads these keys, and its result comes back under request code
        // 3.
        private fun showDelivery90MDScreen(initialScreen: Int, countryCode: String?, zipCode: String?,
                                           city: String?, deliveryType: DeliveryOption.DeliveryType?) {
            val bundle = Bundle()
            bundle.putInt("INITIAL_SCREEN", initialScreen)
            bundle.putString("COUNTRY_CODE", countryCode)
            // Dubai deliveries are checked by city instead of zip code
            bundle.putString("FROM_ZIP_CODE_OR_CITY", if (LocalizationManager.isDubai(countryCode)) city else zipCode)
            bundle.putSerializable("DELIVERY_OPTION_TYPE", deliveryType)
            openActivityForResult(DeliveryCheckerActivity::class.java, bundle, 3)
            // This must follow the activity start directly, because it replaces the transition of
            // the activity just launched.
            requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }

        private fun goToDesignerPage(brand: Brand?) {
            // The tap is tracked even when the brand is null and no page opens.
            mDataSource.trackDesignerLabelTapped()
            if (brand != null) {
                // The listing is filtered by brand, navigation gender and the product's current
                // price filters.
                val query = FFSearchQuery()
                query.addFilterValue(FilterConstants.Keys.BRANDS.toString(), FFFilterValue(mDataSource.product.brand.id))
                query.addFilterValue(FilterConstants.Keys.GENDER.toString(), FFFilterValue(navigationGenderArgument))
                query.addFilterValuesList(FilterConstants.Keys.PRICE_TYPE.toString(), mDataSource.priceFilters)
                val productsListFragment = ProductsListFragment.newInstance(brand.name, query, pageType = 1)
                executeFragOperation(FragOperation(FragOperation.OP.ADD, productsListFragment, "ProductsListFragment"))
            }
        }

        private fun shareIntent(productId: Int) {
            mDataSource.trackSocialShare(productId)
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            // The gender text is lowercased with the device locale before it goes into the link.
            val gender = StringUtils.nonLocalizedGenderText(navigationGenderArgument).toLowerCase(Locale.getDefault())
            intent.putExtra(Intent.EXTRA_TEXT, ProductUtils.getOneLinkForProduct(gender, productId, merchantIdArgument,
                    getString(R.string.manifest_placeholder_appsflyer_id_key)).toString())
            intent.type = "text/plain"
            // A null title leaves the chooser with the system's default heading.
            startActivity(Intent.createChooser(intent, null))
        }
    }
