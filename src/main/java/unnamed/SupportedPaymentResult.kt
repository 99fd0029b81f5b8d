package unnamed

import androidx.annotation.StringRes
import com.raldeno.checkout.domain.domainmodels.payment.PaymentFailureReason

/**
 * Whether a payment method can pay the current order; a failure lists why not.
 */
sealed class SupportedPaymentResult {
    companion object {
        val Supported: SupportedPaymentResult
            get() = SupportedPaymentSuccess

        /**
         * A failure whose message, when given, explains it to the user.
         */
        fun Unsupported(
            @StringRes messageRes: Int = 0,
            reasons: List<PaymentFailureReason> = listOf(PaymentFailureReason.NOT_SUPPORTED)
        ): SupportedPaymentResult = SupportedPaymentFailure(reasons, messageRes)
    }
}

object SupportedPaymentSuccess : SupportedPaymentResult()

class SupportedPaymentFailure(
    val supportedPaymentFailureReasons: List<PaymentFailureReason>,
    @StringRes val messageRes: Int = 0
) : SupportedPaymentResult()
