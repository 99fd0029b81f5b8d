/*
 * Wraps the platform PickVisualMedia contract so callers pass a MediaType instead of a library
 * request.
 */
package com.raldeno.accountslice.fragments.feedback

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import com.raldeno.pandakit.models.MediaType

/** Picks one image or video from the device, of the [MediaType] asked; the result is its uri, null when cancelled. */
class MediaRetrieveContract : ActivityResultContract<MediaType, Uri?>() {
    private val picker = PickVisualMedia()

    override fun createIntent(context: Context, input: MediaType): Intent {
        // Each MediaType maps to the picker filter of the same scope. The when is exhaustive, so a
        // new MediaType constant must be mapped here before this compiles.
        val type = when (input) {
            MediaType.IMAGE -> PickVisualMedia.ImageOnly
            MediaType.VIDEO -> PickVisualMedia.VideoOnly
            MediaType.IMAGE_AND_VIDEO -> PickVisualMedia.ImageAndVideo
        }
        return picker.createIntent(context, PickVisualMediaRequest(type))
    }

    /**
     * Delegates to the same picker instance that built the intent.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Uri? = picker.parseResult(resultCode, intent)
}
