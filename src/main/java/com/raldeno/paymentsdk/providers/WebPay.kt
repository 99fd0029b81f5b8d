/*
 * Runs a web payment by checking the URL and then presenting the "payment-web" route. It receives
 * the outcome as a PaymentEvent on the EventBus, registered at construction and removed by
 * release.
 */
package com.raldeno.paymentsdk.providers

import androidx.fragment.app.Fragment
import com.raldeno.appkit.eventbus.EventBus
import com.raldeno.appkit.navigator.NavMode
import com.raldeno.appkit.navigator.navigator
import com.raldeno.paymentsdk.PaymentData
import com.raldeno.paymentsdk.PaymentEvent
import com.raldeno.paymentsdk.PaymentException
import com.raldeno.paymentsdk.PaymentProvider
import com.raldeno.paymentsdk.PaymentResult

internal class WebPay : PaymentProvider(), PaymentEvent {

    init {
        EventBus.register(PaymentEvent::class, this)
    }

    override fun onPaymentResult(result: PaymentResult?, exception: PaymentException?) {
        if (exception == null) {
            // On success only the extras of the incoming result are carried into a new
            // PaymentResult, and a null result gives null extras.
            getCompletion()?.invoke(PaymentResult(extras = result?.getExtras()), exception)
        } else {
            getCompletion()?.invoke(null, exception)

        }
    }

    override fun release() {
        EventBus.unregister(PaymentEvent::class)
    }

    override fun pay(
        data: PaymentData,
        fragment: Fragment,
        completion: ((PaymentResult?, PaymentException?) -> Unit)?
    ) {
        super.pay(data, fragment, completion)

        val url = data.getUrl()
        // A null or blank URL fails at once without navigating.
        if (url.isNullOrBlank()) {
            completion?.invoke(null, PaymentException.InvalidArguments)
            return
        }

        setPaymentData(data)
        setCompletion(completion)

        fragment.navigator.navigate("payment-web", navMode = NavMode.PRESENT)
    }
}
