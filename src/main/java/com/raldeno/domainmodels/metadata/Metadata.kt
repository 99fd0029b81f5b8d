/*
 * Mutable tracking metadata nested three deep: Metadata holds Tracking, which holds Properties,
 * each created by default.
 */
package com.raldeno.domainmodels.metadata

data class Metadata(
    var tracking: Tracking? = Tracking()
) {
    data class Tracking(
        var properties: Properties? = Properties(),
        var id: String? = null
    ) {
        data class Properties (
            var version: String? = null,
            var parentId: String? = null,
            var publicationDate: String? = null,
            var departments: String? = null,
            var benefits: String? = null
        )
    }
}
