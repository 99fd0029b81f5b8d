package com.raldeno.appkit.utils

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import com.raldeno.appkit.common.appConfig

/**
 *  Returns current screen height.
 *
 *  @param percentage Percentage of screen height to be returned, 1.0 by default.
 *  @return Current screen height.
 */
fun windowHeight(percentage: Double = 1.0): Double =
    windowMetrics { (_, height) -> height }.times(percentage)

/**
 *  Returns current screen width.
 *
 *  @param percentage Percentage of screen width to be returned, 1.0 by default.
 *  @return Current screen width.
 */
fun windowWidth(percentage: Double = 1.0): Double =
    windowMetrics { (width, _) -> width }.times(percentage)

/**
 * size picks one side from (width, height) in pixels; without a WindowManager, system resource
 * metrics are used.
 */
private fun windowMetrics(size: (Pair<Int, Int>) -> (Int)) =
    (appConfig.context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.run {
        // currentWindowMetrics exists only from API 30; older releases query the default display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            currentWindowMetrics.bounds.let { bounds ->
                size(bounds.width() to bounds.height())
            }
        } else {
            size(DisplayMetrics().also {
                // getRealMetrics reports the full display, system bars included.
                defaultDisplay.getRealMetrics(it)
            }.let { it.widthPixels to it.heightPixels })
        }
    } ?: Resources.getSystem().displayMetrics.let { size(it.widthPixels to it.heightPixels) }
