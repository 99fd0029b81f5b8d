/*
 * Text view styled as a chip. Init centres the label, sets a 40dp minimum height and 16dp side
 * padding, and starts the chip unselected. Each selection change rebuilds the background and text
 * colour from colour resources.
 */
package com.raldeno.branding.ds.forms

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.raldeno.branding.R
import com.raldeno.branding.utils.dp

/** A selectable chip showing a single label. */
class DSChip @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    enum class Type { CHOICE }

    private var chipType: Type = Type.CHOICE

    init {
        gravity = Gravity.CENTER
        minHeight = 40.dp
        setPadding(16.dp, 0, 16.dp, 0)
        isClickable = true
        // Gives a new chip its outlined look before any caller sets a state.
        setUnSelected()
    }

    fun setType(type: Type) {
        chipType = type
    }

    fun setLabelText(label: String) {
        text = label
    }

    /** Dark filled chip with light text. */
    fun setSelected() {
        isSelected = true
        applyColors(R.color.text1, R.color.text1, R.color.text3)
    }

    /** Outlined chip with dark text. */
    fun setUnSelected() {
        isSelected = false
        // The two looks swap text1 and text3. Selected fills with text1 and writes in text3,
        // unselected fills with text3 and writes in text1, and both use a text1 stroke.
        applyColors(R.color.text3, R.color.text1, R.color.text1)
    }

    /**
     * Every call builds a new GradientDrawable with a 1dp stroke and resolves each colour resource
     * against the view's context.
     */
    private fun applyColors(fill: Int, stroke: Int, textColor: Int) {
        background = GradientDrawable().apply {
            setColor(ContextCompat.getColor(context, fill))
            setStroke(1.dp, ContextCompat.getColor(context, stroke))
        }
        setTextColor(ContextCompat.getColor(context, textColor))
    }
}
