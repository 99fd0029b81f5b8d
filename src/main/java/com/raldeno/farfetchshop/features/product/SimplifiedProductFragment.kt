/*
 * Shows a product detail screen without the bag, filled from navigation arguments, with its
 * behaviour set by BaseProductFragment overrides. The toolbar hides search and the bag, and adding
 * an item refreshes the bag and returns to the bag screen. Opening the size guide also subscribes
 * to results posted back under the "BagCallBack" key. Reporting a missing size opens the product
 * notification screen.
 */
package com.raldeno.farfetchshop.features.product

import android.os.Bundle
import android.view.View

import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.raldeno.branding.FFbToolbar
import com.raldeno.common.Constants
import com.raldeno.common.extensions.navigateTo
import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.domainmodels.bag.BagItem
import com.raldeno.domainmodels.product.ProductPrice
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.extensions.addDisposable
import com.raldeno.farfetchshop.fragments.productNotification.ProductNotificationUIModel
import com.raldeno.farfetchshop.utils.ProductUtils

import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.rx3.asObservable

class SimplifiedProductFragment : BaseProductFragment<ProductPresenter>() {

    private val navArgs by navArgs<SimplifiedProductFragmentArgs>()

    /**
     * Holds the subscription to the size guide result flow. Each showSizeGuide call disposes and
     * replaces it, so at most one listener is active.
     */
    private var bagCallbackDisposable: Disposable? = null

    override fun getProductIdArgument(): Int = navArgs.productID

    override fun getMerchantIdArgument(): Int = navArgs.merchantID

    override fun getNavigationGenderArgument(): Int = navArgs.navigationGender

    override fun getImageUrl(): String = navArgs.imageUrl

    override fun getViewTransitionName(): String = navArgs.viewTransitionName

    /**
     * Passes the size from the arguments only while the flag is on. When the flag is off, or the
     * argument is null, the result is an empty string.
     */
    override fun getSelectedSizeArgument(): String = if (dataSource.isBagPassingSizeToPDPEnabled) {
        navArgs.size.orEmpty()
    } else ""

    override fun getSelectedScaleIdArgument(): String = if (dataSource.isBagPassingSizeToPDPEnabled) {
        navArgs.scaleId.orEmpty()
    } else ""

    override fun isPDPFullView(): Boolean = false

    override fun isRecommendationModule(): Boolean = navArgs.fromProductRecommendation

    override var appPage: Constants.AppPage = Constants.AppPage.SIMPLE_PDP

    /**
     * The forced branch is checked first so it wins. A one-size product with
     * forceToShowCtaForOneSize gives true, but without it gives false. An out-of-stock multi-size
     * product gives false.
     */
    override fun canShowCta(): Boolean {
        return when {
            navArgs.forceToShowCtaForOneSize && dataSource.isOneSize() -> true
            dataSource.isOutOfStock() || dataSource.isOneSize() -> false
            else -> true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mFFbToolbar.showSearchButton(false)
        // Gives dataSource the same recommendation flag that isRecommendationModule returns.
        dataSource.setIsFromBagUnavailableRecommendations(navArgs.fromProductRecommendation)
        (mFFbToolbar as FFbToolbar).hideBagItemsAndIcon()
        addProductViewPagerListener()
    }

    override fun productItemAddedToBag(
        bagItem: BagItem,
        callerSourceId: String,
        productPrice: ProductPrice?,
        actionArea: String?
    ) {
        // With no activity callback attached, loading stays visible and no navigation happens.
        if (activityCallback == null) return

        showMainLoading(false)
        dataSource.refreshBag()
        // With inclusive set to false, entries above bagFragment are popped and the bag screen
        // stays on top.
        findNavController().popBackStack(R.id.bagFragment, false)
    }

    override fun shouldShowBag(): Boolean {
        return false
    }

    override fun showSizeGuide(actionArea: String) {
        // A null result skips navigation, but the result listener below is still set up.
        val argsToHolder = dataSource.createSizeGuideObject(actionArea, shouldShowBag(), appPage)
        argsToHolder?.let {
            val direction: NavDirections = SimplifiedProductFragmentDirections.openSizeGuide(it)
            navigateTo(direction)
        }

        // Listen for results posted back through the saved state handle
        bagCallbackDisposable?.dispose()
        // A StateFlow gives its current value to each new collector, so BagCallbackListener first
        // receives the stored or empty default Bundle. If there is no current back stack entry,
        // the disposable becomes null.
        bagCallbackDisposable = findNavController().currentBackStackEntry?.savedStateHandle?.getStateFlow("BagCallBack", Bundle())
            ?.asObservable()
            ?.uiSubscribe(BagCallbackListener(this))
        bagCallbackDisposable?.addDisposable(this)
    }

    override fun showSizeMissing(sizeOrder: Int?) {
        // Does nothing while no product is loaded.
        dataSource.product?.let { product ->
            val productId = product.productId
            val productImageList = dataSource.getProductImageList()
            val brandName = product.brand.name
            val productShortDescription = product.shortDescription
            val productSize = ProductUtils.getAllSizes(product, -1)
            val isOneSizeAvailable = dataSource.isOneSize()

            val directions: NavDirections =
                SimplifiedProductFragmentDirections.openProductNotification(
                    ProductNotificationUIModel(
                        productId,
                        productImageList,
                        brandName,
                        productShortDescription,
                        productSize,
                        isOneSizeAvailable,
                        isFromSimplifiedPDP = true,
                        preSelectedSizeOrder = sizeOrder
                    )
                )
            navigateTo(directions)
        }
    }
}
