/*
 * Opens the designer page for the product's brand on click; DesignerNameClickListener is the same
 * class under another name.
 */
package com.raldeno.farfetchshop.fragments.products

import android.view.View
import com.raldeno.sdk.models.products.Product

internal class DesignerClickListener (private val fragment: BaseProductFragment<*>,
                                      private val product: Product ) : View.OnClickListener {

    override fun onClick(view: View?) {
        fragment.goToDesignerPage(product.brand)
    }
}

internal typealias DesignerNameClickListener = DesignerClickListener
