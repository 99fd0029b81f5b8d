package com.raldeno.contentapi.models.bwcontents

import java.io.Serializable

/**
 * A text block of the Access dashboard, identified by its custom type.
 */
class Access : Serializable {
    var customType: String? = null
    var text: String? = null
}
