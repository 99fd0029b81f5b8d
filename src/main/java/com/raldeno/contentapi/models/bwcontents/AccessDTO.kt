package com.raldeno.contentapi.models.bwcontents

import java.io.Serializable

/**
 * A text block of the Access dashboard, identified by its custom type.
 */
class AccessDTO : Serializable {
    var customType: String? = null
    var text: String? = null
}
