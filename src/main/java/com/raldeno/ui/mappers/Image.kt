/*
 * Maps an Image to an ImageSourceUIModel, taking width from size via toInt() and keeping the url.
 */
package com.raldeno.ui.mappers

import com.raldeno.domainmodels.image.Image
import com.raldeno.ui.models.ImageSourceUIModel

fun Image.asUIModel() =
    ImageSourceUIModel(
        width = this.size.toInt(),
        url = this.url
    )
