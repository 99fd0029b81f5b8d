/*
 * Serializable holder for a single nullable string value.
 */
package com.raldeno.contentapi.models.bwcontents

import java.io.Serializable

data class DisclaimerDTO(
    val value: String?
) : Serializable
