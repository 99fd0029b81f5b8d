package headers

import android.util.Pair
import com.raldeno.checkout.data.repositories.payments.PaymentsRepository
import com.raldeno.checkout.ui.summary.CheckoutSummaryPresenter
import com.raldeno.checkout.utils.Constants
import com.raldeno.sdk.interfaces.FFHeader

/**
 * Sends the payment idempotency key with the requests made while placing an order, read again for
 * each request so a regenerated key is picked up. The flow is 0 for the false flow, 1 otherwise.
 */
internal class RequestsHeaderProvider(
    @Suppress("unused") private val presenter: CheckoutSummaryPresenter,
    @Suppress("unused") private val flow: Int
) : FFHeader {
    override fun getHeader(): Pair<String, String> =
        Pair(Constants.PAYMENT_IDEMPOTENCY_KEY, PaymentsRepository.getInstance().getPaymentHeaderIdempotencyValue())
}
