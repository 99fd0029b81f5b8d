/*
 * Describes a payment method read from JSON by Gson, where each SerializedName maps a JSON key
 * onto a property, sometimes under another name, such as min onto minimumAllowed. Properties start
 * with defaults that stay in place when a key is absent. Implementing Serializable, together with
 * the Serializable schema entries, lets instances travel through Java serialization.
 */
package com.raldeno.paymentsapi.models.payments

import com.raldeno.paymentsapi.apiclient.JSONRequired
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PaymentMethod : Serializable {

    enum class PaymentMethodType {
        @SerializedName("CreditCard") CREDIT_CARD,
        @SerializedName("CustomerAccount") CUSTOMER_ACCOUNT,
        @SerializedName("LocalPayment") LOCAL_PAYMENT
    }

    @SerializedName("code")
    var code: String = ""

    /**
     * Without a min key the lower bound is Float.MIN_VALUE, the smallest positive Float and not a
     * negative number; without max the upper bound is Float.MAX_VALUE.
     */
    @SerializedName("min")
    var minimumAllowed: Float = Float.MIN_VALUE

    @SerializedName("max")
    var maximumAllowed: Float = Float.MAX_VALUE

    @JSONRequired
    @SerializedName("id")
    var id: String? = null

    @SerializedName("type")
    var type: PaymentMethodType? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("instalments")
    var instalments: List<Int>? = null

    @SerializedName("paymentOptions")
    var paymentOptions: List<String> = emptyList()

    @SerializedName("supportsInstallments")
    var supportsInstallments: Boolean? = null

    @SerializedName("isTokenizationActive")
    var isTokenizationActive: Boolean? = null

    @SerializedName("schema")
    var schema: List<PaymentMethodSchema>? = null

}
