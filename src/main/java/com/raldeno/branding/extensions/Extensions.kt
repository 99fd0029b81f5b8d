package com.raldeno.branding.extensions

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import java.util.Locale

/**
 * Follows the layout direction of these resources' configuration, which can differ from the
 * default locale used by the no-receiver isRTL.
 */
fun Resources.isRTL(): Boolean = configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

/**
 * Reads only the JVM default locale, not any view or resource configuration.
 */
fun isRTL(): Boolean = TextUtils.getLayoutDirectionFromLocale(
    Locale.getDefault()
) == View.LAYOUT_DIRECTION_RTL

fun Fragment.contentView(
    compositionStrategy: ViewCompositionStrategy = ViewCompositionStrategy.DisposeOnDetachedFromWindow,
    context: Context? = this.context,
    content: @Composable () -> Unit
): ComposeView? {
    // Null when the fragment has no context, e.g. before attach or after detach, so callers must
    // handle a missing view.
    return context?.let { nonNullContext ->
        ComposeView(nonNullContext).apply {
            setViewCompositionStrategy(compositionStrategy)
            setContent(content)
        }
    }
}

/**
 * getDimensionPixelSize rounds and keeps any non-zero size at least 1px, unlike getSize, which
 * truncates: 2.6px gives 3 here and 2 there.
 */
fun View.dimenToPx(@DimenRes dimen: Int): Int {
    return resources.getDimensionPixelSize(dimen)
}

fun @receiver:ColorRes Int.getColor(context: Context): Int {
    return ContextCompat.getColor(context, this)
}

// Use when it is acceptable to assume a drawable might not exist or to perform your own handling for a null case.
fun Context.getDrawableNullable(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(this, id)

/**
 * Gets the dimension of this @DimenRes, truncated to an Int.
 */
fun @receiver:DimenRes Int.getSize(context: Context) = context.resources.getDimension(this).toInt()

/**
 * Lint is suppressed because the listeners consume touches without calling performClick.
 */
@SuppressLint("ClickableViewAccessibility")
fun TabLayout.removeTouchListener() {
    (getChildAt(0) as? LinearLayout)?.children?.forEach {
        // Consume touches on each tab view
        it.setOnTouchListener { _, _ -> true }
    }
}

/**
 * Walks the ContextWrapper chain until an Activity is found; null when the chain ends without one
 * or the receiver is null.
 */
fun Context?.toActivity(): Activity? = this as? Activity ?: (this as? ContextWrapper)?.baseContext?.toActivity()

fun String.underline(): SpannableString {
    val content = SpannableString(this)
    // The span covers the whole string, from 0 to length.
    content.setSpan(UnderlineSpan(), 0, length, 0)
    return content
}

/**
 * The array is recycled right after action returns, so action must not keep a reference to it.
 */
inline fun TypedArray.withRecycle(action: (self: TypedArray) -> Unit) {
    action.invoke(this)

    recycle()
}

/**
 * Sets the text of a text view <br>
 * The text view will be visible only if the text is not empty or null
 */
fun TextView.withTextOrGone(value: CharSequence?) {
    text = value
    // Both null and empty text hide the view, not just null.
    visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
}
