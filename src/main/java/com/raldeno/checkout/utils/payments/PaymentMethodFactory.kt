/*
 * Chooses the details screen for a supported payment method from its enum value and builds it from
 * the screen data and the shared view id. The fragments take different subsets of these inputs:
 * only PayPal gets the saved token and selection state, credit card gets only the view id, and
 * WeChat, Klarna Pay in 4 and Klarna Pay Now get only the method.
 */
package com.raldeno.checkout.utils.payments

import com.raldeno.checkout.ui.payments.PaymentsFragment
import com.raldeno.checkout.ui.payments.creditcard.CreditCardFragment
import com.raldeno.checkout.ui.payments.external.tamara.TamaraPayFragment
import com.raldeno.checkout.ui.payments.external.wechat.WeChatFragment
import com.raldeno.checkout.ui.payments.webview.afterpay.AfterPayFragment
import com.raldeno.checkout.ui.payments.webview.klarnapayinfour.KlarnaPayInFourFragment
import com.raldeno.checkout.ui.payments.webview.klarnapayinthree.KlarnaPayInThreeFragment
import com.raldeno.checkout.ui.payments.webview.klarnapaynow.KlarnaPayNowFragment
import com.raldeno.checkout.ui.payments.webview.paypal.PayPalFragment
import com.raldeno.checkout.utils.payments.supportedPayments.SupportedPaymentMethods

/** Builds the details screen of a payment method; null for methods that have none. */
object PaymentMethodFactory {

    fun createDetailsFor(
        supportedMethod: SupportedPaymentMethods,
        data: PaymentsFragmentData,
        uniqueViewId: String
    ): PaymentsFragment.PaymentBehaviour? {
        val method = data.paymentMethod
        // Every enum value not listed, NOT_SUPPORTED among them, yields null, so callers must
        // handle a method without a details screen.
        return when (supportedMethod) {
            SupportedPaymentMethods.CREDIT_CARD -> CreditCardFragment.newInstance(uniqueViewId)
            SupportedPaymentMethods.PAYPAL -> PayPalFragment.newInstance(method, data.paymentToken, data.isSelected, uniqueViewId)
            SupportedPaymentMethods.WECHAT -> WeChatFragment.newInstance(method)
            SupportedPaymentMethods.AFTERPAY -> AfterPayFragment.newInstance(method, uniqueViewId)
            SupportedPaymentMethods.KLARNA_PAY_IN_4 -> KlarnaPayInFourFragment.newInstance(method)
            SupportedPaymentMethods.KLARNA_PAY_IN_3 -> KlarnaPayInThreeFragment.newInstance(method, uniqueViewId)
            SupportedPaymentMethods.KLARNA_PAY_NOW -> KlarnaPayNowFragment.newInstance(method)
            SupportedPaymentMethods.TAMARA -> TamaraPayFragment.newInstance(method, uniqueViewId)
            else -> null
        }
    }
}
