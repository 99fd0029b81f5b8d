/*
 * Loads a drawable and returns a tinted copy. injectTint resolves a color resource id, and
 * injectTintValue applies a color int directly. A null context or a missing drawable gives null,
 * and a null color returns the wrapped copy untinted.
 */
package com.raldeno.branding.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

object DrawableTintUtils {
    fun injectTint(context: Context?, drawableId: Int, colorId: Int?): Drawable? {
        return if (context != null) {
            // mutate gives this drawable its own state, so the tint does not reach other drawables
            // loaded from the same resource.
            ContextCompat.getDrawable(context, drawableId)?.let { drawable ->
                DrawableCompat.wrap(drawable).mutate().also { result ->
                    colorId?.let {
                        DrawableCompat.setTint(result, ContextCompat.getColor(context, colorId))
                    }
                }
            }
        } else {
            null
        }
    }

    fun injectTintValue(context: Context?, drawableId: Int, colorValue: Int?): Drawable? {
        return if (context != null) {
            ContextCompat.getDrawable(context, drawableId)?.let { drawable ->
                DrawableCompat.wrap(drawable).mutate().also { result ->
                    colorValue?.let { DrawableCompat.setTint(result, colorValue) }
                }
            }
        } else {
            null
        }
    }
}
