package com.raldeno.branding.ds.compose.atoms

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.size.Size
import coil3.svg.SvgDecoder

/**
 * Composable function for displaying images using Coil library.
 * It handles both regular images and SVG images by adjusting the settings necessary for SVG decoding.
 *
 * @param modifier Modifier for styling the image.
 * @param model Any model to load the image (e.g., URL, resource ID, etc.).
 * @param contentDescription Description of the image for accessibility purpose.
 * @param contentScale Image scaling strategy.
 * @param alignment Image alignment within its bounds.
 * @param alpha Image opacity.
 * @param colorFilter Filter for tinting the image.
 * @param size Size of the image request.
 */
@Composable
fun DSImage(
    modifier: Modifier = Modifier,
    model: Any?,
    contentDescription: String? = null,
    contentScale: ContentScale = ContentScale.Fit,
    alignment: Alignment = Alignment.Center,
    alpha: Float = 1.0f,
    colorFilter: ColorFilter? = null,
    size: Size? = null
) {
    val context = LocalContext.current
    // The request is rebuilt when model or size changes; a new context alone keeps the
    // remembered request.
    val imageRequest = remember(model, size) {
        ImageRequest.Builder(context)
            .data(model)
            .apply {
                // SVG decoding is chosen only for String models ending in lowercase ".svg"; a Uri,
                // an uppercase extension or a query after the extension uses the default decoders.
                if (model is String && model.endsWith(".svg")) {
                    decoderFactory(SvgDecoder.Factory())
                }
            }
            .crossfade(true)
            .apply {
                // With no explicit size, Coil's own size resolution applies.
                if (size != null) {
                    size(size)
                }
            }
            .build()
    }

    AsyncImage(
        model = imageRequest,
        contentDescription = contentDescription,
        modifier = modifier,
        alignment = alignment,
        contentScale = contentScale,
        alpha = alpha,
        colorFilter = colorFilter,
    )
}
