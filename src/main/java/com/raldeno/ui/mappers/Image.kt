package com.raldeno.ui.mappers

import com.raldeno.domainmodels.image.Image
import com.raldeno.ui.models.ImageSourceUIModel

fun Image.asUIModel() =
    ImageSourceUIModel(
        size = this.size.toInt(),
        source = this.url
    )
