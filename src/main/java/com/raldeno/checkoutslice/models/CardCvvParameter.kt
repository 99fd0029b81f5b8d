package com.raldeno.checkoutslice.models

import com.raldeno.appkit.navigator.Parameterized
import java.io.Serializable

/** Opens the CVV page for a saved card before its payment method can be saved. */
data class CardCvvParameter(val paymentMethodId: String?, val cardId: String?) : Serializable, Parameterized
