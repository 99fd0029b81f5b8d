/*
 * Builds the set of QCUnavailableReason values that explain why a checkout order cannot use QC,
 * for tracking. It checks the order's shipping and billing addresses first, then reads the
 * selected payment method and token from PaymentsRepository. With no selected method, it maps the
 * reasons recorded for the last payment that was not set. With a credit card, it checks the token
 * flags. With any other method, it checks the method against the grand total minus credits from
 * CheckoutRepository. Collecting into a set drops duplicate reasons.
 */
package com.raldeno.checkout.usecases.tracking

import com.raldeno.checkout.data.repositories.checkout.CheckoutRepository
import com.raldeno.checkout.data.repositories.payments.PaymentsRepository
import com.raldeno.checkout.domain.domainmodels.payment.PaymentFailureReason
import com.raldeno.checkout.utils.payments.PaymentMethodHelper
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract.QCUnavailableReason
import com.raldeno.paymentsapi.models.payments.PaymentMethod
import com.raldeno.sdk.models.checkout.CheckoutOrderDTO

import unnamed.SupportedPaymentFailure

/**
 * Both repositories default to their shared getInstance() objects, so every call reads whatever
 * state those singletons hold at that moment.
 */
class QCUnavailableReasonTrackingUseCase(
    private val paymentsRepository: PaymentsRepository = PaymentsRepository.getInstance(),
    private val checkoutRepository: CheckoutRepository = CheckoutRepository.getInstance()
) {

    /**
     * Returns null rather than an empty set when nothing blocks QC, so callers only see non-empty
     * results.
     */
    operator fun invoke(checkoutOrder: CheckoutOrderDTO): Set<QCUnavailableReason>? {
        val qcUnavailableReasons = mutableSetOf<QCUnavailableReason>()

        // A missing address and an address without an id are both treated as invalid.
        if (checkoutOrder.shippingAddress?.id == null) {
            qcUnavailableReasons.add(QCUnavailableReason.InvalidShipping)
        }

        if (checkoutOrder.billingAddress?.id == null) {
            qcUnavailableReasons.add(QCUnavailableReason.InvalidBilling)
        }

        val selectedPaymentMethod = paymentsRepository.selectedPaymentMethod
        val selectedPaymentToken = paymentsRepository.selectedPaymentToken
        if (selectedPaymentMethod == null) {
            // Each recorded failure reason maps to one tracking value; reasons with no counterpart
            // hit else and are dropped by the ?.let.
            paymentsRepository.reasonsLastPaymentNotSet.forEach {
                when (it) {
                    PaymentFailureReason.ABOVE_MAX_THRESHOLD -> QCUnavailableReason.MaxAmountThreshold
                    PaymentFailureReason.BELOW_MIN_THRESHOLD -> QCUnavailableReason.MinAmountThreshold
                    PaymentFailureReason.PAYMENT_APP_NOT_INSTALLED -> QCUnavailableReason.AppNotInstalled
                    PaymentFailureReason.NO_CC_TOKEN -> QCUnavailableReason.NoCCToken
                    PaymentFailureReason.CC_TOKEN_EXPIRED -> QCUnavailableReason.CCTokenExpired
                    PaymentFailureReason.BILLING_SHIPPING_MISMATCH -> QCUnavailableReason.BillingShippingMismatch
                    else -> null
                }?.let(qcUnavailableReasons::add)
            }

            // NoPaymentToken is added on top of the mapped reasons, and only when the user has no
            // stored tokens at all.
            if (paymentsRepository.getAllUserPaymentTokens().isEmpty()) {
                qcUnavailableReasons.add(QCUnavailableReason.NoPaymentToken)
            }
        } else {
            // For cards only the token flags matter; a null token adds nothing, because null ==
            // true is false.
            if (selectedPaymentMethod.type == PaymentMethod.PaymentMethodType.CREDIT_CARD) {
                if (
                    selectedPaymentToken?.tokenExpired == true
                ) {
                    qcUnavailableReasons.add(QCUnavailableReason.CCTokenExpired)
                }
                if (
                    selectedPaymentToken?.forceCvvRequest == true
                ) {
                    qcUnavailableReasons.add(QCUnavailableReason.ForceCVV)
                }
            } else {
                // The method is judged against the amount left after credits; any result other
                // than SupportedPaymentFailure adds no reason.
                PaymentMethodHelper
                    .canBeUsedForPayment(
                        selectedPaymentMethod,
                        checkoutRepository.grandTotalMinusCredits
                    )
                    .let {
                        if (it is SupportedPaymentFailure) {
                            // This uses the same mapping as the no-method branch, with mapNotNull
                            // dropping unmapped reasons.
                            it.supportedPaymentFailureReasons.mapNotNull { supportedPaymentFailureReason ->
                                when (supportedPaymentFailureReason) {
                                    PaymentFailureReason.ABOVE_MAX_THRESHOLD -> QCUnavailableReason.MaxAmountThreshold
                                    PaymentFailureReason.BELOW_MIN_THRESHOLD -> QCUnavailableReason.MinAmountThreshold
                                    PaymentFailureReason.PAYMENT_APP_NOT_INSTALLED -> QCUnavailableReason.AppNotInstalled
                                    PaymentFailureReason.NO_CC_TOKEN -> QCUnavailableReason.NoCCToken
                                    PaymentFailureReason.CC_TOKEN_EXPIRED -> QCUnavailableReason.CCTokenExpired
                                    PaymentFailureReason.BILLING_SHIPPING_MISMATCH -> QCUnavailableReason.BillingShippingMismatch
                                    else -> null
                                }
                            }.let(qcUnavailableReasons::addAll)
                        }
                    }
            }
        }

        if (qcUnavailableReasons.isEmpty()) {
            return null
        }

        return qcUnavailableReasons
    }
}
