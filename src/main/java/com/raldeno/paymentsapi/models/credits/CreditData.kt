package com.raldeno.paymentsapi.models.credits

/**
 * @property creditUserId is the credit user id
 * @property cardHolderName is the credit card holder name
 * @property cardNumber is the credit card number
 * @property cardExpiryMonth is the credit card expiry month
 * @property cardExpiryYear is the the credit card expiry year
 * @property cardCvv is the credit card CVV code
 */
class CreditData @JvmOverloads constructor(
    val creditUserId: Long?,
    val cardHolderName: String?,
    val cardNumber: String?,
    val cardExpiryMonth: Int?,
    val cardExpiryYear: Int?,
    val cardCvv: String?,
    val phoneCountryCallingCode: String? = null,
    val phoneNumber: String? = null
)
