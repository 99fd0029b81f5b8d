package com.raldeno.farfetchshop.fragments.products

import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.raldeno.branding.FFbExpandableCollapseCell
import com.raldeno.branding.utils.FontUtils
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.datasources.products.ProductPresenter
import com.raldeno.farfetchshop.deeplink.DeepLinkHandler
import com.raldeno.farfetchshop.fragments.FFParentFragment
import com.raldeno.farfetchshop.managers.CodeGuardsManager
import com.raldeno.farfetchshop.managers.LocalizationManager
import com.raldeno.farfetchshop.models.guards.GuardType
import com.raldeno.farfetchshop.tracker.localdatabase.LocalDatabaseDataCollection
import com.raldeno.farfetchshop.utils.FlagUtils
import com.raldeno.farfetchshop.utils.StringUtils
import com.raldeno.farfetchshop.views.ff.FFProductDetailsSection
import com.raldeno.farfetchshop.views.ff.FFShippingMerchantGroupView
import com.raldeno.farfetchshop.views.scrollview.GlobalObservableScrollView
import com.raldeno.sdk.models.merchants.Merchant
import com.raldeno.toolkit.rx.RxResult

abstract class BaseProductFragment<T : ProductPresenter> : FFParentFragment<T>(),
        FFbExpandableCollapseCell.CellLayoutListener, FFBaseCallback, GlobalObservableScrollView.ScrollListener {

    private var canUpdateUi = false

    var hasPendingScroll: Boolean = false

    var merchantId = 0

    protected var sizeId = ""
    protected var scaleId = ""

    private val dpOffset = 0
    private var bottomOffsetPx = 0
    private var imageView: ImageView? = null

    fun showMerchantInfo(merchant: Merchant?) {
        if (merchant == null) {
            return
        }

        val instance = LocalizationManager.getInstance()
        // Brazil shows merchant info inside the description section; other locales show it in the
        // shipping and returns header.
        if (instance.isBrazil) {
            val productDescriptionView = view?.findViewById<FFbExpandableCollapseCell>(R.id.descriptionHeader)
            if (productDescriptionView != null) {
                val ffProductDetailsSection = productDescriptionView.getContent() as FFProductDetailsSection
                var productMerchantInfoView: ViewGroup? = ffProductDetailsSection.findViewById(R.id.pdp_description_merchant_layout)
                // The boutique info layout is inflated and added only once; later calls reuse it
                // and just refresh its text and flag.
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
                FontUtils.applyMBoldStyle(getContext(), ss, sb.indexOf(merchantName), sb.indexOf(merchantName) + merchantName.length)
                FontUtils.applyMBoldStyle(getContext(), ss, sb.indexOf(merchantCountryName), sb.indexOf(merchantCountryName) + merchantCountryName.length)

                val boutiqueInfoText = productMerchantInfoView!!.findViewById<TextView>(R.id.pdp_description_merchant_label)
                val boutiqueFlagImage = productMerchantInfoView.findViewById<ImageView>(R.id.pdp_description_merchant_label_image)

                boutiqueInfoText.text = ss
                val flagName = FlagUtils.getFlagNameForCountryId(merchant.getAddress().getCountry().getId())
                boutiqueFlagImage.setImageResource(flagName)

            }
        } else {
            if (view?.findViewById<FFbExpandableCollapseCell>(R.id.productDetailFreeShippingAndReturnHeader) != null) {
                // The old merchant-country view is removed before the new one is built, so
                // repeated calls replace it instead of stacking copies in the shipping header.
                view?.findViewById<FFbExpandableCollapseCell>(R.id.productDetailFreeShippingAndReturnHeader)!!.removeFromContent(R.id.shipping_merchant_country_info)
                val newMerchantCountryInfoView = FFShippingMerchantGroupView(getContext())
                newMerchantCountryInfoView!!.id = R.id.shipping_merchant_country_info
                // The bold tags are kept as markup so buildFromHtml renders only the country name
                // in bold.
                var countryName = "<b>"
                countryName += merchant.getAddress().getCountry().getName() + "</b>"
                val merchantCountryName: String = java.lang.String.format(getString(R.string.shipping_90md_country_from), countryName)

                newMerchantCountryInfoView!!.setShippingMerchantName(StringUtils.buildFromHtml(merchantCountryName))
                val instance = LocalizationManager.getInstance()
                // In China, tenant-owned merchants get the ownership note appended to the name.
                if (instance.isChina && merchant.isOwnedByTenant()) {
                    newMerchantCountryInfoView!!.setShippingMerchantName("${newMerchantCountryInfoView.getShippingMerchantName()} ${getString(R.string.is_owned_by_tenant)}")
                }
                newMerchantCountryInfoView!!.setCountryFlag(merchant.getAddress().getCountry().getId())
                newMerchantCountryInfoView!!.setVisibility(View.VISIBLE)

                // Index 0 places the merchant-country view first in the header's content.
                view?.findViewById<FFbExpandableCollapseCell>(R.id.productDetailFreeShippingAndReturnHeader)!!.addOnContent(newMerchantCountryInfoView, 0)
            }
        }

        // The raw merchant id label is shown only while this code guard is enabled.
        if (CodeGuardsManager.getInstance().isCodeGuardEnabled(GuardType.SHOW_MERCHANT_INFO)) {
            view?.findViewById<TextView>(R.id.productDetailMerchantIdTv)!!.text = "MerchantID: " + merchant!!.id
            view?.findViewById<TextView>(R.id.productDetailMerchantIdTv)!!.visibility = View.VISIBLE
        }
    }

    /**
     * Adds the product with the selected size to the bag
     */
    internal fun addProductToBag() {
        this.addDisposable((this.mDataSource as ProductPresenter).addBagItemWithSize(this.merchantId, this.sizeId, this.scaleId)
                .compose(this.applyTransformationAndBind())
                .startWith(RxResult.loading())
                .subscribe(
                        AddProductToBagConsumer(this)))
    }

    @LocalDatabaseDataCollection(calledFrom = 0, operation = "localDatabaseInsertGenderBrands")
    fun showProductDetails() {
        // Nothing is shown until the activity callback, the data source and its product all exist.
        if (this.getActivityCallback() == null || this.mDataSource == null || this.mDataSource.getProduct() == null) {
            return
        }

        // -1 means no merchant id argument was given, so the product's own merchant id is stored
        // under "MERCHANT_ID" for later reads.
        if (this.getMerchantIdArgument() == -1) {
            arguments?.putInt("MERCHANT_ID", this.mDataSource.getProductMerchantId())
        }

        // A pending scroll exists only when a 90MD merchant location is present; the same flag is
        // sent to tracking.
        hasPendingScroll = this.mDataSource.get90MDMerchantLocation() != null

        //track
        this.mDataSource.trackIsF90Item(hasPendingScroll)

        // This is set before setUIData so UI updates are allowed from this point on.
        canUpdateUi = true

        // UI data is not applied during the enter transition.
        if (!mInEnterTransition && mDataSource != null) {
            setUIData(this.mDataSource.getProduct(),
                    this.getMerchantIdArgument(),
                    this.mDataSource.getProductCompositions(),
                    this.mDataSource.isOutOfStock,
                    this.mDataSource.get90MDMerchantLocation(),
                    this.mDataSource.getSameDayMerchantLocation(),
                    this.mDataSource.getMeasurementsVariantList())
        }

        if (mActivityCallback != null) {
            DeepLinkHandler.getInstance().handleInAppMessagingOpenUrl(mActivityCallback, "product_view")
        }
    }
}
