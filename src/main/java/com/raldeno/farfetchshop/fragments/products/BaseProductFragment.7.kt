package com.raldeno.farfetchshop.fragments.products

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.raldeno.branding.FFbExpandableCollapseCell
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.core.utils.DateUtils
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.datasources.products.ProductPresenter
import com.raldeno.farfetchshop.fragments.FFParentFragment
import com.raldeno.farfetchshop.fragments.sheets.PreOrderLearnMoreSheetDialogFragment
import com.raldeno.farfetchshop.managers.LocalizationManager
import com.raldeno.farfetchshop.utils.DeliveryOptionUtils
import com.raldeno.farfetchshop.utils.PriceUtils
import com.raldeno.farfetchshop.utils.ProductUtils
import com.raldeno.farfetchshop.views.scrollview.GlobalObservableScrollView
import com.raldeno.sdk.models.merchants.DeliveryOption
import com.raldeno.sdk.models.merchants.MerchantLocation

/**
 * This is the base for product screens with a ProductPresenter data source. It builds the
 * expandable shipping and returns section shared by its subclasses.
 */
abstract class BaseProductFragment<T : ProductPresenter> : FFParentFragment<T>(), FFbExpandableCollapseCell.CellLayoutListener, FFBaseCallback, GlobalObservableScrollView.ScrollListener {
    
    private val animDuration = 0
    private var priceTaxesType: PriceUtils.FFPriceTaxesType? = null

    companion object {
        const val TAG = "BaseProductFragment"
    }
    private var countryFlagView: ImageView? = null
    
    // Builds the free shipping and returns section, with the same day and 90 minute delivery info,
    // the import duties text and the pre-order message and button
    fun addDeliveryInfoViews(location: MerchantLocation?, sameDayLocation: MerchantLocation?) {
        // The whole method does nothing when the fragment has no view yet or the layout has no
        // expandable shipping header. Nothing is inflated in that case.
        if (view?.findViewById<View?>(R.id.productDetailFreeShippingAndReturnHeader) != null) {

            // Inflated against the details container only for its layout params. With attachToRoot
            // false, it is attached later as the header cell's content.
            val freeShippingAndReturn = LayoutInflater.from(activity).inflate(R.layout.ff_free_shipping_return, view?.findViewById<LinearLayout>(R.id.scrollDetailsContainer), false) as ViewGroup
            // The same-day section is built before the 90-minute one, and both are inserted at
            // index 0, so the 90-minute section ends up above the same-day one. Swapping these two
            // blocks reverses their order on screen.
            sameDayLocation?.takeIf { it.getDeliveryOptions() != null && it.getAddress() != null }?.let { merchantLocation ->
                val locale = LocalizationManager.getInstance().getLanguageLocale()

                val deliveryOption = DeliveryOptionUtils.getDeliveryOptionByType(merchantLocation, DeliveryOption.DeliveryType.SAME_DAY)
                if (deliveryOption != null) {
                    val delivery90mInfoView = LayoutInflater.from(activity).inflate(R.layout.delivery90m_shipping_info, view?.findViewById<LinearLayout>(R.id.scrollDetailsContainer), false) as ViewGroup
                    val titleView = delivery90mInfoView.findViewById<TextView?>(R.id.delivery_shipping_title) as TextView
                    titleView.setText(R.string.same_day_delivery_label)
                    val messageView: TextView = delivery90mInfoView.findViewById<TextView?>(R.id.delivery_shipping_message) as TextView
                    val deliveryMessage = getString(R.string.delivery_same_day_pdp_shipping_information)
                    val formattedMessage = String.format(deliveryMessage, DateUtils.format24HourTo12Hour(deliveryOption.getEndTime(), locale), DateUtils.format24HourTo12Hour(deliveryOption.getEndTime(), locale))
                    messageView.setText(formattedMessage)

                    val buttonView = delivery90mInfoView.findViewById<Button>(R.id.delivery_check_location_btn)
                    buttonView.setText(if (LocalizationManager.isDubai(LocalizationManager.getInstance().getCountryCode())) R.string.delivery90m_dubai_dialog_positive_button else R.string.delivery90m_dialog_positive_button)
                    buttonView.setOnClickListener(object : View.OnClickListener {
                        public override fun onClick(view: View) {
                            ((mDataSource as ProductPresenter).trackCheckLocationClick())
                            this@BaseProductFragment.showDelivery90MDScreen(1, merchantLocation.getAddress().getCountry().getAlpha2Code(), merchantLocation.getAddress().getZipCode(), merchantLocation.getAddress().getCity().getName(), DeliveryOption.DeliveryType.SAME_DAY)
                        }
                    })
                    // Index 0 puts this section ahead of the static shipping, returns and duties
                    // rows from ff_free_shipping_return.
                    freeShippingAndReturn.addView(delivery90mInfoView, 0)
                }
            }

            // Both the delivery options and the address must be present, because the message and
            // the click handler read the address's city, zip code and country.
            location?.takeIf { it.getDeliveryOptions() != null && it.getAddress() != null }?.let { deliveryLocation ->

                val locale = LocalizationManager.getInstance().getLanguageLocale()

                val deliveryOption = DeliveryOptionUtils.getDeliveryOptionByType(deliveryLocation, DeliveryOption.DeliveryType.NINETY_MINUTES)
                if (deliveryOption != null) {
                    // Add 90MD merchant location section to the shipping information
                    val delivery90mInfoView = LayoutInflater.from(activity).inflate(R.layout.delivery90m_shipping_info, view?.findViewById<LinearLayout>(R.id.scrollDetailsContainer), false) as ViewGroup
                    val titleView = delivery90mInfoView.findViewById<TextView?>(R.id.delivery_shipping_title) as TextView
                    titleView.setText(R.string.delivery90m_dialog_title)
                    val messageView: TextView = delivery90mInfoView.findViewById<TextView?>(R.id.delivery_shipping_message) as TextView
                    var deliveryMessage: String

                    deliveryMessage = if (LocalizationManager.isDubai(LocalizationManager.getInstance().getCountryCode())) getString(R.string.delivery90m_dubai_pdp_shipping_information) else getString(R.string.delivery90m_pdp_shipping_information)
                    // The arguments fill the placeholders in this order: city, then start time,
                    // then end time, each time shown in 12-hour form for the current language.
                    val formattedMessage = String.format(deliveryMessage, deliveryLocation.getAddress().getCity().getName(), DateUtils.format24HourTo12Hour(deliveryOption.getStartTime(), locale), DateUtils.format24HourTo12Hour(deliveryOption.getEndTime(), locale))
                    messageView.setText(formattedMessage)

                    val buttonView = delivery90mInfoView.findViewById<Button>(R.id.delivery_check_location_btn)
                    buttonView.setText(if (LocalizationManager.isDubai(LocalizationManager.getInstance().getCountryCode())) R.string.delivery90m_dubai_dialog_positive_button else R.string.delivery90m_dialog_positive_button)
                    buttonView.setOnClickListener(object : View.OnClickListener {
                        public override fun onClick(view: View) {
                            this@BaseProductFragment.showDelivery90MDScreen(1, deliveryLocation.getAddress().getCountry().getAlpha2Code(), deliveryLocation.getAddress().getZipCode(), deliveryLocation.getAddress().getCity().getName(), DeliveryOption.DeliveryType.NINETY_MINUTES)
                        }
                    })

                    freeShippingAndReturn.addView(delivery90mInfoView, 0)
                }
            }

            // update the import duties disclaimer for FTA
            if (priceTaxesType === PriceUtils.FFPriceTaxesType.FTA) {
                val importDuties = freeShippingAndReturn.findViewById<TextView?>(R.id.importDutiesTitle) as TextView
                importDuties.setText(R.string.shipping_90md_pdp_import_duties_fta_title)
                val importDutiesMsg = freeShippingAndReturn.findViewById<TextView?>(R.id.importDutiesMessage) as TextView
                importDutiesMsg.setText(R.string.shipping_90md_pdp_import_duties_fta_message)
            }

            (view?.findViewById<View>(R.id.productDetailFreeShippingAndReturnHeader) as FFbExpandableCollapseCell).setContentView(freeShippingAndReturn)

            freeShippingAndReturn.findViewById<Button>(R.id.oneShippingFeeBtn).setOnClickListener(object : View.OnClickListener {
                public override fun onClick(view: View) {
                    // The click is ignored when there is no activity callback, for example when
                    // the fragment is detached.
                    if (getActivityCallback() != null) {
                        this@BaseProductFragment.openDialogForSection("/orders-and-shipping"
                                , LocalizationManager.getInstance().getCountryCode())
                    }
                }
            })

            freeShippingAndReturn.findViewById<Button>(R.id.returnsPolicyBtn).setOnClickListener(object : View.OnClickListener {
                public override fun onClick(view: View) {
                    if (getActivityCallback() != null) {
                        this@BaseProductFragment.openDialogForSection("/returns-and-refunds"
                                , LocalizationManager.getInstance().getCountryCode())
                    }
                }
            })

            //pre-orders
            val preOrderDate = (mDataSource as ProductPresenter).getPreOrderProductFulfillmentDate((mDataSource as ProductPresenter).getProduct(), "MMMM dd")
            // All four checks must pass to show the pre-order block: the feature is enabled, a
            // product exists, its labels mark it as pre-order, and a date is known.
            if ((mDataSource as ProductPresenter).isPreOrderEnabled() && (mDataSource as ProductPresenter).getProduct() != null && ProductUtils.isPreOrder((mDataSource as ProductPresenter).getProduct().getLabels()) && preOrderDate.length > 0) {
                freeShippingAndReturn.findViewById<TextView>(R.id.preOrderTitle).setVisibility(View.VISIBLE)
                val preOrderMessageView = freeShippingAndReturn.findViewById<TextView>(R.id.preOrderMessage)
                preOrderMessageView.setText(getString(R.string.product_detail_preorder_shipping_message, preOrderDate))
                freeShippingAndReturn.findViewById<TextView>(R.id.preOrderMessage).setVisibility(View.VISIBLE)
                freeShippingAndReturn.findViewById<Button>(R.id.preOrderBtn).setVisibility(View.VISIBLE)
                freeShippingAndReturn.findViewById<Button>(R.id.preOrderBtn).setOnClickListener(object : View.OnClickListener {
                    public override fun onClick(v: View) {
                        // The sheet is shown through the parent fragment manager, not this
                        // fragment's child manager.
                        PreOrderLearnMoreSheetDialogFragment.newInstance().show(getParentFragmentManager(), PreOrderLearnMoreSheetDialogFragment.TAG)
                    }
                })
            } else {
                freeShippingAndReturn.findViewById<TextView>(R.id.preOrderTitle).setVisibility(View.GONE)
                freeShippingAndReturn.findViewById<TextView>(R.id.preOrderMessage).setVisibility(View.GONE)
                freeShippingAndReturn.findViewById<Button>(R.id.preOrderBtn).setVisibility(View.GONE)
            }
        }

    }
}
