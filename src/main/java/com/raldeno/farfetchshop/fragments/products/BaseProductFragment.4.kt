package com.raldeno.farfetchshop.fragments.products

import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.Pair
import com.raldeno.branding.FFbExpandableCollapseCell
import com.raldeno.branding.FFbPicker
import com.raldeno.branding.widgets.FFbDetailsSection
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.datasources.products.ProductPresenter
import com.raldeno.farfetchshop.fragments.FFParentFragment
import com.raldeno.farfetchshop.fragments.sheets.PreOrderLearnMoreSheetDialogFragment
import com.raldeno.farfetchshop.helpers.ProductHelper
import com.raldeno.farfetchshop.managers.CodeGuardsManager
import com.raldeno.farfetchshop.models.ProductSize
import com.raldeno.farfetchshop.models.guards.GuardType
import com.raldeno.farfetchshop.utils.ProductUtils
import com.raldeno.farfetchshop.utils.StringUtils
import com.raldeno.farfetchshop.views.builders.FFButton
import com.raldeno.farfetchshop.views.ff.FFProductDetailsSection
import com.raldeno.farfetchshop.views.scrollview.GlobalObservableScrollView
import com.raldeno.sdk.models.merchants.DeliveryOption
import com.raldeno.sdk.models.merchants.MerchantLocation
import com.raldeno.sdk.models.products.Composition
import com.raldeno.sdk.models.products.Product
import com.raldeno.sdk.models.products.VariantMeasurement
import java.util.HashSet
import java.util.regex.Pattern

abstract class BaseProductFragment<T : ProductPresenter?> : FFParentFragment<T>(), FFbExpandableCollapseCell.CellLayoutListener, FFBaseCallback, GlobalObservableScrollView.ScrollListener {
    internal var mToolbarHeight = 0
    private var dataLoaded = false
    internal var sizeId: String? = null
    internal var scaleId: String? = null
    internal var oneSize = false
    private var imageView: ImageView? = null
    private var productSizes: Pair<String, List<ProductSize>>? = null
    private var handler: Handler? = null
    internal var hasPendingScroll = false
    internal var merchantId = 0

    companion object {
        const val TAG = "BaseProductFragment"
    }

    open fun setUIData(
        product: Product,
        merchantId: Int,
        compositions: List<Pair<Composition.ProductPart, String>>,
        isOutOfStock: Boolean,
        merchant90MDLocation: MerchantLocation?,
        merchantSameDayLocation: MerchantLocation?,
        variantsMeasurementsList: List<VariantMeasurement>
    ) {
        // isOneSize and the size-and-fit section read the variant measurement set here, so purging
        // and setting it must happen before them.
        setImages()
        (mDataSource as ProductPresenter).purgeVariantsMeasurements(variantsMeasurementsList, product.variants)
        (mDataSource as ProductPresenter).setVariantMeasurement()

        productSizes = ProductUtils.getAllProductSizes((mDataSource as ProductPresenter).product)

        oneSize = ProductUtils.isOneSize((mDataSource as ProductPresenter).variantMeasurement,
                (mDataSource as ProductPresenter).productVariant, (mDataSource as ProductPresenter).productImages)
        // A one-size product has no size choice, so the picker is disabled and sizeId and scaleId
        // come from the first size entry, but only when both ids are present. merchantId is taken
        // from the variant even when there are no size entries.
        if (oneSize) {
            val sizePicker = requireView().findViewById<FFbPicker?>(R.id.selectSizePicker)
            sizePicker?.hintText = getString(R.string.one_size)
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

                // The designer name opens the designer only in the full product view.
                if (isPdpFullViewArgument()) designerName.setOnClickListener(DesignerNameClickListener(this, (mDataSource as ProductPresenter).product))
            }
            (requireView().findViewById(R.id.productNameTv) as TextView).text = (mDataSource as ProductPresenter).product?.shortDescription

            val toolbarLayout = requireView().findViewById<ConstraintLayout?>(R.id.stickyToolbarLayout)
            val vto = toolbarLayout?.viewTreeObserver
            // The listener stays registered and returns true so drawing continues; mToolbarHeight
            // is 0 until the first pre-draw pass and is refreshed on every pass after it.
            vto?.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    mToolbarHeight = toolbarLayout.height
                    return true
                }
            })

            (requireView().findViewById(R.id.productNameTv) as TextView).visibility = View.VISIBLE

            val label = ProductHelper.getProductLabel(context, (mDataSource as ProductPresenter).product)

            // INVISIBLE keeps the tag's space in the layout, so the views around it do not shift
            // when a product has no label.
            if (!TextUtils.isEmpty(label)) {
                (requireView().findViewById(R.id.tagInfo) as TextView).text = label
                (requireView().findViewById(R.id.tagInfo) as TextView).visibility = View.VISIBLE
            } else {
                (requireView().findViewById(R.id.tagInfo) as TextView).visibility = View.INVISIBLE
            }

            requireView().findViewById<ConstraintLayout>(R.id.stickyToolbarLayout).visibility = View.VISIBLE
        }

        // The price is updated only for in-stock products that have a price.
        if (!isOutOfStock) if ((mDataSource as ProductPresenter).productPrice != null) updatePriceInfo((mDataSource as ProductPresenter).productPrice)

        if (requireView().findViewById<FFbExpandableCollapseCell?>(R.id.descriptionHeader) != null && (mDataSource as ProductPresenter).product != null) {
            val builder = FFProductDetailsSection(context)
            val description = (mDataSource as ProductPresenter).product?.description
            if (description != null) builder.addSectionInfo(context, description.trimIndent())
            if (!TextUtils.isEmpty((mDataSource as ProductPresenter).product?.madeIn)) builder.addSectionInfo(this.activity, String.format(getString(R.string.product_detail_made_in), (mDataSource as ProductPresenter).product?.madeIn))

            if ((mDataSource as ProductPresenter).product?.colors != null && (mDataSource as ProductPresenter).product?.colors!!.size > 0) {
                for (color in (mDataSource as ProductPresenter).product?.colors!!.iterator()) {
                    if (color?.tags != null && color.tags.contains("DesignerColor")) builder.addSectionInfo(this.activity, String.format(getString(R.string.product_detail_designer_color), color.color.name))
                }
            }
            val brandStyleId = (mDataSource as ProductPresenter).product?.brandStyleId
            if (!TextUtils.isEmpty(brandStyleId)) builder.addSectionInfo(this.activity, String.format(getString(R.string.product_detail_designer_style_id), brandStyleId))

            val clickSpreadableString = FFButton.Builder()
                    .setDrawable(R.drawable.layer_icon_share_product)
                    .setDrawableSide(1)
                    .setDrawablePadding(resources.getDimension(R.dimen.spacing_XS).toInt())
                    .setText(getString(R.string.share_label))
                    .setMarginTop(resources.getDimension(R.dimen.spacing_M).toInt())
                    .isFullWidth(false)

            builder.setSectionButtonIcon(clickSpreadableString)
            builder.addSectionButtonWithIconClickListener(ShareClickListener(this))
            // The non-null check at the top of this block guarantees the header exists here.
            requireView().findViewById<FFbExpandableCollapseCell?>(R.id.descriptionHeader)!!.setContentView(builder)

            // This uses the merchantId parameter, not this.merchantId, which is set only for
            // one-size products.
            loadMerchantInfo(merchantId)
        }

        // The button text changes for every pre-order product, but the details section is shown
        // only when a fulfillment date could be formatted.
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

        // Size and fit is hidden only when neither the product nor its variant measurements carry
        // data; the divider is shown only when the section is.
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

        addDeliveryInfoViews(merchant90MDLocation, merchantSameDayLocation)

        if (requireView().findViewById<FFbExpandableCollapseCell?>(R.id.compositionCareHeader) != null && (mDataSource as ProductPresenter).product != null) {
            val builder = FFProductDetailsSection(context)
            var isBagInferior = false
            for (categoryItem in (mDataSource as ProductPresenter).product?.categories!!.iterator()) {
                // Products in any of these categories show composition as a single joined line;
                // all others get a double row of distinct values.
                if (categoryItem.id == 136515 || categoryItem.id == 136219 || categoryItem.id == 136501 || categoryItem.id == 136605 || categoryItem.id == 136348 || categoryItem.id == 136500 || categoryItem.id == 135977 || categoryItem.id == 135976) {
                    isBagInferior = true
                    break
                }
            }
            if (isBagInferior) {
                val builderComp = StringBuilder()
                var part = ""
                for (p in compositions) {
                    part = getProductPartLabel(p.first)
                    builderComp.append(p.second)
                    builderComp.append(", ")
                }
                if (builderComp.length > 0) {
                    // The loop appends ", " after every value, so the last two characters are
                    // always that trailing separator; this only runs when at least one value was
                    // appended. For example "Leather, Cotton, " becomes "Leather, Cotton".
                    builderComp.delete(builderComp.length - 2, builderComp.length)
                    // Strip percentages such as " 80%" or " 12.5%" from the joined composition
                    val pattern = Pattern.compile("\\s\\d+(?:\\.\\d+)?%")
                    val matcher = pattern.matcher(builderComp)
                    // For example "Calfskin 80%, Cotton 20%" becomes "Calfskin, Cotton"; the space
                    // before each number is removed with it, so no double spaces remain.
                    val composition: String = matcher.replaceAll("")
                    builder.addSectionInfo(this.activity, "$part: $composition")
                }
            } else {
                // The HashSet drops duplicate composition strings, and its iteration order, not
                // the order of the compositions list, decides the row order.
                val builderComp = HashSet<String?>()
                var part = ""
                for (p in compositions) {
                    part = getProductPartLabel(p.first)
                    builderComp.add(p.second)
                }
                builder.addSectionDoubleRow(this.activity, part, builderComp)
            }

            if ((mDataSource as ProductPresenter).product?.cares != null) {
                val caringSet = HashSet<String>()
                for (care in (mDataSource as ProductPresenter).product?.cares!!.iterator()) {
                    val value = care.value
                    caringSet.add(value)
                    builder.addSectionDoubleRow(this.activity, StringUtils.capitalizeFully(care.instruction), caringSet)
                }
            }
            requireView().findViewById<FFbExpandableCollapseCell>(R.id.compositionCareHeader).setContentView(builder)
        }

        (requireView().findViewById<LinearLayout?>(R.id.scrollDetailsContainer))?.let {
            it.visibility = View.VISIBLE
            // Bottom padding is zeroed in the same cases where addBagButtonLayout is hidden below.
            if (isOutOfStock || !product.isOnline) it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, 0)
        }

        // The offline state takes precedence over out-of-stock. Offline hides the size picker
        // unconditionally, while out-of-stock leaves a one-size picker visible but disabled.
        if (!product.isOnline) {
            requireView().findViewById<TextView>(R.id.productDetailsBannerTitleTv).text = getString(R.string.product_not_available)
            requireView().findViewById<TextView>(R.id.productDetailsBannerSubtitleTv).text = getString(R.string.product_not_available_message)
            requireView().findViewById<LinearLayout>(R.id.productDetailsBanner).visibility = View.VISIBLE
            requireView().findViewById<FrameLayout>(R.id.addBagButtonLayout).visibility = View.GONE
            (requireView().findViewById<FFbPicker?>(R.id.selectSizePicker))?.visibility = View.GONE
        } else {
            if (isOutOfStock) {
                // For beat products the BEAT_TEST guard chooses between the sold-out texts and the
                // available-soon title; without the guard the subtitle is hidden.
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
                if (!oneSize) (requireView().findViewById<FFbPicker?>(R.id.selectSizePicker))?.visibility = View.GONE
            }
        }

        // The 90MD overlay is considered only for an in-stock product with a pending scroll, and
        // only if the presenter allows it for this location.
        if (hasPendingScroll && !isOutOfStock) {
            if ((mDataSource as ProductPresenter).show90MDOverlay(merchant90MDLocation)) {
                handler!!.postAtTime(object : Runnable {
                    override fun run() {
                        // Both the activity callback and the location's address are checked when
                        // the runnable runs, not when it is posted. The overlay time is updated
                        // only after the screen is actually requested.
                        mActivityCallback?.let {
                            merchant90MDLocation?.address?.let { address ->
                                showDelivery90MDScreen(0, address.country.alpha2Code, address.zipCode, address.city.name, DeliveryOption.DeliveryType.NINETY_MINUTES)
                                (mDataSource as ProductPresenter).updateOverlayTime(merchant90MDLocation)
                            }
                        }
                    }
                }, 2500)
            }
        }
        updateAvailabilityTag(hasPendingScroll)
        // This is set only after every section above has been populated.
        dataLoaded = true
    }
}
