/*
 * Shares the fragment's product, identified by its product id argument, when the view is clicked.
 */
package com.raldeno.farfetchshop.fragments.products

import android.view.View

internal class ShareClickListener(private val fragment: BaseProductFragment<*>) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.shareIntent(fragment.productIdArgument)
    }

}
