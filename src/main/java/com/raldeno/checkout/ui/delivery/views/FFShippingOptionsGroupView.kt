/*
 * Renders one checkout shipping group: a title, a flag or info icon, and a product row for each
 * product followed by that product's delivery choice. setupView drives everything. It stores the
 * single-product mode, clears the container, then for each product adds either a radio group of
 * upgrade options or a single read-only line for the first bundle option. addRadioGroup builds the
 * radio buttons and their price labels, and stores the listener that the button callbacks read
 * when a button is checked. The same OnSelectShippingOptionListener also receives preorder "learn
 * more" taps from the product rows.
 */
package com.raldeno.checkout.ui.delivery.views

import android.content.Context
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.raldeno.branding.utils.FlagUtils
import com.raldeno.branding.utils.visible
import com.raldeno.checkout.R
import com.raldeno.checkout.data.models.anonymous.AnonymousMerchantInfo
import com.raldeno.checkout.data.repositories.merchant.MerchantRepository
import com.raldeno.checkout.ui.delivery.DeliveryOptions
import com.raldeno.checkout.ui.delivery.models.DeliveryShippingGroupInfo
import com.raldeno.checkout.ui.delivery.models.ItemShippingOption
import com.raldeno.checkout.ui.delivery.models.ShippingProduct
import com.raldeno.checkout.utils.CheckoutCodeGuardsRemoteTogglesHelper
import com.raldeno.checkout.utils.DeliveryOptionUtils
import com.raldeno.core.images.ImageLoader

class FFShippingOptionsGroupView(
    context: Context,
    val imageLoader: ImageLoader
) : RelativeLayout(context) {

    /*
    * managed components
    * */

    private val countryFlag: ImageView
    /**
     * These views are looked up once in init from the inflated layout and reused across setupView
     * calls.
     */
    private val divider: View
    private val groupTitle: TextView
    private val productsContainer: LinearLayout

    /*
    * data
    * */

    private val optionsById: MutableMap<Int, ItemShippingOption> = mutableMapOf()

    /*
    * Configurations
    * */
    private var isSingleProduct: Boolean = false
    /**
     * Set by addRadioGroup and read inside each button's checked callback only when it fires, so
     * the most recently passed listener applies to every radio button in this view.
     */
    private var shippingOptionListener: OnSelectShippingOptionListener? = null

    /*
    * set up init block
    * */

    init {
        // Inflating with attach set to true makes the layout's views children of this
        // RelativeLayout, so the findViewById calls below resolve against it.
        LayoutInflater.from(context)
            .inflate(
                R.layout.checkout_shipping_options_group_view,
                this,
                true
            )

        // Full width and content height, with a larger top margin than bottom margin to space this
        // group from its neighbours.
        LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .apply {
                topMargin = resources.getDimensionPixelSize(com.raldeno.branding.R.dimen.spacing_C16)
                bottomMargin = resources.getDimensionPixelSize(com.raldeno.branding.R.dimen.spacing_C8)
            }
            .also {
                layoutParams = it
            }

        countryFlag = findViewById(R.id.shipping_merchant_country_flag)
        findViewById<ImageView>(R.id.loading_placeholder_order_item)
        groupTitle = findViewById(R.id.shipping_group_title)
        productsContainer = findViewById(R.id.shipping_product_description_root_layout)
        divider = findViewById(R.id.shipping_group_divider)
    }

    /*
    * private methods
    * */

    private fun setFlagImage(countryId: Int) {
        // A drawable id of zero or less means no flag was found, and the current image is kept
        // rather than cleared.
        val imageFlag = FlagUtils.getFlagIdForCountryId(countryId)
        if (imageFlag > 0) {
            countryFlag.setImageResource(imageFlag)
        }
    }

    private fun setGroupTitle(title: Spanned?) {
        // A null title leaves whatever text is already shown.
        title?.let {
            groupTitle.text = it
        }
    }

    /**
     * Always builds from upgradeShippingOptions, whether the caller treats them as bundles or as
     * shipping options; useToBundles only picks which listener method fires. An empty option list
     * still adds an empty radio group.
     */
    fun addRadioGroup(
        info: DeliveryShippingGroupInfo,
        useToBundles: Boolean,
        listener: OnSelectShippingOptionListener
    ) {
        info.upgradeShippingOptions.let { options ->
            val radioGroup = LayoutInflater.from(context)
                .inflate((R.layout.shipping_options_radio_group_view), null) as RadioGroup

            radioGroup.removeAllViews()

            options.forEach {
                // Options are indexed by itemId, so a duplicate id overwrites the earlier entry.
                optionsById[it.itemId] = it

                val radioButton = LayoutInflater.from(context)
                    .inflate((R.layout.shipping_options_radio_button_view), null) as RadioButton

                // The final false is the preorder flag passed to getServiceDeliveryHours, so radio
                // rows always use the non-preorder wording.
                radioButton.text = it.getServiceDeliveryHours(
                    context,
                    it.minDateDelivery,
                    it.maxDayDelivery,
                    false
                )

                // RadioGroup tracks its checked child by view id, so each button needs a unique
                // generated id for single selection to work.
                radioButton.id = generateViewId()
                // The checked state is set before the listener is attached, so restoring the
                // initial selection does not report a selection.
                radioButton.isChecked = it.isSelected
                radioButton.tag = it.itemId

                // Only the newly checked button reports; the one being unchecked is ignored.
                // Because the listener field is read at tap time, it can be assigned after this
                // loop.
                radioButton.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        if (useToBundles) {
                            shippingOptionListener?.onSelectBundle(it)
                        } else {
                            shippingOptionListener?.onSelectShippingOption(it)
                        }
                    }
                }
                radioGroup.addView(radioButton)

                // Multi-product groups show only a surcharge: a positive price is formatted,
                // prefixed with "+ " and put into the string resource, while zero or less shows
                // nothing. Single-product groups show the formatted price, or the free label when
                // the price is not positive.
                val extraPriceString = if (!isSingleProduct) {
                    if (it.price > 0) {
                        resources.getString(
                            R.string.ffcheckout_estimated_delivery_window_added_to_shipping_fee_text
                        ).format("+ ${DeliveryOptionUtils.formatPriceOrEmpty(it.price)}")
                    } else ""
                } else {
                    if (it.price > 0) {
                        DeliveryOptionUtils.formatPriceOrEmpty(it.price)
                    } else {
                        this.resources.getString(R.string.ffcheckout_free_label)
                    }
                }

                // The info text is added to the radio group right after its button, so it sits
                // under that option.
                val priceInfoTextView: TextView? =
                    if (extraPriceString.isNotEmpty()) {
                        (LayoutInflater.from(context)
                            .inflate(
                                (R.layout.shipping_options_radio_button_info_text_view),
                                null
                            ) as TextView).also { priceInfo ->
                            priceInfo.text = extraPriceString
                        }
                    } else null

                priceInfoTextView?.let {
                    radioGroup.addView(priceInfoTextView)
                }
            }

            productsContainer.addView(radioGroup)
        }

        this.shippingOptionListener = listener
    }

    /*
    * public methods
    * */

    fun setupView(
        shippingOptionsGroup: DeliveryShippingGroupInfo,
        onSelectShippingOption: OnSelectShippingOptionListener,
        shouldOverrideShippingOptionsEDTText: Boolean,
        isSingleProduct: Boolean
    ) {

        this.isSingleProduct = isSingleProduct

        setGroupTitle(shippingOptionsGroup.groupTitle)

        // Clearing first lets setupView run again on the same view without duplicating rows.
        productsContainer.removeAllViews()

        // The delivery choice is added after every product, so a group with three products shows
        // it three times.
        for (product: ShippingProduct in shippingOptionsGroup.products) {

            FFShippingOptionsProductView(context).also { productDescriptionView ->
                productDescriptionView.addProductDescription(
                    imageLoader = imageLoader,
                    imageGroup = product.imageGroup,
                    title = product.brandName,
                    description = product.description,
                    quantity = product.quantity,
                    size = product.size
                )

                if (product.shouldShowPreOrderPieceText) {
                    productDescriptionView.setPreOrderPiece(
                        product.checkoutItem.fulfillmentInfo.fulfillmentDate,
                        View.OnClickListener { onSelectShippingOption.onClickPreorder(product.checkoutItem) }
                    )
                }

                productsContainer.addView(productDescriptionView)
            }

            when {
                // The bundle-grouping flag takes precedence. Next comes the case where both the
                // upgrade and the bundle lists have entries. Otherwise only the first bundle
                // option is shown as text, and nothing is shown if that list is empty.
                shippingOptionsGroup.shouldGroupBundlesIntoUpgrades -> {
                    addRadioGroup(
                        info = shippingOptionsGroup,
                        useToBundles = true,
                        listener = onSelectShippingOption
                    )
                }

                shippingOptionsGroup.upgradeShippingOptions.isNotEmpty() &&
                    shippingOptionsGroup.bundleShippingOptions.isNotEmpty() -> {
                    addRadioGroup(
                        info = shippingOptionsGroup,
                        useToBundles = false,
                        listener = onSelectShippingOption
                    )
                }

                else -> {
                    shippingOptionsGroup.bundleShippingOptions.firstOrNull()?.let { shippingOption ->
                        val singleOptionView = LayoutInflater.from(context)
                            .inflate(R.layout.shipping_options_single_selection_text, null)

                        val shippingOptionName: TextView =
                            singleOptionView.findViewById(R.id.shipping_options_single_selection_text)
                        val shippingOptionPreOrderTag: TextView =
                            singleOptionView.findViewById(R.id.shipping_options_single_selection_pre_order_text)
                        val shippingOptionPrice: TextView =
                            singleOptionView.findViewById(R.id.shipping_options_single_selection_price)

                        // A preorder product shows the delivery option name, the pre-order tag and
                        // a price, with the free label when the price is not positive. Other
                        // products show the delivery hours.
                        if (product.shouldShowPreOrderPieceText) {
                            // DeliveryOptions.getById maps the option's title value to a delivery
                            // option, and that option's name resource is displayed.
                            shippingOptionName.setText(DeliveryOptions.getById(shippingOption.title).nameRes)
                            shippingOptionPreOrderTag.visible()
                            shippingOptionPrice.visible()

                            val formattedPrice = if (shippingOption.price > 0) {
                                DeliveryOptionUtils.formatPriceOrEmpty(shippingOption.price)
                            } else {
                                resources.getString(R.string.ffcheckout_free_label)
                            }

                            shippingOptionPrice.text = formattedPrice
                        } else {
                            shippingOptionName.text = shippingOption.getServiceDeliveryHours(
                                context,
                                shippingOption.minDateDelivery,
                                shippingOption.maxDayDelivery,
                                product.shouldShowPreOrderPieceText
                            )
                        }

                        productsContainer.addView(singleOptionView)
                    }
                }
            }
        }

        // Brand ids are collected into a set, so a repeated brand counts once in the
        // merchant-state check.
        val brandsId = shippingOptionsGroup.products.mapTo(mutableSetOf()) { it.brandId }
        // With the anonymous toggle off, the merchant's country flag is shown. With it on, the
        // info icon is shown when pre-purchase is enabled or when the merchant state is anything
        // other than DISABLED, and only a DISABLED state falls back to the flag.
        with(CheckoutCodeGuardsRemoteTogglesHelper) {
            if (isAnonymousEnabled) {
                if (isAnonymousPrePurchaseEnabled) {
                    countryFlag.setImageResource(com.raldeno.branding.R.drawable.ds_icon_info_circle)
                } else if (isAnonymousBrandMerchantDisabled(
                        brandsId,
                        setOf(
                            AnonymousMerchantInfo(
                                shippingOptionsGroup.merchantId,
                                shippingOptionsGroup.merchant.name
                            )
                        )
                    ) !== CheckoutCodeGuardsRemoteTogglesHelper.AnonymousMerchantState.DISABLED
                ) {
                    countryFlag.setImageResource(com.raldeno.branding.R.drawable.ds_icon_info_circle)
                } else {
                    // Gets the merchant's country id from MerchantRepository's merchants, using
                    // the group's merchantId.
                    setFlagImage(MerchantRepository.getInstance().merchants[shippingOptionsGroup.merchantId].address.country.id)
                }
            } else {
                setFlagImage(MerchantRepository.getInstance().merchants[shippingOptionsGroup.merchantId].address.country.id)
            }
        }
    }
}
