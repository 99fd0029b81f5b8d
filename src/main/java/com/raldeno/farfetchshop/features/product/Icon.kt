package com.raldeno.farfetchshop.features.product

import androidx.annotation.DrawableRes

/** A sheet's image: [url], else [drawableRes], shown [height] px tall. */
data class Icon(val url: String?, @DrawableRes val drawableRes: Int?, val height: Int)
