package com.raldeno.pandakit.models

/** Where a picked image comes from. */
enum class ImageSource {
    ALBUM_IMAGE,
    CAMERA
}
