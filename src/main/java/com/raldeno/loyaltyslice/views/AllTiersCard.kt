/*
 * Rebuilds one tier card on every bind. The background is shaped by the card's place in the list
 * and gets a border only on the user's current tier; below it come the optional logo, the tier
 * label and one text row for each benefit and pc benefit, in that order.
 */
package com.raldeno.loyaltyslice.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.raldeno.appkit.ui.utils.dp2px
import com.raldeno.appservice.user.UserTier
import com.raldeno.loyaltyslice.models.AllTiersBenefitModel
import com.raldeno.loyaltyslice.models.AllTiersModel

/** A tier card of the all-tiers page: the tier's logo and label over the benefits it unlocks. */
class AllTiersCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    /** [isTop] and [isBottom] round the outer corners of the first and last cards of the list. */
    fun bind(isTop: Boolean, isBottom: Boolean, currentTier: UserTier?, item: AllTiersModel, width: Int) {
        // Without this, rebinding a reused card would stack the new rows under the old ones.
        removeAllViews()
        // The caller fixes the width, and the height follows the rows.
        layoutParams = ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        val radius = 8.dp2px
        background = GradientDrawable().apply {
            // bgTopColor wins over bgColor when it is set.
            setColor(item.bgTopColor ?: item.bgColor)
            val top = if (isTop) radius else 0f
            val bottom = if (isBottom) radius else 0f
            // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
            // bottom-left. A card that is both top and bottom is rounded on all four corners, and
            // a middle card is square.
            setCornerRadii(floatArrayOf(top, top, top, top, bottom, bottom, bottom, bottom))
            // The stroke is 1 dp and is drawn only when borderColor is set and item.tier equals
            // currentTier.
            item.borderColor?.takeIf { item.tier == currentTier }?.let { setStroke(1.dp2px.toInt(), it) }
        }
        val padding = 16.dp2px.toInt()
        setPadding(padding, padding, padding, padding)
        item.imageRes?.let { res -> addView(ImageView(context).apply { setImageResource(res) }) }
        addView(TextView(context).apply {
            text = item.tierLabel
            setTextColor(item.labelColor)
            setBackgroundColor(item.headerColor)
        })
        (item.benefits + item.pcBenefits).forEach { addView(benefitRow(it)) }
    }

    private fun benefitRow(benefit: AllTiersBenefitModel) = TextView(context).apply {
        text = benefit.title
        // Colors left null keep the TextView defaults.
        benefit.labelTextColor?.let { setTextColor(it) }
        benefit.iconBackgroundColor?.let { setBackgroundColor(it) }
    }
}
