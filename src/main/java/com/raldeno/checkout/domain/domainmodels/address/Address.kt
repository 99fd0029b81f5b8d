/*
 * Mutable holder for the parts of a postal address; every field is a var, so it can be filled in
 * after construction.
 */
package com.raldeno.checkout.domain.domainmodels.address

/**
 * Only addressLine1 and zipCode are non-nullable; city and country start as new instances, not
 * null.
 */
data class Address (
        var id: String? = null,
        var firstName: String? = null,
        var lastName: String? = null,
        var addressLine1: String = "",
        var addressLine2: String? = null,
        var addressLine3: String? = null,
        var vatNumber: String? = null,
        var city: City? = City(),
        var state: StateGeographic? = null,
        var country: Country? = Country(),
        var zipCode: String = "",
        var phone: String? = null,
        var neighbourhood: String? = null,
        var ddd: String? = null,
        var customsClearanceCode: String? = null,
        var identityDocument: String? =null,
        var shortAddress:String? = null,
        var landmark: String? = null
    )
