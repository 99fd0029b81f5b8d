/*
 * Copies the three known entries of an Alipay result map into read-only properties and can print
 * them back as one line. The init loop matches each key exactly with TextUtils.equals. Keys other
 * than resultStatus, result and memo are ignored, and a key that is absent leaves its property
 * null.
 */
package com.raldeno.checkout.utils.payments

import android.text.TextUtils

class AliPayResult(rawResult: Map<String,String>) {
    companion object {
        private const val RESULT_STATUS_KEY = "resultStatus"
        private const val MEMO_KEY = "memo"
        private const val RESULT_KEY = "result"
    }

    var resultStatus: String? = null
        private set
    var result: String? = null
        private set
    var memo: String? = null
        private set

    init {
        for (key in rawResult.keys) {
            when {
                TextUtils.equals(
                    key,
                    RESULT_STATUS_KEY
                ) -> {
                    resultStatus = rawResult[key]
                }
                TextUtils.equals(
                    key,
                    RESULT_KEY
                ) -> {
                    result = rawResult[key]
                }
                TextUtils.equals(
                    key,
                    MEMO_KEY
                ) -> {
                    memo = rawResult[key]
                }
            }
        }
    }

    /**
     * For status 9000 and no memo this gives resultStatus={9000};memo={null};result={...}, since
     * StringBuilder appends null as the text null.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("${RESULT_STATUS_KEY}")
            .append("={")
            .append(resultStatus)
            .append("};")
        sb.append("${MEMO_KEY}")
            .append("={")
            .append(memo)
            .append("};")
        sb.append("${RESULT_KEY}")
            .append("={")
            .append(result)
            .append("}")
        return sb.toString()
    }

}
