/*
 * Shows a promotion's title, description and code in three stacked text views and routes taps on
 * the code to a PromotionListener. bindPromotion hides the whole view for a null model and
 * otherwise delegates to bind.
 */
package com.raldeno.pandakit.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.raldeno.appkit.ui.utils.setTextOrGone
import com.raldeno.pandakit.uimodel.PromotionListener
import com.raldeno.pandakit.uimodel.PromotionUIModel

/** A promotion coupon: title, description and code; a tap on the code claims it, a long press copies it. */
class PromotionCouponView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val titleView = TextView(context)
    private val descriptionView = TextView(context)
    private val codeView = TextView(context)

    init {
        orientation = VERTICAL
        addView(titleView)
        addView(descriptionView)
        addView(codeView)
    }

    fun bind(model: PromotionUIModel, listener: PromotionListener) {
        titleView.setTextOrGone(model.title)
        descriptionView.setTextOrGone(model.description)
        codeView.setTextOrGone(model.code)
        // A null code makes both the click and the long press do nothing.
        codeView.setOnClickListener { model.code?.let(listener::onCodeClick) }
        codeView.setOnLongClickListener {
            model.code?.let(listener::onCopyCode)
            // Returning true consumes the long press, so no click follows it.
            true
        }
    }

    /** Hidden without a model. */
    fun bindPromotion(promotionModel: PromotionUIModel?, promotionListener: PromotionListener) {
        // Visibility is set on each call, so a view hidden for a null model reappears when a model
        // arrives.
        isVisible = promotionModel != null
        promotionModel?.let { bind(it, promotionListener) }
    }
}
