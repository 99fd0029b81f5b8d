/*
 * A confirm web view fragment that ignores order-ready callbacks and skips event-bus registration.
 */
package com.raldeno.checkout.ui.payments.webview

class CommonWebViewFragment : ConfirmWebViewFragment<ConfirmWebViewPresenter>() {

    override fun onActivityCheckoutOrderReady() {}

    override fun registerToEventBus(): Boolean = false
}
