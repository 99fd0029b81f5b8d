package com.raldeno.pandakit.utils

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

/**
 * A blurred copy of the bitmap, e.g. as a backdrop: scaled down by [scale] and blurred with
 * [radius] (at most 25) pixels, which the scaling widens.
 */
@Suppress("DEPRECATION")
fun Bitmap.blur(context: Context, radius: Float = 25f, scale: Float = 0.25f): Bitmap {
    val small = Bitmap.createScaledBitmap(
        this, (width * scale).toInt().coerceAtLeast(1), (height * scale).toInt().coerceAtLeast(1), true
    ).copy(Bitmap.Config.ARGB_8888, true)
    val renderScript = RenderScript.create(context)
    try {
        val input = Allocation.createFromBitmap(renderScript, small)
        val output = Allocation.createTyped(renderScript, input.type)
        ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript)).apply {
            setRadius(radius.coerceIn(0.1f, 25f))
            setInput(input)
            forEach(output)
        }
        output.copyTo(small)
    } finally {
        renderScript.destroy()
    }
    return small
}
