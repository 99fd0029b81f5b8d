/*
 * Shows an image loaded by Glide inside a Compose Image by turning Glide's callback target into
 * Compose state. The effect keyed on model starts the load into a target that sets the bitmap
 * state, and it clears the request when the model changes or the composable leaves. Until a bitmap
 * arrives, a solid color painter stands in.
 */
package com.raldeno.appkit.ui

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Draws the image [model] (URL, Uri, File or drawable id) loaded with Glide. Until it loads, and
 * when it fails, the area is empty or, with [placeholderTint], filled through that filter.
 */
@Composable
fun GlideAsyncImage(
    modifier: Modifier = Modifier,
    model: Any?,
    contentScale: ContentScale = ContentScale.Fit,
    colorFilter: ColorFilter? = null,
    alpha: Float = DefaultAlpha,
    contentDescription: String? = null,
    placeholderTint: ColorFilter? = null
) {
    val context = LocalContext.current
    // Keyed on model, so a new model resets the bitmap to null and the old image is not shown
    // while the new one loads.
    var bitmap by remember(model) { mutableStateOf<ImageBitmap?>(null) }
    DisposableEffect(model) {
        val target = object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                bitmap = resource.asImageBitmap()
            }

            // After a clear, Glide may reuse the bitmap, so the state must stop referencing it.
            override fun onLoadCleared(placeholder: Drawable?) {
                bitmap = null
            }
        }
        // A null or empty-string model starts no request, so the placeholder stays.
        if (model != null && model != "") Glide.with(context).asBitmap().load(model).into(target)
        // Cancels a load still in flight and releases the bitmap.
        onDispose { Glide.with(context).clear(target) }
    }
    // Copied to a local so the null check can smart-cast the delegated state.
    val loaded = bitmap
    // colorFilter applies only to the loaded image and placeholderTint only to the placeholder. A
    // white fill passed through a tint filter shows the tint color.
    Image(
        painter = if (loaded != null) BitmapPainter(loaded) else ColorPainter(if (placeholderTint != null) Color.White else Color.Transparent),
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = contentScale,
        alpha = alpha,
        colorFilter = if (loaded != null) colorFilter else placeholderTint
    )
}
