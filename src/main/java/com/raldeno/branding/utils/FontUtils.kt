/*
 * Styles SpannableString text with design-system fonts, text sizes, colours and bold typefaces
 * taken from app resources. Both applyStyle overloads style the whole string by calling
 * applyFontFamily and then applyFontSize, and each of those picks its font or size from the style
 * resource id it is given. applyDSBoldStyle picks a regular font by a region code and makes it
 * bold over a given range. applyMBoldStyle sets the bold font and the medium size over a range.
 * Every span is exclusive-exclusive, so text inserted at either edge of a span does not take its
 * style.
 */
package com.raldeno.branding.utils

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import androidx.core.content.res.ResourcesCompat
import com.raldeno.branding.R

class FontUtils {

    companion object {
        @Deprecated("Do not use since applyFont and applyFontSize are deprecated")
        @JvmStatic
        fun applyStyle(
            context: Context,
            finalSpannable: SpannableString,
            textStyleRes: Int,
            textColour: Int
        ) {
            applyFontFamily(context, finalSpannable, textStyleRes)
            applyFontSize(context, finalSpannable, textStyleRes)
            // The colour covers the whole string and is added after the font and size spans. At
            // length 0 the span is empty.
            finalSpannable.setSpan(
                ForegroundColorSpan(textColour),
                0,
                finalSpannable.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        @Deprecated("Do not use since applyFont and applyFontSize are outdated to nto use the Design System standards")
        @JvmStatic
        fun applyStyle(
            context: Context,
            finalSpannable: SpannableString,
            textStyleRes: Int
        ) {
            applyFontFamily(context, finalSpannable, textStyleRes)
            applyFontSize(context, finalSpannable, textStyleRes)
        }

        private fun applyFontFamily(
            context: Context,
            spannable: SpannableString,
            textStyleRes: Int
        ) {
            // Only ds_footnote_bold, ds_body_bold and ds_title get the bold font. Every other id
            // falls back to regular, including ds_body and ids this code does not know.
            val typeface = if (
                textStyleRes != R.style.ds_footnote_bold &&
                textStyleRes != R.style.ds_body_bold &&
                textStyleRes != R.style.ds_title
            ) {
                ResourcesCompat.getFont(context, R.font.ds_basis_regular)
            } else {
                ResourcesCompat.getFont(context, R.font.ds_basis_bold)
            }
            spannable.setSpan(
                CustomTypeFaceSpan(typeface),
                0,
                spannable.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        private fun applyFontSize(
            context: Context,
            spannable: SpannableString,
            textStyleRes: Int
        ) {
            // Font size depends only on the text family, not its weight. Both footnote styles map
            // to font_small and both body styles map to font_medium. Any other id, ds_title
            // included, gives -1, and that value is passed unchanged to AbsoluteSizeSpan.
            val fontSize = when (textStyleRes) {
                R.style.ds_footnote_bold -> {
                    context.resources.getDimensionPixelSize(R.dimen.font_small)
                }
                R.style.ds_footnote -> {
                    context.resources.getDimensionPixelSize(R.dimen.font_small)
                }
                R.style.ds_body -> {
                    context.resources.getDimensionPixelSize(R.dimen.font_medium)
                }
                R.style.ds_body_bold -> {
                    context.resources.getDimensionPixelSize(R.dimen.font_medium)
                }
                else -> -1
            }
            spannable.setSpan(
                AbsoluteSizeSpan(fontSize),
                0,
                spannable.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        @JvmStatic
        fun applyDSBoldStyle(context: Context, finalSpannable: SpannableString, start: Int, end: Int, locale: String) {
            // The match is exact and case-sensitive. For example, "JP" selects Noto Sans, but "jp"
            // or an empty string falls through to the Basis regular font.
            val fontToApply: Int =
                when (locale) {
                    "AE" -> R.font.ds_basis_arabic_regular
                    "CN", "HK" , "JP", "KR" -> R.font.ds_noto_sans_regular
                    else -> R.font.ds_basis_regular
                }

            // Bold comes from asking Typeface.create for the BOLD style of the chosen regular
            // family, not from a separate bold resource. Unlike applyMBoldStyle, no size span is
            // added, so the range keeps its existing size.
            val typeface = Typeface.create(ResourcesCompat.getFont(context, fontToApply), Typeface.BOLD)

            finalSpannable.setSpan(
                CustomTypeFaceSpan(typeface),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        @Deprecated("Do not use this since we have different fonts for different languages")
        @JvmStatic
        fun applyMBoldStyle(context: Context, finalSpannable: SpannableString, start: Int, end: Int) {

            // Here the bold style is requested on a font resource that is already bold. The same
            // font is used for every language.
            val typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.ds_basis_bold), Typeface.BOLD)

            finalSpannable.setSpan(
                CustomTypeFaceSpan(typeface),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // The size span covers the same start and end range as the typeface span above, and it
            // is always font_medium whatever the surrounding text uses.
            val fontSize = context.resources.getDimensionPixelSize(R.dimen.font_medium)
            finalSpannable.setSpan(
                AbsoluteSizeSpan(fontSize),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

    }

}
