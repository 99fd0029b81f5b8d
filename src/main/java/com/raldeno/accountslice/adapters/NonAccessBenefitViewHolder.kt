/*
 * Fills one benefit row from a NonAccessBenefitItem, choosing between two styles. The tag's look
 * depends on isPrivateClientBenefit, while text colour, icon tint and clickability depend on
 * isEnabled. Each branch sets or resets the same views because RecyclerView reuses a holder for
 * other items, and a value left from an earlier item would otherwise show. Only an enabled row
 * forwards taps, passing the item's tier and type to NonAccessActions.openBenefitDetail.
 */
package com.raldeno.accountslice.adapters

import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.accountslice.R
import com.raldeno.accountslice.databinding.ItemNonAccessBenefitBinding
import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.appkit.ui.utils.dimen
import com.raldeno.appkit.ui.utils.load
import com.raldeno.appkit.ui.utils.setTextOrInvisible
import com.raldeno.accountslice.models.CardData
import com.raldeno.appservice.user.UserTier

class NonAccessBenefitViewHolder(
    private val binding: ItemNonAccessBenefitBinding,
    private val actions: NonAccessActions
) : RecyclerView.ViewHolder(
    binding.root
) {

    /**
     * Builds a new rounded background on every call. When the colour is null the fill is never
     * set, so only the corner radius applies.
     */
    private fun buildGradientDrawable(@ColorInt color: Int?) = GradientDrawable().apply {
        color?.let { setColor(it) }
        cornerRadius = dimen(R.dimen.spacing_XS_PLUS).toFloat()
    }

    fun bind(item: NonAccessBenefitItem) {
        with(binding) {
            ivBenefit.load(item.icon)
            tvBenefit.text = item.getFormatLabel()
            tvTag.setTextOrInvisible(item.tag)
            viewTriangle.isVisible = item.isPrivateClientBenefit
            if (item.isPrivateClientBenefit) {
                item.tagIcon?.let {
                    tvTag.setCompoundDrawablesWithIntrinsicBounds(
                        it,
                        null,
                        null,
                        null
                    )
                }
                // Private-client tags take their colour from the PRIVATE_CLIENT entry of CardData
                // rather than from the item. If getInstance returns null, the tag gets a fill-less
                // rounded background.
                tvTag.background = buildGradientDrawable(
                    CardData.getInstance(
                        UserTier.PRIVATE_CLIENT
                    )?.benefitDarkColor
                )
            } else {
                // Clears any start drawable that a reused holder may still carry from a
                // private-client item.
                tvTag.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    null,
                    null
                )
                tvTag.background = buildGradientDrawable(item.benefitDarkColor)
            }
            ivDefault.isVisible = !item.isEnabled
            if (item.isEnabled) {
                tvBenefit.setTextColor(colorInt(R.color.text1))
                // Drops the tint from an earlier bind first, so an item whose benefitColor is null
                // shows its icon untinted.
                ivBenefit.clearColorFilter()
                item.benefitColor?.toInt()?.let { color ->
                    ivBenefit.setColorFilter(color)
                }
                root.setOnClickListener {
                    actions.openBenefitDetail(item.tier, item.type)
                }
            } else {
                tvBenefit.setTextColor(colorInt(R.color.text4))
                ivBenefit.setColorFilter(colorInt(R.color.text4))
                // Removes the listener so that a disabled row reused from an enabled one cannot
                // open a benefit detail.
                root.setOnClickListener(null)
            }
        }
    }
}
