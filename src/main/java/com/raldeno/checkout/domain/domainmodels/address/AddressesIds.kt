/*
 * Holds the optional, mutable ids of the shipping and billing addresses.
 */
package com.raldeno.checkout.domain.domainmodels.address

data class AddressesIds(
    var shippingAddressId: String? = null,
    var billingAddressId: String? = null
)
