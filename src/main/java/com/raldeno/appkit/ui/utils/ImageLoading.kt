package com.raldeno.appkit.ui.utils

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder

/** Loads [url] with Glide after [transformations] adjusts the request (crop, corners ...). */
fun ImageView.load(url: Any?, transformations: (RequestBuilder<Drawable>) -> RequestBuilder<Drawable>) {
    transformations(Glide.with(this).load(url)).into(this)
}
