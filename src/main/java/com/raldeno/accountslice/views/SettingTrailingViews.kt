package com.raldeno.accountslice.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import com.raldeno.accountslice.R
import com.raldeno.appkit.ui.compose.icon_Size_XS
import com.raldeno.appkit.ui.compose.textStyle

/** The cache size shown at the end of the clear-cache row. */
@Composable
fun CacheSizeView(cacheSize: String) {
    Text(text = cacheSize, style = textStyle.bodyStyle, color = colorResource(R.color.text3))
}

/** The chevron at the end of the star project row, which opens the skin switch page. */
@Composable
fun StarTableTrailingCustomView() {
    Image(
        modifier = Modifier.size(icon_Size_XS),
        painter = painterResource(R.drawable.ic_chevron_right),
        contentDescription = null,
    )
}
