/*
 * Wraps Glide's Compose GlideImage in a design-system composable that loads an image from any
 * model Glide accepts and passes each styling argument through unchanged. Callers use shorter
 * parameter names that are mapped on the way.
 */
package com.raldeno.branding.ds.compose.atoms

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.layout.ContentScale
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.Placeholder

/**
 * The opt-in is required because GlideImage is marked with ExperimentalGlideComposeApi.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun DSGlideImage(
    modifier: Modifier = Modifier,
    model: Any?,
    contentDescription: String? = null,
    scale: ContentScale = ContentScale.Fit,
    alignment: Alignment = Alignment.Center,
    alpha: Float = DefaultAlpha,
    filter: ColorFilter? = null,
    placeholder: com.bumptech.glide.integration.compose.Placeholder? = null,
    failure: com.bumptech.glide.integration.compose.Placeholder? = null,
) {
    // Here scale becomes contentScale and filter becomes colorFilter, while placeholder goes to
    // loading and is shown while the request runs.
    GlideImage(
        model = model,
        contentDescription = contentDescription,
        modifier = modifier,
        alignment = alignment,
        contentScale = scale,
        alpha = alpha,
        colorFilter = filter,
        loading = placeholder,
        failure = failure
    )
}
