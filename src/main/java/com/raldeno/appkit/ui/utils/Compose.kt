/*
 * Compose helpers. One is a click modifier without a press effect. The other loads a URL's image
 * with Glide into observable state: a Glide target writes the bitmap into remembered state, and a
 * DisposableEffect keyed on the URL clears the request when the URL changes or the composable
 * leaves.
 */
package com.raldeno.appkit.ui.utils

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** Clickable without ripple or other press indication. */
fun Modifier.clickNoIndication(onClick: () -> Unit): Modifier = composed {
    // composed gives each use site its own remembered interaction source.
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onClick = onClick
    )
}

/** The image at [url] as a bitmap; null until it is loaded or when loading fails. */
@Composable
fun getImageBitmapState(url: String?): State<ImageBitmap?> {
    val context = LocalContext.current
    // Keyed on url, so a new URL starts again from null instead of showing the old image.
    val state: MutableState<ImageBitmap?> = remember(url) { mutableStateOf(null) }
    DisposableEffect(url) {
        val target = object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                state.value = resource.asImageBitmap()
            }

            // Clearing keeps the last bitmap in state rather than resetting it.
            override fun onLoadCleared(placeholder: Drawable?) = Unit
        }
        // A null url starts no request, and the state stays null.
        if (url != null) Glide.with(context).asBitmap().load(url).into(target)
        onDispose { Glide.with(context).clear(target) }
    }
    return state
}

/**
 * Fixes the JVM name of the getter that Java callers see.
 */
@get:JvmName("imageBitmapStateOf")
val String?.imageBitmapState: State<ImageBitmap?>
    @Composable get() = getImageBitmapState(this)
