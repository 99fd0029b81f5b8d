package com.raldeno.domainmodels.deeplink

/**
 * Sale tier a sales link or push opens.
 */
enum class SalesLevel {
    SALE,
    PRIVATE_SALE,
    VIP_PRIVATE_SALE;

    companion object {
        /** Level for a link path segment, e.g. "privatesale"; anything else is SALE. */
        @JvmStatic
        fun from(value: String?): SalesLevel =
            when (value?.filter { it.isLetter() }?.lowercase()) {
                "privatesale" -> PRIVATE_SALE
                "vipprivatesale" -> VIP_PRIVATE_SALE
                else -> SALE
            }

        /** Level for a push price type, e.g. "PrivateSale" or "private_sale"; anything else is SALE. */
        @JvmStatic
        fun fromPush(value: String?): SalesLevel = from(value)
    }
}
