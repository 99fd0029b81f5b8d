/*
 * Holds a Moshi-decoded one-click pre-token response with a result code, message, operator type
 * and nested number data.
 */
package com.raldeno.pandakit.models

import com.raldeno.appkit.navigator.Parameterized
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OneClickPreTokenResult(
    val resultCode: Int?,
    val resultMsg: String?,
    val resultData: PreTokenResult?,
    val operatorType: OperatorType?
) : Parameterized {
    /**
     * The number is nullable, so a missing JSON key decodes to null.
     */
    @JsonClass(generateAdapter = true)
    data class PreTokenResult(
        val number: String?
    ) : Parameterized
}
