package com.raldeno.pandakit.uimodel

import com.raldeno.appservice.models.Image
import com.raldeno.pandakit.utils.IMAGE_SIZES_EXTRA_SMALL
import com.raldeno.pandakit.utils.toUrlStrings

/** The URL of the first image at the extra small size; "" without images. */
fun List<Image>?.getExtraSmallImage(): String =
    this?.toUrlStrings(IMAGE_SIZES_EXTRA_SMALL)?.firstOrNull() ?: this?.firstOrNull()?.url.orEmpty()
