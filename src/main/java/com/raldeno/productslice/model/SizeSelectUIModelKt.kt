/*
 * Builds the notice bar text for a SizeSelectNotice. The text reads as a bold short description, a
 * space, the description, then a space and an underlined call to action. The notice type decides
 * which texts and which call-to-action string are used.
 */
@file:JvmName("SizeSelectUIModelKt")

package com.raldeno.productslice.model

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.UnderlineSpan
import androidx.annotation.StringRes
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.utils.boldSpan
import com.raldeno.pandakit.navigations.SizeSelectNotice
import com.raldeno.productslice.R

val SizeSelectNotice.noticeText: CharSequence
    get() {
        val builder = SpannableStringBuilder()
        // The when has no else branch, so it must name every Type. FINAL_SALE, CATEGORY and
        // FASHION_CONCIERGE share the notice's own title and message with the same call to action.
        val (shortDesc, description, cta) = when (type) {
            SizeSelectNotice.Type.FINAL_SALE -> {
                Triple(title, message, R.string.product_pdp_findOutMore)
            }
            // Price-difference notices ignore the notice's title and message and use fixed strings
            // only.
            SizeSelectNotice.Type.PRICE_DIFF -> {
                Triple(localizedString(R.string.product_product_info_promise_price_title),
                    localizedString(R.string.product_pdp_disclaimer_of_price_size_info),
                    R.string.product_pdp_sizesSelectorDuplicatesPartnerCTA)
            }
            SizeSelectNotice.Type.PRE_ORDER -> {
                Triple(localizedString(R.string.pandakit_pdp_preorder_atb_text_one),
                    localizedString(R.string.pandakit_pdp_preorder_atb_text_two, message),
                    R.string.pandakit_pdp_preorder_atb_text_three)
            }
            SizeSelectNotice.Type.CATEGORY -> {
                Triple(title, message, R.string.product_pdp_findOutMore)
            }
            SizeSelectNotice.Type.FASHION_CONCIERGE -> {
                Triple(title, message, R.string.product_pdp_findOutMore)
            }
        }

        builder.append(shortDesc.boldSpan())
        builder.append(" ")
        builder.append(description)
        builder.appendFindMore(cta)
        return builder
    }

/** Appends the call-to-action after a space, underlined like a link. */
private fun SpannableStringBuilder.appendFindMore(@StringRes cta: Int) {
    append(" ")
    // Only the call-to-action text carries the underline. The leading space stays plain, and the
    // exclusive span does not stretch over text appended later.
    append(localizedString(cta), UnderlineSpan(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}
