package com.raldeno.appkit.ui.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.raldeno.appkit.R
import com.raldeno.appkit.ui.utils.dp2px

/** The app's text button: keeps the case of its label. */
class Button @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatButton(context, attrs) {
    init {
        isAllCaps = false
    }
}

/** A TextView whose compound drawables without bounds are drawn at the text size. */
class DrawableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    override fun setCompoundDrawables(left: Drawable?, top: Drawable?, right: Drawable?, bottom: Drawable?) {
        val size = textSize.toInt()
        listOf(left, top, right, bottom).forEach { drawable ->
            if (drawable != null && drawable.bounds.isEmpty) drawable.setBounds(0, 0, size, size)
        }
        super.setCompoundDrawables(left, top, right, bottom)
    }
}

/** A small tag text, optionally framed by a thin border in its text colour. */
class TagLabel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    var showBorder: Boolean = false
        set(value) {
            field = value
            background = if (value) GradientDrawable().apply {
                setStroke(1.dp2px.toInt(), currentTextColor)
                cornerRadius = 2.dp2px
            } else null
        }
}

/** A settings row: its text (android:text) on the start and an optional view on the end. */
class TableCell @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val titleView = TextView(context).apply {
        layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
        setTextColor(ContextCompat.getColor(context, R.color.text1))
    }
    private val trailingContainer = FrameLayout(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = 16.dp2px.toInt()
        setPadding(padding, padding, padding, padding)
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text)).apply {
            titleView.text = getText(0)
            recycle()
        }
        addView(titleView)
        addView(trailingContainer)
    }

    fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    fun setTrailingCustomView(view: View?) {
        trailingContainer.removeAllViews()
        view?.let { trailingContainer.addView(it) }
    }
}
