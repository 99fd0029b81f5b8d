package com.raldeno.farfetchshop.extensions

import androidx.annotation.ColorRes
import android.graphics.Typeface
import androidx.annotation.DimenRes
import androidx.annotation.FontRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.raldeno.farfetchshop.RaldenoShopApp

/** App-wide resource look-ups through the application context, for code that holds no Context. */
fun getString(@StringRes id: Int, vararg args: Any): String =
    if (args.isEmpty()) RaldenoShopApp.context.getString(id) else RaldenoShopApp.context.getString(id, *args)

fun getDimensionPixelSize(@DimenRes id: Int): Int = RaldenoShopApp.context.resources.getDimensionPixelSize(id)

fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(RaldenoShopApp.context, id)

/** Null when the font cannot be loaded. */
fun getFont(@FontRes id: Int): Typeface? = ResourcesCompat.getFont(RaldenoShopApp.context, id)
