/*
 * Draws a product thumbnail as a padded box filled with a background colour, with the bitmap drawn
 * over it when one is given. When the bitmap is null, only the empty coloured box shows, so the
 * slot keeps its size while no image is present.
 */
package com.raldeno.pandakit.product

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import com.raldeno.appkit.ui.compose.Fill6
import com.raldeno.appkit.ui.compose.Spacing_S
import com.raldeno.pandakit.automation.PandaKitContentDescription

@Composable
@Suppress("ModifierNotUsedAtRoot")
fun ProductThumbnail(bitmap: ImageBitmap?) = Box(
    modifier = Modifier
        .padding(
            horizontal = THUMB_HORIZONTAL_PADDING,
            vertical = Spacing_S,
        )
        .fillMaxSize()
        .background(Fill6),
    contentAlignment = Alignment.TopStart
) {
    bitmap?.let {
        // Crop scales the image to cover the whole box and cuts off the overflow, so the aspect
        // ratio is kept and no empty bands appear.
        Image(
            bitmap = bitmap,
            contentDescription = PandaKitContentDescription.IV_PRODUCT_IMAGE.value,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
    }
}
