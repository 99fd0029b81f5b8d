/*
 * A horizontal LinearLayout that shows a designer name in an inflated text view. The name comes
 * from the designer XML attribute or from setDesigner. The shorter constructors pass
 * FFbTertiaryFluidButtonStyle as defStyleRes, with defStyleAttr fixed at 0. During init the view
 * sets its own size rules, minimum height and equal padding from dimension resources.
 */
package com.raldeno.branding

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred

/**
 * You can pass designer name by xml or method calling.
 */
@StabilityInferred(parameters = 0)
class FFbSelectDesigner(
    context: Context,
    attrs: AttributeSet?,
    defStyleRes: Int
) : LinearLayout(context, attrs, 0, defStyleRes) {

    private val designerView: TextView

    constructor(context: Context) : this(context, null, R.style.FFbTertiaryFluidButtonStyle)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, R.style.FFbTertiaryFluidButtonStyle)

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.ffb_select_designer, this, true)
        designerView = view.findViewById(R.id.ffb_select_designer)

        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        orientation = HORIZONTAL
        minimumHeight = resources.getDimensionPixelOffset(R.dimen.ffb_cell_height)
        val padding = resources.getDimensionPixelOffset(R.dimen.spacing_C8)
        setPadding(padding, padding, padding, padding)

        // attrs is null when the one-argument constructor is used, so views built in code keep the
        // layout's text until setDesigner is called.
        if (attrs != null) {
            val styledAttrs =
                context.obtainStyledAttributes(attrs, R.styleable.FFbSelectDesigner)
            val designer = styledAttrs.getString(R.styleable.FFbSelectDesigner_designer)
            // If the attribute is absent, getString returns null and the inflated text is left
            // unchanged.
            if (designer != null) designerView.text = designer
            // The TypedArray has to be recycled after the value is read and before it goes out of
            // scope.
            styledAttrs.recycle()
        }
    }

    fun setDesigner(text: String) {
        designerView.text = text
    }
}
