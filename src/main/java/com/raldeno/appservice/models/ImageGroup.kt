package com.raldeno.appservice.models

import java.io.Serializable

/** The images of an item, as the services nest them under "images". */
data class ImageGroup(val images: List<Image>? = null) : Serializable
