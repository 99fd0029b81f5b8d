/*
 * Product detail screen that reuses the base product fragment and adds three things: once the base
 * class fills the UI, it slides the add-to-bag button up from below when the product can be bought
 * in a chosen size; it hides the toolbar header items; and after an item is added it asks the
 * listener from newInstance to reload the bag and then pops itself. newInstance puts the product,
 * gender and optional merchant into the arguments and sets enter and return transitions tied to
 * the tapped image. The listener exists only when newInstance built the fragment, so its use is
 * guarded.
 */
package com.raldeno.farfetchshop.fragments.products

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.util.Pair
import com.raldeno.core.transitions.FFFade
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.activities.MainActivity
import com.raldeno.farfetchshop.datasources.products.ProductPresenter
import com.raldeno.farfetchshop.transitions.product.ProductEnterDetailTransition
import com.raldeno.farfetchshop.transitions.product.ProductExitDetailTransition
import com.raldeno.sdk.models.checkout.BagItem
import com.raldeno.sdk.models.merchants.MerchantLocation
import com.raldeno.sdk.models.products.Composition
import com.raldeno.sdk.models.products.Product
import com.raldeno.sdk.models.products.VariantMeasurement

class SimplifiedProductFragment : BaseProductFragment<ProductPresenter>(){

    /**
     * Nothing runs, not even hiding the loader, when activityCallback is null; a null bagItem
     * hides the loader but keeps this screen open.
     */
    override fun productItemAddedToBag(bagItem: BagItem?, callerSourceId: String) {
        if (activityCallback == null)
            return

        showMainLoading(false)

        bagItem?.let {
            // The bag is reloaded, when a listener was set, before this fragment is popped.
            if (::addedToBagListener.isInitialized)
                addedToBagListener.reloadBag()

            (activityCallback as MainActivity).popLast()
        }
    }

    override fun setUIData(
        product: Product,
        merchantId: Int,
        compositions: List<Pair<Composition.ProductPart, String>>,
        isOutOfStock: Boolean,
        merchant90MDLocation: MerchantLocation?,
        merchantSameDayLocation: MerchantLocation?,
        variantsMeasurementsList: List<VariantMeasurement>
    ) {
        super.setUIData(product, merchantId, compositions, isOutOfStock, merchant90MDLocation, merchantSameDayLocation, variantsMeasurementsList)

        // The button only animates in when the layout contains it, the product is in stock and
        // isOneSize is false.
        if(view?.findViewById<FrameLayout>(R.id.addBagButtonLayout) != null && !isOutOfStock && !isOneSize){
            // Full-width container with spacing_M margins on the sides and top and spacing_L at
            // the bottom.
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.leftMargin = resources.getDimension(R.dimen.spacing_M).toInt()
            params.rightMargin = resources.getDimension(R.dimen.spacing_M).toInt()
            params.topMargin = resources.getDimension(R.dimen.spacing_M).toInt()
            params.bottomMargin = resources.getDimension(R.dimen.spacing_L).toInt()

            view!!.findViewById<LinearLayout>(R.id.raldenoIdContainer).layoutParams = params

            // Button top plus both vertical paddings; for example top 800 with paddings of 16 and
            // 16 gives 832.
            addToBagYPosition = view!!.findViewById<FrameLayout>(R.id.addBagButtonLayout).top + view!!.findViewById<FrameLayout>(R.id.addBagButtonLayout).paddingTop + view!!.findViewById<FrameLayout>(R.id.addBagButtonLayout).paddingBottom
            // Pushes the button down by its own bottom coordinate, so it starts below its laid-out
            // place before it is made visible.
            view!!.findViewById<FrameLayout>(R.id.addBagButtonLayout).translationY = view!!.findViewById<FrameLayout>(R.id.addBagButtonLayout).bottom.toFloat()
            view!!.findViewById<FrameLayout>(R.id.addBagButtonLayout).visibility = View.VISIBLE

            // Animates translationY back to 0, so the button slides up into its laid-out place.
            val baggButtonAnimation = ObjectAnimator.ofFloat(view!!.findViewById<FrameLayout>(R.id.addBagButtonLayout), "translationY", 0F)
            // Takes 500 ms and starts after a 250 ms delay.
            baggButtonAnimation.duration = 500
            baggButtonAnimation.startDelay = 250
            baggButtonAnimation.start()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Header items stay hidden on this screen's toolbar.
        mFFbToolbar.showHeaderItems(false)

        addProductViewPagerListener()
    }

    /**
     * Adds nothing beyond the base class teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val TAG = "SimplifiedProductFragment"

        /**
         * The default merchantId of -1 means no MERCHANT_ID key is written. A null
         * productImageView means none of the four transitions are set.
         */
        @JvmStatic
        fun newInstance(productImageView: ImageView?, merchantId: Int = -1, productId: Int, navigationGender: Int, addedToBagListener: OnItemAddedToBagListener): SimplifiedProductFragment {
            val fragment = SimplifiedProductFragment()

            val arg = Bundle()
            arg.putInt("PRODUCT_ID", productId)
            arg.putInt("NAVIGATION_GENDER", navigationGender)
            if (merchantId != -1) {
                arg.putInt("MERCHANT_ID", merchantId)
            }
            fragment.arguments = arg

            fragment.addedToBagListener = addedToBagListener

            productImageView?.let { productImage ->
                fragment.enterTransition = ProductEnterDetailTransition(productImage)
                fragment.returnTransition = ProductExitDetailTransition(productImage)
                fragment.exitTransition = FFFade(2)
                fragment.reenterTransition = FFFade(1)
            }

            return fragment
        }
    }

    /**
     * Lets the screen that opened this one refresh its bag after an item is added here.
     */
    interface OnItemAddedToBagListener {
        fun reloadBag()
    }

    /**
     * Set only in newInstance; a fragment built any other way (e.g. recreated) has none, so it is
     * checked before use.
     */
    private lateinit var addedToBagListener: OnItemAddedToBagListener
}
