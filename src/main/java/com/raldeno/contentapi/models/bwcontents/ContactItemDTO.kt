/*
 * Holds a serializable contact entry; callers must pass name, value and description, though each
 * may be null.
 */
package com.raldeno.contentapi.models.bwcontents

import java.io.Serializable

data class ContactItemDTO(
    val name: String?,
    val value: String?,
    val description: String?
): Serializable
