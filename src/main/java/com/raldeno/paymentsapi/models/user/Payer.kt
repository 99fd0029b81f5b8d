/*
 * Holds a payer's id, optional email and names, and an address that can be replaced after
 * construction.
 */
package com.raldeno.paymentsapi.models.user

import com.raldeno.paymentsapi.models.addresses.FlatAddress

data class Payer(
    val id: Long,
    val email: String?,
    val firstName: String?,
    val lastName: String?,
    var address: FlatAddress?
)
