package com.raldeno.domain.models.edd

/**
 * Min and max dates stay unparsed strings, in the form the caller supplies.
 */
data class ServiceTypeDates(
    val serviceTypeId: Int,
    val minDate: String,
    val maxDate: String
) {
    // Service type ids are the character codes of 'E' (69) and 'S' (83)
    val deliveryTypeString: String?
        get() = when (serviceTypeId) {
            // Any other id yields null, so callers must handle a missing label.
            69 -> "Express"
            83 -> "Standard"
            else -> null
        }
}
