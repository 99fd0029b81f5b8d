/*
 * A LinearLayout that holds one merchant's items. It inflates its own layout into itself and sends
 * added children into an inner item list. It also shows a delivery text and has a divider that can
 * be hidden.
 */
package com.raldeno.checkout.ui.confirmation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.raldeno.checkout.R

class MerchantGroupView @JvmOverloads constructor(
    context: Context?,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    private val checkoutMerchantGroupItems: LinearLayout
    private val checkoutMerchantGroupDivider: View
    private val checkoutMerchantGroupEdd: TextView


    init {
        // With attachToRoot set to true, the inflated layout becomes this view's child, so the
        // three lookups below can find their views.
        LayoutInflater.from(context).inflate(R.layout.checkout_merchant_group_view, this, true)

        checkoutMerchantGroupItems = findViewById(R.id.checkoutMerchantGroupItems)
        checkoutMerchantGroupDivider = findViewById(R.id.checkoutMerchantGroupDivider)
        checkoutMerchantGroupEdd = findViewById(R.id.checkoutMerchantGroupEdd)
    }

    /**
     * This overload and the two below send children into the inner item list rather than into this
     * layout.
     */
    override fun addView(child: View) {
        checkoutMerchantGroupItems.addView(child)
    }

    fun addView(child: View?, params: LinearLayout.LayoutParams?) {
        checkoutMerchantGroupItems.addView(child, params)
    }

    public fun addItemView(child: View?) {
        checkoutMerchantGroupItems.addView(child)
    }

    public fun setMerchantShippingCountInfo(eddDate: String) {
        checkoutMerchantGroupEdd.text = eddDate
    }

    public fun setupDivider(isLastItem: Boolean) {
        // Callers pass true for the last group so that no divider follows it.
        checkoutMerchantGroupDivider.visibility = if (isLastItem) View.GONE else View.VISIBLE
    }
}
