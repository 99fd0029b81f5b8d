package com.raldeno.farfetchshop.fragments.products

import android.os.Bundle
import com.raldeno.branding.FFbExpandableCollapseCell
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.core.utils.fragments.FragOperation
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.datasources.products.ProductPresenter
import com.raldeno.farfetchshop.fragments.FFParentFragment
import com.raldeno.farfetchshop.fragments.webview.WebViewFragment
import com.raldeno.farfetchshop.utils.ProductUtils
import com.raldeno.farfetchshop.utils.logging.AppLogger
import com.raldeno.farfetchshop.views.ff.FFProductSizeAndFitSection
import com.raldeno.farfetchshop.views.scrollview.GlobalObservableScrollView
import com.raldeno.sdk.logger.LogLevel
import com.raldeno.sdk.models.checkout.BagItem
import com.raldeno.sdk.models.price.ProductPrice
import com.raldeno.sdk.models.products.VariantAttribute

abstract class BaseProductFragment<T : ProductPresenter> : FFParentFragment<T>(),
    FFbExpandableCollapseCell.CellLayoutListener,
    FFBaseCallback,
    GlobalObservableScrollView.ScrollListener {
    private val selectSizePicker: com.raldeno.branding.FFbPicker get() = requireView().findViewById(R.id.selectSizePicker)

    override fun getResourceLayout(): Int {
        return R.layout.content_product_details
    }

    override fun onScrollStateChange(state: Int) {
    }

    var sizeAndFitSection: FFProductSizeAndFitSection? = null

    var isDeliveryTypeEnabled = false
    var sizeId: String? = null
    var scaleId: String? = null
    var merchantId: Int = 0
    var selectedSizePosition: Int = 0

    var oneSize = false

    private fun showSizeGuide() {
        // The guide opens only once the product and its images are loaded, and never for one-size
        // products.
        if (mDataSource.product != null && mDataSource.productImages != null && !oneSize) {
            // A scale attribute that is not an integer falls back to 0 instead of blocking the
            // size guide.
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
                    getNavigationGenderArgument(),
                    this !is SimplifiedProductFragment),
                "ProductSizeGuideFragment"))
        }
    }

    private fun openDialogForSection(section: String, value: String) {
        // The section URL is a format template; for example, a template ending in "%s" gets the
        // value appended there.
        val url = String.format(mDataSource.getUrlForSection(section), value)
        activityCallback.executeFragOperation(
            FragOperation(FragOperation.OP.ADD, WebViewFragment.newInstance(url), "WebViewFragment"))
    }

    private fun onSizeSelected(bundle: Bundle) {
        // getInt returns 0 when the key is absent, so the merchant id falls back to 0.
        merchantId = bundle.getInt("MERCHANT_ID")
        sizeId = bundle.getString("SizeId")
        scaleId = bundle.getString("ScaleId")
        selectedSizePosition = bundle.getInt("ItemSelected")
        mDataSource.trackSelectSize(sizeId, scaleId, merchantId, bundle.getString("Name"),
            !bundle.getBoolean("Delivery90M"))
        selectSizePicker.setHintText(getString(R.string.bag_item_size_text, bundle.getString("Name")))
        selectSizePicker.setTextColor(R.color.black)
        if (bundle.getBoolean("ADD_TO_BAG_AFTER", false)) {
            selectSizePicker.setHintText(getString(R.string.bag_item_size_text, bundle.getString("Name")))
            selectSizePicker.setTextColor(R.color.text)
            addToBag()
        }
        // The bundle must carry a ProductPrice under "SizePrice"; the non-null cast throws if it
        // is missing or of another type.
        val price = bundle.getSerializable("SizePrice") as ProductPrice
        mDataSource.setProductPrice(price)
        showPrice(price)
        if (mDataSource.product != null && mDataSource.product.variants != null) {
            // There is no break, so if several variants share the size name, the last match
            // becomes the product variant.
            for (productVariant in mDataSource.product.variants) {
                val variantAttribute = ProductUtils.getVariantAttribute(productVariant.attributes,
                    VariantAttribute.VariantAttributeType.SIZE_DESCRIPTION.toString())
                if (variantAttribute != null && variantAttribute.value == bundle.getString("Name")) {
                    mDataSource.setProductVariant(productVariant)
                }
            }
        }
        mDataSource.setVariantMeasurement()
        // With delivery types enabled, merchant locations are loaded as a pair; otherwise only the
        // merchant info is loaded.
        if (isDeliveryTypeEnabled) {
            addDisposable(mDataSource.loadMerchantWithDeliveryTypeLocations(merchantId)
                .compose(applyTransformationAndBind())
                .subscribe { locations -> updateMerchantLocations(locations.first, locations.second) })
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

    open fun getProductOutfits() {}

    /**
     * Called when a product has been added to the bag
     */
    abstract fun productItemAddedToBag(bagItem: BagItem, callerSourceId: String)


    open fun toggleViewTheLookButton(position: Int, hasProducts: Boolean) {
    }

    companion object
}
