/*
 * Row-shaped LinearLayout whose children are created once in init and later filled by setup: a
 * start icon, a column with the title and tag, and an end icon. setup sets the texts and images,
 * hides an empty tag, applies the CARD background and makes the whole row run sectionClick.
 */
package com.raldeno.branding.ds.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.raldeno.branding.DSTagView
import com.raldeno.branding.R
import com.raldeno.branding.utils.dp

/**
 * A large navigation row: start icon, title with a tag below it, and an end icon; the whole row
 * runs the section click.
 */
class DSNavigationLarge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /** CARD draws the row on a filled card. */
    enum class NavigationType { CARD }

    private val startIconView = ImageView(context)
    private val titleView = TextView(context)
    private val tagView = DSTagView(context)
    private val endIconView = ImageView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(startIconView, LayoutParams(24.dp, 24.dp).apply { marginEnd = 12.dp })
        addView(LinearLayout(context).apply {
            orientation = VERTICAL
            addView(titleView)
            addView(tagView)
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(endIconView, LayoutParams(24.dp, 24.dp))
    }

    fun setup(
        title: String,
        tagText: String,
        @DrawableRes startIcon: Int,
        @DrawableRes endIcon: Int,
        type: NavigationType,
        sectionClick: () -> Unit
    ) {
        titleView.text = title
        tagView.setLabel(tagText)
        // GONE, unlike INVISIBLE, also removes the tag's space, so an empty tag leaves only the
        // title in the column.
        tagView.visibility = if (tagText.isEmpty()) GONE else VISIBLE
        startIconView.setImageResource(startIcon)
        endIconView.setImageResource(endIcon)
        when (type) {
            NavigationType.CARD -> setBackgroundResource(R.color.fill)
        }
        // Each setup call replaces the row's click listener, so only the latest sectionClick runs.
        setOnClickListener { sectionClick() }
    }
}
