package com.raldeno.appservice.common

import java.io.Serializable

/** The merchant chosen to sell an item, carried from size selection to bag and checkout. */
data class MerchantSelection(val merchantId: String? = null) : Serializable
