package com.raldeno.branding.images

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.raldeno.branding.R

/**
 * An ImageView that applies a blend color to an image.<br>
 * The applied image will only be the available drawable in
 * [AppCompatImageView.getDrawable].
 */
open class FFbBlendImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    @ColorInt
    @JvmField
    public var blendColor: Int = Color.WHITE

    init {
        context.obtainStyledAttributes(attrs, R.styleable.FFbBlendImageView).run {
            // White is used when the attribute is not set.
            blendColor = getColor(R.styleable.FFbBlendImageView_blend_color, Color.WHITE)

            recycle()
        }
        drawable?.setColorFilter(blendColor, PorterDuff.Mode.MULTIPLY)
    }

    private val currentDrawable: Drawable?
        get() {
            // Only the second layer of a TransitionDrawable is blended. Any other drawable type
            // gives null, so nothing is drawn.
            return when (val currentDrawable = drawable) {
                is BitmapDrawable -> {
                    drawable
                }
                is TransitionDrawable -> {
                    (drawable as TransitionDrawable).getDrawable(1)
                }
                else -> null
            }
        }

    override fun onDraw(canvas: Canvas) {
        // In edit mode, or with an unsupported drawable, neither the blend color nor the image is
        // drawn.
        if (!isInEditMode && currentDrawable != null) {
            // If drawable type is bitmap make sure we're not dealing with a recycled bitmap.
            if (currentDrawable is BitmapDrawable) {
                val bitmap = (currentDrawable as? BitmapDrawable)?.bitmap ?: return

                // Drawing a recycled bitmap on a Canvas throws, so the frame is skipped.
                if (bitmap.isRecycled) {
                    return
                }
            }

            // Draw the blend color before super so the image is drawn over it.
            canvas.drawColor(blendColor)

            super.onDraw(canvas)
        }
    }

    /**
     * @param color An int **NOT** in a form of a resource.
     */
    fun setBlendColor(@ColorInt color: Int) {
        blendColor = color
    }

    /**
     * @param colorResource A color int in a form of a resource.
     */
    fun setBlendResourceColor(@ColorRes colorResource: Int) {
        blendColor = ContextCompat.getColor(context, colorResource)
    }

    override fun setImageDrawable(drawable: Drawable?) {
        // A null drawable, or any call in edit mode, leaves the current image unchanged.
        if (drawable != null && !isInEditMode) {
            // The filter keeps the blendColor current at this call. Changing the color later only
            // affects the background until a new image is set.
            drawable.setColorFilter(blendColor, PorterDuff.Mode.MULTIPLY)

            super.setImageDrawable(drawable)
        }
    }

    override fun setImageResource(resId: Int) {
        // Routed through setImageDrawable so resource images get the same color filter.
        setImageDrawable(ContextCompat.getDrawable(context, resId))
    }
}
