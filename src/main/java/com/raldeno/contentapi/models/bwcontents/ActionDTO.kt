/*
 * Holds a serializable title and action string pair, each defaulting to empty.
 */
package com.raldeno.contentapi.models.bwcontents

import java.io.Serializable

class ActionDTO(
    var title: String = "",
    var action: String = ""
): Serializable
