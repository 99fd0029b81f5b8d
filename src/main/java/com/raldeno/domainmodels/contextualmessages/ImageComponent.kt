/*
 * Holds an image URL, which may be null.
 */
package com.raldeno.domainmodels.contextualmessages

data class ImageComponent(
    val imageUrl: String?
)
