package com.raldeno.farfetchshop.features.me.address

/** What was done to an address in the address form. */
enum class AddressOperationType {
    ADD,
    EDIT,
    REMOVE,
}
