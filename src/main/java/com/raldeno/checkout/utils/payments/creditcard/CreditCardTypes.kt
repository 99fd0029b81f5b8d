/*
 * Looks up a card brand by its payment method code and returns the brand's large icon, small icon
 * or number input mask, with DEFAULT for a null or unknown code. Each mask is built once, with its
 * entry.
 */
package com.raldeno.checkout.utils.payments.creditcard

import androidx.annotation.DrawableRes
import com.raldeno.checkout.R

/**
 * Shared by DISCOVER, DELTA, ELO, JCB, MASTER_CARD and VISA, each with 19 for both trailing mask
 * arguments.
 */
private val STANDARD_PATTERN = setOf(4, 9, 14)
/**
 * Shared by AMERICAN_EXPRESS, with 17 and 17, and DINERS_CLUB, with 16 and 16.
 */
private val FOUR_SIX_PATTERN = setOf(4, 11)

/**
 * Card brands by payment method code, with their icons and the input mask of their numbers.
 */
enum class CreditCardTypes(
    val id: String,
    @DrawableRes val iconRes: Int,
    @DrawableRes val smallIconRes: Int,
    val mask: CardMask
) {
    // Only DEFAULT uses different large and small icons; each brand reuses one drawable for both.
    // MAESTRO, UNION_PAY and DEFAULT share the four-position set but differ in the last mask
    // argument.
    AMERICAN_EXPRESS("AMEX", R.drawable.checkout_creditcard_amex, R.drawable.checkout_creditcard_amex, CardMask("AMEX", FOUR_SIX_PATTERN, 17, 17)),
    DINERS_CLUB("DC", R.drawable.checkout_creditcard_diners_club, R.drawable.checkout_creditcard_diners_club, CardMask("DC", FOUR_SIX_PATTERN, 16, 16)),
    DISCOVER("DISCOVER", R.drawable.checkout_creditcard_discover, R.drawable.checkout_creditcard_discover, CardMask("DISCOVER", STANDARD_PATTERN, 19, 19)),
    DELTA("DELTA", R.drawable.checkout_creditcard_delta, R.drawable.checkout_creditcard_delta, CardMask("DELTA", STANDARD_PATTERN, 19, 19)),
    ELO("ELO", R.drawable.checkout_creditcard_elo, R.drawable.checkout_creditcard_elo, CardMask("ELO", STANDARD_PATTERN, 19, 19)),
    JCB("JCB", R.drawable.checkout_creditcard_jcb, R.drawable.checkout_creditcard_jcb, CardMask("JCB", STANDARD_PATTERN, 19, 19)),
    MAESTRO("MAESTRO", R.drawable.checkout_creditcard_maestro, R.drawable.checkout_creditcard_maestro, CardMask("MAESTRO", setOf(4, 9, 14, 19), 23, 14)),
    MASTER_CARD("MC", R.drawable.checkout_creditcard_master_card, R.drawable.checkout_creditcard_master_card, CardMask("MC", STANDARD_PATTERN, 19, 19)),
    VISA("VISA", R.drawable.checkout_creditcard_visa, R.drawable.checkout_creditcard_visa, CardMask("VISA", STANDARD_PATTERN, 19, 19)),
    UNION_PAY("UP", R.drawable.checkout_creditcard_union_pay, R.drawable.checkout_creditcard_union_pay, CardMask("UP", setOf(4, 9, 14, 19), 23, 19)),
    DEFAULT("", R.drawable.ic_payment_card, R.drawable.ds_icon_credit_card, CardMask("", setOf(4, 9, 14, 19), 23, 14));

    companion object {
        /**
         * Exact, case-sensitive match on id, so a null id or "visa" in lower case falls back to
         * DEFAULT.
         */
        private fun byId(id: String?): CreditCardTypes = entries.find { it.id == id } ?: DEFAULT

        @JvmStatic
        @DrawableRes
        fun getIconById(id: String?): Int = byId(id).iconRes

        @JvmStatic
        @DrawableRes
        fun getSmallIconById(id: String?): Int = byId(id).smallIconRes

        @JvmStatic
        fun fetchMaskForId(id: String?): CardMask = byId(id).mask
    }
}
