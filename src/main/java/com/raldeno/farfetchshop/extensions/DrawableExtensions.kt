/*
 * Loads a drawable resource tinted with a color resource, or returns null when the drawable or its
 * mutated copy is unavailable.
 */
package com.raldeno.farfetchshop.extensions

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.raldeno.farfetchshop.RaldenoShopApp

fun Int.getTintedDrawable(color: Int): Drawable? {
    ContextCompat.getDrawable(RaldenoShopApp.context, this)?.let { drawable ->
        drawable.mutate()?.let {
            return DrawableCompat.wrap(it).apply {
                setTint(
                    ContextCompat.getColor(
                        RaldenoShopApp.context,
                        color
                    )
                )
            }
        }
    }
    return null
}
