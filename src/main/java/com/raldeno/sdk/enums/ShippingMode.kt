/*
 * Enumerates two shipping modes, ByMerchant and ByBundle, with no attached data.
 */
package com.raldeno.sdk.enums

enum class ShippingMode {
    ByMerchant,

    ByBundle
}
