/*
 * Shows a bottom sheet confirming a product placed in the bag. newInstance stores a serializable
 * BagItem in the arguments, and onViewCreated reads it back to fill the name, brand, size label,
 * localized price and image. The price view takes its country, currency locale and currency code
 * from the LocalizationManager singleton. The go-to-bag button dismisses with a bundle where
 * SHOW_BAG_PARAM is true, while the close button dismisses with no bundle.
 */
package com.raldeno.farfetchshop.fragments.sheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.raldeno.branding.widgets.FFbPriceView
import com.raldeno.core.fragments.FFBottomSheetFragment
import com.raldeno.core.images.ImageManager
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.managers.LocalizationManager
import com.raldeno.farfetchshop.models.VariantSizeAttr
import com.raldeno.sdk.models.checkout.BagItem

class AddToBagSheetFragment : FFBottomSheetFragment<AddToBagSheetPresenter>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.bottom_sheet_add_to_bag, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val sizeAttribute: VariantSizeAttr
        // The cast is non-null, so a fragment built without the "productData" argument throws
        // here; the key must match the one written in newInstance.
        val productData = arguments?.getSerializable("productData") as BagItem

        requireView().findViewById<TextView>(R.id.productNameText).run {
            text = productData.productName
        }

        requireView().findViewById<TextView>(R.id.brandText).run {
            text = productData.brandName
        }

        //Size Attribute
        sizeAttribute = VariantSizeAttr(productData.attributes)
        // The size description is built from the item's attributes and then put into the localized
        // size label.
        val sizeText = sizeAttribute.sizeDescription

        requireView().findViewById<TextView>(R.id.sizeText).run {
            text = resources.getString(R.string.order_details_merchant_size_label, sizeText)
        }

        //Price
        LocalizationManager.getInstance().run localization@{
            requireView().findViewById<FFbPriceView>(R.id.priceText).run {
                configureCountryAndCurrency(
                    this@localization.countryCode, this@localization.currencyLocale,
                    this@localization.currencyCode
                )
                // The tax-inclusive price and the price without promotion are passed together to
                // the price view.
                setPrice(productData.price.priceInclTaxes, productData.price.priceWithoutPromotion)
            }
        }

        //ItemImage
        ImageManager.with(this)
            .load(productData.images.images)
            .into(requireView().findViewById<ImageView>(R.id.itemImage))

        //Actions
        requireView().findViewById<Button>(R.id.goToBagButton).setOnClickListener {

            val shouldShowBag = Bundle().apply {
                putBoolean(SHOW_BAG_PARAM, true)
            }
            // Only this path sends a bundle; the close button below calls dismiss with no
            // arguments.
            dismiss(shouldShowBag)
        }

        requireView().findViewById<ImageView>(R.id.closeButton).setOnClickListener { dismiss() }
    }

    companion object {
        const val TAG = "AddToBagSheetFragment"

        const val SHOW_BAG_PARAM = "showBag"

        /**
         * The item must be Serializable because it is stored with putSerializable under the same
         * key that onViewCreated reads.
         */
        fun newInstance(productData: BagItem) =
            AddToBagSheetFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("productData", productData)
                }
            }
    }
}
