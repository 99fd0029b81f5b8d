package com.raldeno.branding.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.raldeno.branding.R

/** View helpers shared by the design system widgets. */
object ViewUtils {

    private const val HOME_COLOR_WHITE = "white"
    private const val HOME_COLOR_BLACK = "black"

    private val appContext: Context by lazy {
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
    }

    /** Shows the text, or hides the view when the text is null or empty. */
    @JvmStatic
    fun setVisibilityAndText(textView: TextView, text: CharSequence?) {
        if (text.isNullOrEmpty()) {
            textView.visibility = View.GONE
        } else {
            textView.text = text
            textView.visibility = View.VISIBLE
        }
    }

    /** Colour resource for a home module colour name ("white" or "black"), else [defaultColor]. */
    @JvmStatic
    @ColorRes
    fun parseHomeTextColor(color: String?, @ColorRes defaultColor: Int): Int = when (color?.lowercase()) {
        HOME_COLOR_WHITE -> R.color.text3
        HOME_COLOR_BLACK -> R.color.text1
        else -> defaultColor
    }

    @JvmStatic
    fun setHomeModuleTextColor(textView: TextView, color: String?, @ColorRes defaultColor: Int) {
        textView.setTextColor(ContextCompat.getColor(textView.context, parseHomeTextColor(color, defaultColor)))
    }

    /** Parses a colour string such as "#FFFFFF", falling back to [defaultColor] when it is empty or invalid. */
    @JvmStatic
    @ColorInt
    fun parseColor(color: String?, @ColorRes defaultColor: Int): Int = try {
        if (color.isNullOrBlank()) ContextCompat.getColor(appContext, defaultColor) else Color.parseColor(color)
    } catch (e: IllegalArgumentException) {
        ContextCompat.getColor(appContext, defaultColor)
    }

    /** Pixels for the given dp value, rounded down. */
    @JvmStatic
    fun dipFromPx(dp: Float): Int = pxFromDp(dp).toInt()

    @JvmStatic
    fun pxFromDp(dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)

    /** The view's top-left corner in its window; a null view yields {0, 0}. */
    @JvmStatic
    fun getViewWindowLocation(view: View?): IntArray {
        val location = IntArray(2)
        view?.getLocationInWindow(location)
        return location
    }

    /** Distance from the top of a shown anchor view to the bottom of its window, or 0. */
    @JvmStatic
    fun getAnchorViewPosition(view: View?): Int {
        if (view == null || !view.isShown) return 0
        return view.rootView.height - getViewWindowLocation(view)[1]
    }
}
