/*
 * Resolves resources through the app context. Strings go through a context configured for
 * LocaleUtil's locale, which is cached until that locale changes, while colours, dimensions,
 * drawables and raw text use the plain app context. It also converts between px, dp and sp using
 * the current display metrics. Each extension form calls its top-level function and carries a
 * JvmName.
 */
package com.raldeno.appkit.ui.utils

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import androidx.compose.ui.unit.Dp
import androidx.core.content.ContextCompat
import com.raldeno.appkit.common.appConfig
import com.raldeno.appkit.utils.LocaleUtil
import java.util.Locale

/**
 * Cache of a single locale and context pair. A locale change replaces it.
 */
private var localizedContext: Pair<Locale, Context>? = null

/** App context whose resources follow the app language rather than the system one. */
val localizedResources: Resources
    get() {
        val locale = LocaleUtil.locale
        localizedContext?.takeIf { it.first == locale }?.let { return it.second.resources }
        val base = appConfig.appContext
        val configuration = Configuration(base.resources.configuration).apply { setLocale(locale) }
        val context = base.createConfigurationContext(configuration)
        localizedContext = locale to context
        return context.resources
    }

/** The string [resId] in the app language, formatted with [formatArgs] when given. */
fun localizedString(@StringRes resId: Int, vararg formatArgs: Any?): String =
    if (formatArgs.isEmpty()) localizedResources.getString(resId)
    else localizedResources.getString(resId, *formatArgs)

/**
 * The JvmName is needed because this extension and the top-level localizedString compile to the
 * same JVM signature. The other JvmNames in this file serve the same purpose.
 */
@JvmName("localizedStringOf")
fun @receiver:StringRes Int.localizedString(vararg formatArgs: Any?): String = localizedString(resId = this, formatArgs = *formatArgs)

/**
 * Colours come from the plain app context, not the localized one.
 */
fun colorInt(@ColorRes id: Int): Int = ContextCompat.getColor(appConfig.appContext, id)

@JvmName("colorIntOf")
fun @receiver:ColorRes Int.colorInt(): Int = colorInt(this)

/**
 * Returns null when the colour resource cannot be resolved.
 */
fun colorStateList(@ColorRes id: Int): ColorStateList? = ContextCompat.getColorStateList(appConfig.appContext, id)

/** Dimension [id] in whole pixels. */
fun dimen(@DimenRes id: Int): Int = appConfig.appContext.resources.getDimensionPixelSize(id)

@JvmName("dimenOf")
fun @receiver:DimenRes Int.dimen(): Int = dimen(this)

/** Dimension [id] as a text size in sp. */
fun dimenSp(@DimenRes id: Int): Float = px2sp(appConfig.appContext.resources.getDimension(id))

fun drawable(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(appConfig.appContext, id)

@JvmName("drawableOf")
fun @receiver:DrawableRes Int.drawable(): Drawable? = drawable(this)

/**
 * Reads the whole resource into memory as UTF-8 text, and use closes the stream even on failure.
 */
fun stringFromRawRes(@RawRes id: Int): String =
    appConfig.appContext.resources.openRawResource(id).bufferedReader().use { it.readText() }

@JvmName("stringFromRawResOf")
fun @receiver:RawRes Int.stringFromRawRes(): String = stringFromRawRes(this)

/**
 * Read again on every access, so it follows configuration changes.
 */
private val displayMetrics get() = appConfig.appContext.resources.displayMetrics

/**
 * For example, 16.dp2px at density 2 is 32f.
 */
val Number.dp2px: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), displayMetrics)

val Dp.dp2px: Float
    get() = value.dp2px

val Number.sp2px: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, toFloat(), displayMetrics)

/**
 * For example, px2dp(32) at density 2 is 16f.
 */
fun px2dp(px: Number): Float = px.toFloat() / displayMetrics.density

@JvmName("px2dpOf")
fun Number.px2dp(): Float = px2dp(this)

/**
 * scaledDensity includes the user's font scale, so sp values differ from dp values when that scale
 * is not 1.
 */
fun px2sp(px: Number): Float = px.toFloat() / (displayMetrics.scaledDensity)

@JvmName("px2spOf")
fun Number.px2sp(): Float = px2sp(this)
