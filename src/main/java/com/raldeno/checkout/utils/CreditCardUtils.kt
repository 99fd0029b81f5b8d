/*
 * Turns saved cards and payment tokens into two-line text summaries, picks brand icons and CVV
 * lengths, and checks card numbers with the Luhn sum. creditCardToString and paymentTokenToString
 * each reduce their input to last digits plus expiry month and year, then hand these to
 * formatCardSummary. The Spanned variants wrap the resulting text without adding spans. Icon
 * lookup by payment method id fetches the method from the PaymentsRepository singleton, then
 * delegates to getDrawableId.
 */
package com.raldeno.checkout.utils

import android.content.Context
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils

import com.raldeno.checkout.R
import com.raldeno.checkout.data.repositories.payments.PaymentsRepository
import com.raldeno.checkout.utils.payments.creditcard.CardMask
import com.raldeno.checkout.utils.payments.creditcard.CreditCardTypes
import com.raldeno.paymentsapi.models.payments.CreditCard
import com.raldeno.paymentsapi.models.userspayments.PaymentToken

import kotlin.jvm.JvmStatic

object CreditCardUtils {

    private fun formatCardSummary(contextView: Context,
                                  month: Int,
                                  year: Int,
                                  trackingArguments: String?): String {
        // When trackingArguments is null or empty, the hidden-number line is skipped, but the
        // newline is still appended, so the result starts with a line break. The month is not
        // padded: month 3 with year 27 gives 3/27.
        val text = StringBuilder()
        if (!TextUtils.isEmpty(trackingArguments))
            text.append(contextView.getString(R.string.ffcheckout_fragment_credit_card_hidden_number,
                                              trackingArguments))
        text.append("\n")
            .append(contextView.getString(R.string.ffcheckout_credit_card_list_expiry_date))
            .append(" ").append(month)
            .append("/")
            .append(year)

        return text.toString()
    }

    @JvmStatic
    fun creditCardToString(contextView: Context, creditCard: CreditCard): String {
        val name: String = creditCard.cardName
        // A number of four or more characters keeps only its last four, so 1234567890123456 gives
        // 3456. A shorter number, such as 123, is shown whole.
        val lastDigits: String = if (creditCard.cardNumber.length > 3) {
            creditCard.cardNumber
                .substring(creditCard.cardNumber.length - 4)
        } else {
            creditCard.cardNumber
        }
        return formatCardSummary(contextView, creditCard.cardExpiryMonth, creditCard.cardExpiryYear, lastDigits)
    }

    /** Icon of the card brand with payment method [code]; [style] 1 gives the small icon. */
    @JvmStatic
    @JvmOverloads
    fun getDrawableId(code: String?, style: Int = 0): Int =
        if (style == 1) CreditCardTypes.getSmallIconById(code) else CreditCardTypes.getIconById(code)

    /** Icon of the card brand of the country payment method with [paymentMethodId]. */
    @JvmStatic
    fun getDrawableByPaymentMethodId(paymentMethodId: String?): Int =
        getDrawableId(PaymentsRepository.getInstance().getPaymentMethodById(paymentMethodId)?.code)

    @JvmStatic
    fun getCVVMaxLength(creditCardCode: String?): Int {
        return when (creditCardCode) {
            // Any other code, null included, gets 3.
            CreditCardTypes.AMERICAN_EXPRESS.id -> Constants.CARD_MIN_AMEX_CVV_SIZE
            else -> Constants.CARD_MIN_DEFAULT_CVV_SIZE
        }
    }

    // Luhn checksum over the digits, ignoring spaces
    @JvmStatic
    fun isCreditCardValid(cardNumber: String, cardMask: CardMask): Boolean {
        // minLength is compared with the raw length, spaces included, before the spaces are
        // removed. From the rightmost digit, every second digit is doubled and n / 10 + n % 10
        // adds its digits, so 7 becomes 14 and adds 5. For example, 79927398713 sums to 70, which
        // is divisible by 10, so it passes.
        if (cardNumber.isEmpty().not() && (cardNumber.length >= cardMask.minLength)) {
            var sum: Int
            val cardTemp = cardNumber.replace(" ", "")
            var alternate = false
            sum = 0
            for (i in cardTemp.length - 1 downTo 0) {
                var n = cardTemp[i] - '0'
                if (alternate) {
                    n *= 2
                }
                sum += n / 10 + n % 10
                alternate = !alternate
            }
            sum %= 10
            return sum == 0
        }
        return false
    }

    @JvmStatic
    fun paymentTokenToString(contextView: Context, paymentToken: PaymentToken): String {
        val name: String = paymentToken.holderName
        // The token's stored last digits are used as given, with no trimming of the kind
        // creditCardToString does.
        val lastDigits: String = paymentToken.cardLast4Numbers
        return formatCardSummary(contextView, paymentToken.expiryMonth, paymentToken.expiryYear, lastDigits)
    }

    @JvmStatic
    fun paymentTokenToSpannedString(contextView: Context, paymentToken: PaymentToken): Spanned =
        SpannedString(paymentTokenToString(contextView, paymentToken))

    /**
     * This overload takes a CreditCard and goes through creditCardToString, so its text matches
     * that method's output.
     */
    @JvmStatic
    fun paymentTokenToSpannedString(contextView: Context, creditCard: CreditCard): Spanned =
        SpannedString(creditCardToString(contextView, creditCard))
}
