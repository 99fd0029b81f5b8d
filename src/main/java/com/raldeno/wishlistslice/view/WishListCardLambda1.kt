/*
 * Exposes a composable lambda that passes an optional bitmap to a private helper, which stretches
 * the image to fill its parent and tags it with a wish-list automation content description.
 */
package com.raldeno.wishlistslice.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.wishlistslice.automation.WishListContentDescription

internal object WishListCardLambda1 {
    // Shows the product bitmap once it has been loaded; draws nothing while it is null.
    val productImage: @Composable (ImageBitmap?) -> Unit = { bitmap ->
        drawWishListImage(bitmap = bitmap)
    }

    @Composable
    private fun drawWishListImage(bitmap: ImageBitmap?) {
        bitmap?.let {
            // The accessibility description stays null, so the only label attached is the
            // automation tag from WishListContentDescription.
            Image(
                bitmap = it, contentDescription = null,
                modifier = Modifier.fillMaxSize().setContentDesc(WishListContentDescription.IV_WISHLIST_PRODUCT_IMAGE.value)
            )
        }
    }
}
