package com.raldeno.farfetchshop.features.authentication

import com.raldeno.toolkit.rx.RxResult
import io.reactivex.rxjava3.functions.Consumer

/**
 * Drives [fragment] from a sign-in result stream: loading while it runs, then finishes or reports
 * the failure. [signInMethod] is the method the stream signs in with (2 is Facebook).
 */
class AuthenticationResultObserver(
    private val fragment: BaseAuthenticationFragment<*>,
    val signInMethod: Int
) : Consumer<RxResult<*>> {
    override fun accept(result: RxResult<*>) {
        fragment.showMainLoading(result.status == RxResult.Status.LOADING)
        when (result.status) {
            RxResult.Status.SUCCESS -> fragment.onAuthenticationFinished()
            RxResult.Status.ERROR -> fragment.onAuthenticationFailed(result.requestError)
            else -> Unit
        }
    }
}
