/*
 * Gives a fragment a camera-or-album chooser with a camera permission check. The implementer must
 * be a Fragment, since the default methods cast this to one. configureObserver wires the album
 * picker into the fragment's lifecycle. showSelectPicBottomSheet opens a two-item dialog that
 * either checks the camera permission before openCamera or launches the stored media picker.
 */
package com.raldeno.pandakit.imagepick

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.raldeno.accountslice.fragments.feedback.MediaLifecycleObserver
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.utils.showToast
import com.raldeno.pandakit.R
import com.raldeno.pandakit.models.ImageSource

/**
 * Request code sent with the camera permission request; the answer arrives in the activity's
 * permission callback.
 */
private const val CAMERA_PERMISSION_REQUEST = 0x1CA

/** A fragment that lets the user add an image from the camera or the album. */
interface ImagePickAdapter {
    var mediaObserver: MediaLifecycleObserver?

    fun openCamera()

    @StringRes
    fun getPermissionReminderRes(imageSource: ImageSource): Int

    /** Registers the album picker; call from onCreate. Each picked image goes to [onSelect]. */
    fun configureObserver(onSelect: (Uri) -> Unit) {
        val fragment = this as Fragment
        mediaObserver = MediaLifecycleObserver(fragment.requireActivity().activityResultRegistry, onSelect)
            .also { fragment.lifecycle.addObserver(it) }
    }

    fun showSelectPicBottomSheet() {
        val fragment = this as Fragment
        val options = arrayOf(
            localizedString(R.string.pandakit_image_pick_camera),
            localizedString(R.string.pandakit_image_pick_album)
        )
        // Item 0 is the camera; any other item launches the album picker, which does nothing if
        // configureObserver was never called.
        AlertDialog.Builder(fragment.requireContext())
            .setItems(options) { _, which -> if (which == 0) pickFromCamera(fragment) else mediaObserver?.launchMediaPicker() }
            .show()
    }

    private fun pickFromCamera(fragment: Fragment) {
        val activity = fragment.requireActivity()
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera()
        } else {
            // Without permission the user sees a reminder toast and the system request, but
            // openCamera is not called on this path.
            activity.showToast(getPermissionReminderRes(ImageSource.CAMERA))
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), CAMERA_PERMISSION_REQUEST)
        }
    }
}
