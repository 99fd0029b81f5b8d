/*
 * Pairs each image source with the Android permissions it needs: the camera, or the image-media
 * permissions from getPermissions.
 */
package com.raldeno.accountslice.models

import android.Manifest
import com.raldeno.pandakit.models.MediaType
import com.raldeno.pandakit.models.getPermissions

enum class PidPermission(val permissions: Array<String>) {
    CAMERA(arrayOf(Manifest.permission.CAMERA)), ALBUM_IMAGE(getPermissions(MediaType.IMAGE))
}
