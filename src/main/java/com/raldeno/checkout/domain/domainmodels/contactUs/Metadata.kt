/*
 * Mutable tracking data for contact content, where each nested level defaults to an empty instance
 * rather than null.
 */
package com.raldeno.checkout.domain.domainmodels.contactUs

data class Metadata(
    var tracking: Tracking? = Tracking()
) {
    data class Tracking(
        var properties: Properties? = Properties(),
        var id: String? = null
    ) {
        data class Properties(
            var version: String? = null,
            var parentId: String? = null,
            var publicationDate: String? = null,
            var departments: String? = null,
            var benefits: String? = null
        )
    }
}
