/*
 * Draws the product share poster from a PosterData. An optional cover image fills the height the
 * text leaves free, and a padded column below lists the product text and the page link.
 */
package com.raldeno.pandakit.socialshare

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import com.raldeno.appkit.ui.compose.Spacing_M
import com.raldeno.appkit.ui.compose.fillBg
import com.raldeno.appkit.ui.compose.text1
import com.raldeno.appkit.ui.compose.text2
import com.raldeno.appkit.ui.compose.textStyle

/** The share poster of a product: its cover over the brand, name, price and page link. */
@Composable
fun PDPPosterContent(posterData: PosterData) {
    val info = posterData.info
    Column(modifier = Modifier.fillMaxSize().background(fillBg)) {
        // Without a cover no image is placed, so the text column sits at the top and the fillBg
        // background shows below it. With a cover, weight(1f) gives the image all the height the
        // text does not use.
        posterData.cover?.let {
            Image(
                bitmap = it.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().weight(1f),
                contentScale = ContentScale.Crop,
            )
        }
        Column(modifier = Modifier.fillMaxWidth().padding(Spacing_M)) {
            // A missing brand, name or price is skipped rather than shown as a blank line. The
            // link below is always shown, in the secondary text colour.
            listOfNotNull(info.brandName, info.productName, info.price).forEach {
                Text(text = it, color = text1, style = textStyle.label)
            }
            Text(text = info.link, color = text2, style = textStyle.label)
        }
    }
}
