/*
 * Declares the shared contract for a bag row view: a LinearLayout whose variants expose the
 * product image, designer text, a remove click and a row-wide progress overlay with a spinner to
 * show or hide.
 */
package com.raldeno.branding.bag

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

abstract class DSBagItem(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    abstract fun getProductImage(): ImageView
    abstract var designer: CharSequence
    abstract var progressText: CharSequence
    abstract fun getRowItemProgressComponent(): RelativeLayout
    abstract fun setOnRemoveImageView(action: OnClickListener)
    abstract fun showProgressIndicator()
    abstract fun hideProgressIndicator()
}
