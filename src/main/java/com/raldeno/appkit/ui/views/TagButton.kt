/*
 * Stacks two centred TextViews vertically in a LinearLayout. The subtitle hides whenever it is set
 * to null or empty text.
 */
package com.raldeno.appkit.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/** A selectable tag showing a title over an optional subtitle. */
class TagButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val titleView = TextView(context).apply { gravity = Gravity.CENTER }
    private val subtitleView = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(titleView)
        addView(subtitleView)
    }

    fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    fun setSubtitle(subtitle: CharSequence?) {
        subtitleView.text = subtitle
        // GONE rather than INVISIBLE, so an empty subtitle takes no space and the title is centred
        // alone. Until setSubtitle is first called, the subtitle stays visible but empty.
        subtitleView.visibility = if (subtitle.isNullOrEmpty()) GONE else VISIBLE
    }
}
