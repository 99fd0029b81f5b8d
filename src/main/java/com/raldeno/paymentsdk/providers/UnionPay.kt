/*
 * Starts a UnionPay payment through UPPayAssistEx and turns the returned Intent into a completion
 * callback. pay reads the transaction number from the payment parameters, keeps it in
 * transactionNumber, and launches the payment in test or production mode. handleResult, which must
 * run after pay, maps the pay_result extra to success, cancel or failure, and checks a success
 * against that kept number. retry repeats pay with the values the base class returns.
 */
package com.raldeno.paymentsdk.providers

import android.content.Intent
import androidx.fragment.app.Fragment
import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.paymentsdk.PaymentData
import com.raldeno.paymentsdk.PaymentException
import com.raldeno.paymentsdk.PaymentProvider
import com.raldeno.paymentsdk.PaymentResult
import com.unionpay.UPPayAssistEx

internal class UnionPay : PaymentProvider() {

    companion object {

        private const val PRD_ENV: String = "00"    // 生产环境

        private const val TEST_ENV: String = "01"   // 测试环境

        private const val UNION_TN = "tn"

        private const val PAY_RESULT = "pay_result"

        private const val RESULT_DATA = "result_data"

        private const val UNION_PAY_SUCCESS = "success"

        private const val UNION_PAY_CANCEL = "cancel"
    }

    /**
     * Set by pay and read by verifyResult; it stays null until pay runs, so a result handled
     * before then fails verification.
     */
    private var transactionNumber: String? = null

    override fun pay(
        data: PaymentData,
        fragment: Fragment,
        completion: ((PaymentResult?, PaymentException?) -> Unit)?
    ) {
        super.pay(data, fragment, completion)

        this.transactionNumber = data.getParams()?.get(UNION_TN)
        if (transactionNumber.isNullOrBlank()) {
            completion?.invoke(null, PaymentException.InvalidArguments)
            return
        }

        // Only an explicit true selects the test mode; false or null falls back to production.
        val mode = if (KeyValueStore.enableUnionPayTest == true) TEST_ENV else PRD_ENV

        UPPayAssistEx.startPay(fragment.requireActivity(), null, null, transactionNumber, mode)
    }

    override fun retry() {
        pay(getPaymentData(), getFragment(), getCompletion())
    }

    // The payment succeeded only if one of the "key=value" pairs carries the transaction number.
    private fun verifyResult(resultData: String?): Boolean {
        resultData?.split("&")?.forEach {
            val split = it.split("=")
            // The compare ignores case and needs a value after "="; with transactionNumber "123",
            // "a=1&tn=123" passes while "tn" alone does not.
            if (split.size > 1 && split[1].equals(transactionNumber, true)) {
                return true
            }
        }

        return false
    }

    internal fun handleResult(result: Intent) {
        // Without extras no completion is invoked at all, and a missing pay_result goes to the
        // failure branch.
        result.extras?.let {
            when (it.getString(PAY_RESULT)?.lowercase()) {
                UNION_PAY_SUCCESS -> {
                    if (verifyResult(it.getString(RESULT_DATA))) {
                        getCompletion()?.invoke(PaymentResult(), null)
                    } else {
                        getCompletion()?.invoke(null, PaymentException.Failure)
                    }


                }
                UNION_PAY_CANCEL -> getCompletion()?.invoke(null, PaymentException.UserCancel)
                else -> getCompletion()?.invoke(null, PaymentException.Failure)
            }
        }
    }
}
