package com.raldeno.accountslice.fragments.feedback

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.raldeno.pandakit.models.MediaType

/**
 * Manages the media (image/video) selection using the ActivityResult API.
 * @param registry The ActivityResultRegistry of the context (Fragment or Activity).
 * @param onSelect The lambda to be executed when a URI is successfully selected.
 */
class MediaLifecycleObserver(
    private val registry: ActivityResultRegistry,
    private val onSelect: (Uri) -> Unit
) : DefaultLifecycleObserver {

    // The lateinit var is initialized in the onCreate method.
    private lateinit var getMedia: ActivityResultLauncher<MediaType>

    /**
     * Launches the media picker for images and videos.
     */
    fun launchMediaPicker() {
        // Valid only after onCreate has registered the launcher; calling earlier throws
        // UninitializedPropertyAccessException because getMedia is lateinit. A cancelled pick
        // yields a null URI, which onSelect never receives.
        getMedia.launch(
            MediaType.IMAGE_AND_VIDEO
        )
    }

    /**
     * Lifecycle method. Registers the ActivityResultLauncher.
     */
    override fun onCreate(owner: LifecycleOwner) {
        // Registers the ActivityResultLauncher using the provided registry.
        getMedia = registry.register(
            "media", // Unique key for the registration.
            owner,
            MediaRetrieveContract(), // The custom contract.
            ActivityResultCallback { uri ->
                // Executes the provided lambda if a URI is returned (i.e., user selected a file).
                uri?.let { onSelect(it) }
            }
        )
    }
}
