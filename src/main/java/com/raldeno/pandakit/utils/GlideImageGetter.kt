/*
 * Feeds images into Html-parsed text. getDrawable returns an empty placeholder at once, while a
 * coroutine on the IO dispatcher loads the URL through Glide as a bitmap sized to the TextView's
 * line height. On success the bitmap goes into the placeholder, which takes the bitmap's bounds,
 * and the text is re-assigned on the main thread. On failure the error is only logged and the
 * placeholder stays empty.
 */
package com.raldeno.pandakit.utils

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.widget.TextView

import com.bumptech.glide.RequestManager

import com.raldeno.appkit.logger.Logger

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GlideImageGetter constructor(
    private val scope: CoroutineScope,
    private val res: Resources,
    private val glide: RequestManager,
    private val htmlTextView: TextView
) : Html.ImageGetter {

    override fun getDrawable(url: String): Drawable {
        val size = htmlTextView.lineHeight
        val placeholder = BitmapDrawablePlaceHolder(
            res,
            null,
            htmlTextView.paint.fontMetrics.descent
        )

        scope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            Logger.error("Glide HTML image getter error", throwable)
        }) {
            val request = glide
                .asBitmap()
                .load(url)
                .centerInside()
            // Blocks the IO thread until Glide delivers. The target is a lineHeight square, and
            // centerInside keeps the image within it.
            val image = request.submit(size, size).get()
            val drawable = BitmapDrawable(res, image)
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            placeholder.setDrawable(drawable)
            // The placeholder starts with empty bounds, so the TextView reserves no space for it
            // until these bounds are copied from the bitmap.
            placeholder.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            // Re-setting the text makes the TextView lay out the loaded image
            withContext(Dispatchers.Main) {
                htmlTextView.apply {
                    text = htmlTextView.text
                }
            }
        }

        return placeholder
    }

    class BitmapDrawablePlaceHolder constructor(
        res: Resources,
        bitmap: Bitmap?,
        private val descent: Float
    ) : BitmapDrawable(res, bitmap) {
        private var drawable: Drawable? = null

        fun setDrawable(drawable: Drawable) {
            this.drawable = drawable
        }

        override fun draw(canvas: Canvas) {
            drawable?.let { drawable ->
                canvas.save()
                // A positive descent such as 4f gives -4f and lifts the image 4 pixels. A zero or
                // negative descent leaves it in place.
                val translation = -descent
                if (translation < 0f) {
                    canvas.translate(0f, translation)
                }
                drawable.draw(canvas)
                canvas.restore()
            }
        }
    }
}
