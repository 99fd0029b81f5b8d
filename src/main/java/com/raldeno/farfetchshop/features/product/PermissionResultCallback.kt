package com.raldeno.farfetchshop.features.product

import androidx.activity.result.ActivityResultCallback

/**
 * Once the notification permission is granted, the subscription that asked for it is retried.
 */
internal class PermissionResultCallback(private val fragment: ProductFragment) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(isGranted: Boolean) {
        if (isGranted) fragment.subscribeToAllPushes()
    }
}
