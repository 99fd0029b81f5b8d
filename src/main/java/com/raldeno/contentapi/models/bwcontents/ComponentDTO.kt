/*
 * Serves as an abstract serializable base, giving every subclass a mutable nullable customType
 * that starts as null.
 */
package com.raldeno.contentapi.models.bwcontents

import java.io.Serializable

abstract class ComponentDTO : Serializable {
    var customType: String? = null
}
