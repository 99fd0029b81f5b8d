/*
 * Shows a product's sizes in a bottom sheet and reports the user's choice to other screens through
 * a view model shared with the activity. The parameter is decoded lazily from the arguments' JSON;
 * createCustomView builds the views and keeps the price lines and footer in fields, and
 * onViewCreated wires the footer and draws the first state. selectedVariant is the one piece of
 * state: tag clicks change it, and refresh redraws the prices, tags and buttons from it.
 * createCustomView has to run before refresh, which reads the fields it sets.
 */
package com.raldeno.productslice.fragments

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.common.EventObserver
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.ui.fragments.BaseBottomSheetDialogFragment
import com.raldeno.appkit.ui.utils.dp2px
import com.raldeno.appkit.ui.utils.onItemClick
import com.raldeno.appservice.checkout.CheckoutRequest
import com.raldeno.pandakit.navigations.SizeSelectParameter
import com.raldeno.pandakit.navigations.getPageName
import com.raldeno.pandakit.uimodel.BottomButtonsStyle
import com.raldeno.pandakit.uimodel.MerchantSizeVariant
import com.raldeno.pandakit.uimodel.getMerchantSelection
import com.raldeno.pandakit.utils.moshi
import com.raldeno.pandakit.viewmodel.SizeSelectedShareViewModel
import com.raldeno.productslice.R
import com.raldeno.productslice.adapter.size.SizeTagAdapter
import com.raldeno.productslice.databinding.LayoutBottomAtbBtnsBinding
import com.raldeno.productslice.model.SizeSelectUIModel
import com.raldeno.productslice.model.noticeText
import com.raldeno.productslice.ui.updateLayout
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * The size selector of a product (page_size_select), opened with its [SizeSelectParameter]. A
 * picked size goes back to the product page through [SizeSelectedShareViewModel]; the footer adds
 * it to the bag, buys or pre-orders it, or asks to be told when sold-out sizes are back.
 */
class SizeSelectFragment : BaseBottomSheetDialogFragment() {

    /**
     * Scoped to the activity, so other screens of the same activity that use it share this
     * instance and see the events posted here.
     */
    private val sizeSelectedShareViewModel: SizeSelectedShareViewModel by activityViewModel()

    /**
     * Decoded once, from the JSON string stored under Navigator.PARAMETER; a missing argument or
     * JSON that fails to parse gives null instead of throwing.
     */
    private val parameter: SizeSelectParameter? by lazy {
        arguments?.getString(Navigator.PARAMETER)?.let {
            runCatching { moshi.adapter(SizeSelectParameter::class.java).fromJson(it) }.getOrNull()
        }
    }

    /**
     * The variant the footer buttons act on; onViewCreated seeds it from params.curVariant and
     * each tag click replaces it.
     */
    private var selectedVariant: MerchantSizeVariant? = null
    private val sizeTagsAdapter = SizeTagAdapter(42.dp2px.toInt())
    /**
     * Set in createCustomView; refresh reads them, so calling it before the view exists throws.
     */
    private lateinit var priceView: TextView
    private lateinit var strikePriceView: TextView
    private lateinit var footer: LayoutBottomAtbBtnsBinding

    /**
     * Returns null, so no content is built, when the parameter could not be decoded.
     */
    override fun createCustomView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val params = parameter ?: return null
        val context = inflater.context
        val padding = 16.dp2px.toInt()
        // Each line hides itself when its text is null or empty, so a missing name, price or
        // notice takes no space.
        fun text(value: CharSequence?) = TextView(context).apply {
            text = value
            visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            // Brand and product name joined by a space, skipping whichever is null; with both null
            // the line has no text and is hidden.
            addView(text(listOfNotNull(params.brandName, params.productName).joinToString(" ")))
            // Starts hidden; refresh gives it its text, colour and visibility.
            priceView = text(null).also { addView(it) }
            strikePriceView = text(null).also {
                // Adds the strike-through flag while keeping the paint's other flags.
                it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                addView(it)
            }
            addView(text(params.noticeBarInfo?.noticeText))
            addView(RecyclerView(context).apply {
                // Four size tags per row.
                layoutManager = GridLayoutManager(context, 4)
                adapter = sizeTagsAdapter
                // The tags are shown in the order of params.variants, so a position names the variant.
                onItemClick { _, position, _ -> params.variants.getOrNull(position)?.let { onVariantSelected(it) } }
            })
            footer = LayoutBottomAtbBtnsBinding.inflate(inflater, this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Closes the sheet when there is no parameter to show.
        val params = parameter ?: return dismiss()
        footer.updateLayout(params.buttonStyle)
        // Does nothing until a variant has been picked.
        footer.btnAtb.setOnClickListener { selectedVariant?.let { sizeSelectedShareViewModel.addVariantToBag(it) } }
        footer.btnCheckout.setOnClickListener {
            // A pre-order and a buy-now both end in buyNow, which posts a checkout item and closes
            // the sheet.
            if (params.buttonStyle == BottomButtonsStyle.PRE_ORDER) onPreOrderClick() else buyNow()
        }
        footer.btnSaveSize.setOnClickListener {
            // Posts the current choice, if any, and closes the sheet even when nothing was picked.
            selectedVariant?.let { sizeSelectedShareViewModel.selectedVariant.postValue(Event(it)) }
            dismiss()
        }
        footer.btnSubscribe.setOnClickListener {
            // Opens the back-in-stock page only when the parameter carries its arguments.
            params.backInStockParameter?.let { Navigator.current.navigate(getPageName(R.string.page_back_in_stock), it) }
        }
        // Lets another screen close this sheet by posting to dismissVariant; the observer follows
        // the view's lifecycle.
        sizeSelectedShareViewModel.dismissVariant.observe(viewLifecycleOwner, EventObserver { dismiss() })
        // Applied before the first refresh, so the tags and buttons open already matching the
        // preselected size.
        selectedVariant = params.curVariant
        refresh(params)
    }

    /** Picks [variant] and hands it to the product page. */
    fun onVariantSelected(variant: MerchantSizeVariant) {
        // Unlike Save size, a tag click posts the variant at once and keeps the sheet open;
        // refresh then redraws prices, tags and buttons.
        selectedVariant = variant
        sizeSelectedShareViewModel.selectedVariant.postValue(Event(variant))
        parameter?.let { refresh(it) }
    }

    /** A pre-order of the selected size, which checks it out like a buy-now. */
    fun onPreOrderClick() = buyNow()

    private fun buyNow() {
        val params = parameter ?: return
        // Only an in-stock selection checks out; otherwise the click is ignored and the sheet
        // stays open.
        val variant = selectedVariant?.takeIf { it.sizeVariant.isInStock } ?: return
        // Always a quantity of 1; a variant without merchantId is sent with an empty merchant id.
        sizeSelectedShareViewModel.checkoutItem.postValue(
            Event(
                CheckoutRequest.Item(
                    params.productId,
                    variant.merchantId.orEmpty(),
                    1,
                    variant.sizeVariant,
                    variant.getMerchantSelection()
                )
            )
        )
        dismiss()
    }

    /**
     * Recomputes every selection-dependent part of the sheet: price lines from SizeSelectUIModel
     * for the selected size description, the marked tag, and the two purchase buttons, which are
     * enabled only for an in-stock selection.
     */
    private fun refresh(params: SizeSelectParameter) {
        val selected = selectedVariant
        val uiModel = SizeSelectUIModel.fromParameters(params, selected?.sizeVariant?.sizeDescription)
        priceView.text = uiModel.displayPrice
        priceView.setTextColor(ContextCompat.getColor(priceView.context, uiModel.displayPriceColor))
        priceView.visibility = if (uiModel.displayPrice.isNullOrEmpty()) View.GONE else View.VISIBLE
        strikePriceView.text = uiModel.strikeThruPrice
        // The struck-through price shows only when the model reports a discount and also supplies
        // a price to strike.
        strikePriceView.visibility = if (uiModel.hasDiscount && uiModel.strikeThruPrice != null) View.VISIBLE else View.GONE
        // Submits copies with isSelected set, so the adapter gets new items instead of changed
        // ones.
        sizeTagsAdapter.submitList(params.variants.map { it.copy(isSelected = it.variantId == selected?.variantId) })
        val inStock = selected?.sizeVariant?.isInStock == true
        footer.btnAtb.isEnabled = inStock
        footer.btnCheckout.isEnabled = inStock
    }
}
