/*
 * Derives the display text, icon and call-to-action of a BaseShoppingRebate through private
 * extension properties keyed on its type. TASK rebates use fixed localized strings and a bundled
 * drawable. ACCESS rebates get a bundled drawable and a localized CTA label but read their other
 * text from ShoppingRebateCustom like any other type. Whenever a field comes from
 * ShoppingRebateCustom and the rebate is not that subclass, the result is null. The icon URL and
 * CTA link come only from ShoppingRebateCustom, whatever the type.
 */
package com.raldeno.checkoutslice.models

import android.net.Uri
import androidx.core.net.toUri
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.checkoutslice.R
import com.raldeno.pandakit.content.models.BaseShoppingRebate
import com.raldeno.pandakit.content.models.ShoppingRebateCustom
import com.raldeno.pandakit.content.models.getSource

private val BaseShoppingRebate.title: String?
    get() {
        return when (type) {
            // The two localized lines are joined with a newline so the title shows on two lines.
            BaseShoppingRebate.Type.TASK ->
                localizedString(R.string.checkout_order_confirm_gamification_title_line1) +
                    "\n" +
                    localizedString(R.string.checkout_order_confirm_gamification_title_line2)

            else ->
                (this as? ShoppingRebateCustom)?.titleText
        }
    }

private val BaseShoppingRebate.iconUrl: String?
    get() {
        return (this as? ShoppingRebateCustom)?.iconMedia?.assets?.getSource()
    }

/**
 * Only TASK and ACCESS map to a bundled drawable; every other type yields null.
 */
private val BaseShoppingRebate.iconRes: Int?
    get() {
        return when (type) {
            BaseShoppingRebate.Type.TASK ->
                R.drawable.ic_rebate_task

            BaseShoppingRebate.Type.ACCESS ->
                R.drawable.ic_rebate_access

            else -> null
        }
    }

private val BaseShoppingRebate.description: String?
    get() {
        return when (type) {
            BaseShoppingRebate.Type.TASK ->
                localizedString(R.string.checkout_order_confirm_gamification_desc)

            else ->
                (this as? ShoppingRebateCustom)?.descriptionText
        }
    }

private val BaseShoppingRebate.ctaTitle: String?
    get() {
        return when (type) {
            BaseShoppingRebate.Type.TASK ->
                localizedString(R.string.checkout_order_confirm_gamification_cta)

            BaseShoppingRebate.Type.ACCESS ->
                localizedString(R.string.checkout_order_confirm_access_cta)

            else ->
                (this as? ShoppingRebateCustom)?.ctaText
        }
    }

/**
 * A rebate that is not a ShoppingRebateCustom, or has no ctaUrl, gives null instead of a Uri.
 */
private val BaseShoppingRebate.ctaLink: Uri?
    get() {
        return (this as? ShoppingRebateCustom)?.ctaUrl?.toUri()
    }
