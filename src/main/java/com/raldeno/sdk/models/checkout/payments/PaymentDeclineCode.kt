/*
 * Lists the reasons a payment charge can be declined; each constant carries an explicit Gson name
 * spelled like itself, so renaming a constant keeps its JSON name.
 */
package com.raldeno.sdk.models.checkout.payments

import com.google.gson.annotations.SerializedName

enum class PaymentDeclineCode {
    @SerializedName("Default")
    Default,

    @SerializedName("NotApplicable")
    NotApplicable,

    @SerializedName("Generic")
    Generic,

    @SerializedName("Refused")
    Refused,

    @SerializedName("InvalidCardDetails")
    InvalidCardDetails,

    @SerializedName("InvalidTransaction")
    InvalidTransaction,

    /**
     * One code covers two causes, so funds and address failures cannot be told apart.
     */
    @SerializedName("InsufficientFundsOrInvalidAddress")
    InsufficientFundsOrInvalidAddress,

    @SerializedName("ThreeDSecure")
    ThreeDSecure
}
