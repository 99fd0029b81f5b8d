/*
 * Binds one selectable size row from views looked up in the given layout. The row has size text
 * with an optional scale abbreviation, an optional standard-size tag, more-info text and an
 * optional different-price block. Each setter touches only its own views, so callers combine them
 * per bind. isSelected is only stored here and changes no view.
 */
package com.raldeno.farfetchshop.features.sizeguide.components

import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.extensions.isRTL
import com.raldeno.branding.utils.StringUtils
import com.raldeno.branding.utils.gone
import com.raldeno.branding.utils.visible
import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.extensions.getColor

/**
 * By default the service is looked up through the factory strategy, passed to checkInstance and
 * then asserted non-null, so a null lookup ends in an exception at construction.
 */
class SelectSizesVH(v: View, private val codeGuardsService: CodeGuardsService = DIFactory.let { factory ->
        val instance = factory.factoryStrategy.getInstanceOf(CodeGuardsService::class.java) as? CodeGuardsService
        factory.checkInstance(instance, CodeGuardsService::class.java)
        instance!!
    }) : RecyclerView.ViewHolder(v) {

    private val sizeTextView: TextView = v.findViewById(R.id.size_guide_selector_size_text_view)
    private val sizeStandardTextView: TextView = v.findViewById(R.id.size_guide_selector_size_standard_text_view)
    private val moreInfoTextView: TextView = v.findViewById(R.id.size_guide_selector_more_info_text_view)
    private val differentPriceValue: TextView = v.findViewById(R.id.size_guide_selector_different_price_value)
    private val differentPriceLayout: View = v.findViewById(R.id.size_guide_selector_different_price_layout)
    private val differentPriceLabel: TextView = v.findViewById(R.id.size_guide_selector_different_price_label)
    var isSelected = false

    fun hideMoreInfoText() {
        moreInfoTextView.gone()
    }

    fun setDifferentPrice(price: String?) {
        // The block shows only when a price is given; with the tailor-fit v3 flag on, the label is
        // hidden and only the value shows.
        differentPriceLayout.visibility = if (price != null) View.VISIBLE else View.GONE
        if (price != null) {
            if (codeGuardsService.isTailorFitV3Enabled) {
                differentPriceLabel.gone()
            }
            differentPriceValue.text = price
        }
    }

    fun setIsSelected(isSelected: Boolean) {
        this.isSelected = isSelected
    }

    fun setMerchantInfoDebug(info: String?) {
        // The suffix is added to whatever the size text already holds; a null info hides the size
        // text instead of showing the suffix.
        sizeTextView.append(" -- ($info)")
        sizeTextView.visibility = if (info == null) View.GONE else View.VISIBLE
    }

    fun setMoreInfoText(@StringRes info: Int) {
        // Zero or a negative value hides the view instead of loading a string.
        if (info > 0) {
            moreInfoTextView.setText(info)
            moreInfoTextView.visible()
        } else {
            moreInfoTextView.gone()
        }
    }

    fun setSizeScale(standardSize: String?) {
        //Hide the tag if the sku don't have tag
        if (TextUtils.isEmpty(standardSize)) {
            sizeStandardTextView.gone()
        } else sizeStandardTextView.visible()

        sizeStandardTextView.apply {
            val resources = context.resources

            // Starting empty means a null size replaces any earlier tag text with nothing.
            var sizeSpantable = SpannableString("")
            standardSize?.let {

                // In right-to-left layouts the dash goes after the size, so it still sits between
                // the size text and the tag.
                val sizeSpan = when (resources.isRTL()) {
                    true -> SpannableString("$standardSize -")
                    else -> SpannableString("- $standardSize")
                }

                StringUtils.setStyle(
                        sizeSpan,
                        com.raldeno.branding.R.style.ds_body,
                        getColor(com.raldeno.branding.R.color.text2),
                        context
                )
                sizeSpantable = SpannableString(TextUtils.concat(sizeSpantable, sizeSpan))
            }
            text = sizeSpantable
        }
    }

    fun setSizeTextView(size: String, scaleAbbreviation: String?) {
        var sizeSpantable = SpannableString(size)

        scaleAbbreviation?.let { abbreviation ->
            sizeTextView.apply {
                val resources = context.resources

                // The abbreviation is padded on the side that faces the size. The concat below
                // puts it before the size in right-to-left layouts and after it otherwise: size
                // "40" with "IT" gives "40 IT" left-to-right.
                val alternativeTextSpan = when (resources.isRTL()) {
                    true -> SpannableString("$abbreviation ")
                    else -> SpannableString(" $abbreviation")
                }

                StringUtils.setStyle(
                        alternativeTextSpan,
                        com.raldeno.branding.R.style.ds_body,
                        getColor(com.raldeno.branding.R.color.text1),
                        context
                )

                sizeSpantable = if (context.resources.isRTL()) SpannableString(TextUtils.concat(alternativeTextSpan, sizeSpantable)) else SpannableString(
                        TextUtils.concat(sizeSpantable, alternativeTextSpan)
                )
            }
        }

        sizeTextView.text = sizeSpantable
    }
}
