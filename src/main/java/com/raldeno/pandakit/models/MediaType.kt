package com.raldeno.pandakit.models

import android.Manifest
import android.os.Build

/** What the media picker may return. */
enum class MediaType {
    IMAGE,
    VIDEO,
    IMAGE_AND_VIDEO
}

/** The runtime permissions needed to read media of [type] from the device. */
fun getPermissions(type: MediaType): Array<String> =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        when (type) {
            MediaType.IMAGE -> arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
            MediaType.VIDEO -> arrayOf(Manifest.permission.READ_MEDIA_VIDEO)
            MediaType.IMAGE_AND_VIDEO -> arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        }
    } else {
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
    }
