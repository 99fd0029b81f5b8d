/*
 * A list row built on LinearLayout: it inflates a fixed layout with a start icon, primary text,
 * auxiliary text, footnote and end icon, then applies default size, padding and background, and
 * finally any XML attributes. Public setters act on those child views directly. The auxiliary and
 * footnote setters make their views visible, and the hide methods clear and collapse them.
 * Selection, check, chevron and cross calls all share the one end icon, and each replaces whatever
 * drawable it showed before.
 */
package com.raldeno.branding.ds.widgets

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.raldeno.branding.R

class DSListCell @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    @JvmField
    val startIcon: ImageView
    @JvmField
    val cellText: TextView
    @JvmField
    val auxiliaryText: TextView
    @JvmField
    val footnote: TextView
    @JvmField
    val endIcon: ImageView

    init {
        // Inflating with this as root attaches the children to the cell, so it must run before the
        // findViewById calls below or they would find nothing.
        inflate(context, R.layout.ds_list_cell, this)
        startIcon = findViewById(R.id.ds_cell_start_icon)
        cellText = findViewById(R.id.ds_cell_text)
        auxiliaryText = findViewById(R.id.ds_cell_auxiliary_text)
        footnote = findViewById(R.id.ds_cell_footnote_text)
        endIcon = findViewById(R.id.ds_cell_end_icon)
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // This is the default background; the cell_background attribute read later in init runs
        // afterwards and can override it.
        setBackgroundResource(R.drawable.ds_bg_secondary_light)
        minimumHeight = resources.getDimensionPixelSize(R.dimen.ds_cell_height)
        val horizontalPadding = resources.getDimensionPixelSize(R.dimen.spacing_C16)
        setPadding(horizontalPadding, 0, horizontalPadding, 0)

        // Attributes are read only when the cell comes from XML; a cell created in code with null
        // attrs keeps the defaults set above.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DSListCell)
            // -1 means the attribute is absent, so setStartIcon, which also makes the icon
            // visible, runs only when an icon was given.
            val cellStartIcon =
                typedArray.getResourceId(R.styleable.DSListCell_list_cell_start_icon, -1)
            if (cellStartIcon != -1) {
                setStartIcon(cellStartIcon)
            }

            // getString returns null for an absent attribute, so the layout's own text stays
            // untouched in that case.
            typedArray.getString(R.styleable.DSListCell_list_cell_text)?.let { cellText.text = it }

            typedArray.getString(R.styleable.DSListCell_list_cell_auxiliary_text)?.let {
                auxiliaryText.text = it
            }

            typedArray.getString(R.styleable.DSListCell_list_cell_footnote_text)?.let {
                footnote.text = it
            }

            val cellEndIcon =
                typedArray.getResourceId(R.styleable.DSListCell_list_cell_end_icon, -1)
            if (cellEndIcon != -1) {
                setEndIcon(cellEndIcon)
            }

            val cellBackground =
                typedArray.getResourceId(R.styleable.DSListCell_list_cell_cell_background, -1)
            if (cellBackground != -1) {
                setBackgroundResource(cellBackground)
            }

            // A missing size yields -1, which is skipped here; changeStartIconSize would ignore it
            // anyway because it accepts only positive sizes.
            val startIconSize = typedArray.getDimensionPixelSize(
                R.styleable.DSListCell_list_cell_start_icon_size, -1
            )
            if (startIconSize != -1) {
                changeStartIconSize(startIconSize)
            }
            // Recycled only after every attribute has been read; no reads are valid after this
            // point.
            typedArray.recycle()
        }
    }

    /**
     * Adds an auxiliary text
     *
     * @param text The string
     */
    fun setAuxiliaryText(text: String?) {
        auxiliaryText.text = text
        // Setting text always reveals the view, even for null text, which reverses an earlier
        // hideAuxiliaryText.
        if (auxiliaryText.visibility != VISIBLE) {
            auxiliaryText.visibility = VISIBLE
        }
    }

    /**
     * Adds the cell primary text
     *
     * @param text The string
     */
    fun setCellText(text: String?) {
        cellText.text = text
    }

    /**
     * Adds the cell secondary text
     *
     * @param text The string
     */
    fun setFootnote(text: String?) {
        footnote.text = text
        if (footnote.visibility != VISIBLE) {
            footnote.visibility = VISIBLE
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // Deselecting uses INVISIBLE rather than GONE, so the end icon keeps its space and the
        // text does not shift.
        if (selected) showCheck() else endIcon.visibility = INVISIBLE
    }

    /**
     * Adds the cell primary text
     *
     * @param textId The string resource
     */
    fun setCellText(textId: Int) {
        cellText.setText(textId)
    }

    /**
     * Adds an auxiliary text
     *
     * @param textId The string resource
     */
    fun setAuxiliaryText(textId: Int) {
        auxiliaryText.setText(textId)
        if (auxiliaryText.visibility != VISIBLE) {
            auxiliaryText.visibility = VISIBLE
        }
    }

    fun setCellText(spannableString: SpannableString?) {
        cellText.text = spannableString
    }

    /**
     * Adds the cell secondary text
     *
     * @param textId The string resource
     */
    fun setFootnote(textId: Int) {
        footnote.setText(textId)
        if (footnote.visibility != VISIBLE) {
            footnote.visibility = VISIBLE
        }
    }

    fun setCellText(spannableStringBuilder: SpannableStringBuilder?) {
        cellText.text = spannableStringBuilder
    }

    fun setSelected(selected: Boolean, showChevronDefault: Boolean) {
        setSelected(selected)
        // setSelected(false) hides the end icon first, and showChevron then makes it visible
        // again. For example, (false, true) shows a chevron, while (false, false) leaves the icon
        // slot empty.
        if (!selected && showChevronDefault) showChevron()
    }

    fun setSelected(selected: Boolean, defaultResId: Int) {
        setSelected(selected)
        // When deselected, the hidden tick is replaced by the caller's drawable. When selected,
        // only the tick shows.
        if (!selected) setEndIcon(defaultResId)
    }

    /**
     * Every end-icon method funnels through here, and each call forces the icon visible again
     * after a deselection has hidden it.
     */
    private fun setEndIcon(icon: Int) {
        endIcon.setImageResource(icon)
        endIcon.visibility = VISIBLE
    }

    fun changeStartIconSize(size: Int) {
        // Size is in pixels, and zero or negative values are ignored. The existing params are
        // mutated and then reassigned so the view lays out again.
        if (size > 0) {
            val lParams = startIcon.layoutParams
            lParams.height = size
            lParams.width = size
            startIcon.layoutParams = lParams
        }
    }

    fun enableDividers(enable: Boolean = true) {
        if (enable) {
            // Dividers are drawn by swapping the whole background, so either branch discards any
            // background set from XML or through setDrawableBg.
            setDrawableBg(R.drawable.ds_bg_secondary_light_bottom_line_margins)
        } else {
            setDrawableBg(R.drawable.ds_bg_secondary_light)
        }
    }

    fun endIconClickListener(clickListener: () -> Unit) {
        // Each call replaces the previous listener; the click View itself is not passed to the
        // lambda.
        endIcon.setOnClickListener { clickListener() }
    }

    fun hideAuxiliaryText() {
        // GONE removes the view from layout entirely; a later setAuxiliaryText makes it visible
        // again.
        auxiliaryText.text = ""
        auxiliaryText.visibility = GONE
    }

    fun hideFootNoteText() {
        footnote.text = ""
        footnote.visibility = GONE
    }

    fun setAuxiliaryTextColor(@ColorInt color: Int) {
        // -1 acts as a "no colour" value and leaves the current colour in place.
        if (color != -1) {
            auxiliaryText.setTextColor(color)
        }
    }

    fun setDrawableBg(@DrawableRes drawableBg: Int) {
        setBackgroundResource(drawableBg)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Disabling recolours only the primary text and leaves the end icon's alpha as it was.
        if (!enabled) {
            setTextColor(ContextCompat.getColor(context, R.color.text2))
        } else {
            // Enabling resets any alpha set through setEndIconAlpha back to fully opaque.
            endIcon.alpha = 1f
            setTextColor(ContextCompat.getColor(context, R.color.text1))
        }
    }

    fun setEndIconAlpha(alpha: Float) {
        endIcon.alpha = alpha
    }

    /**
     * Adds the start icon
     *
     * @param resId The drawable resource
     */
    fun setStartIcon(resId: Int) {
        startIcon.setImageResource(resId)
        startIcon.visibility = VISIBLE
    }

    /**
     * Sets whether the primary text is bold
     *
     */
    fun setTextBold(isBold: Boolean) {
        if (isBold) {
            cellText.setTextAppearance(R.style.ds_body_bold)
        } else {
            cellText.setTextAppearance(R.style.ds_body)
        }
    }

    /**
     * Sets the primary text color
     *
     */
    fun setTextColor(@ColorInt color: Int) {
        // -1 is skipped, as in setAuxiliaryTextColor, so setEnabled and direct callers share the
        // same rule.
        if (color != -1) {
            cellText.setTextColor(color)
        }
    }

    /**
     * Adds a check icon as the end icon
     */
    fun showCheck() {
        // setSelected(true) also routes here, so a manual tick and a selected state look the same.
        setEndIcon(R.drawable.ds_icon_tick)
    }

    /**
     * Adds a chevron as the end icon
     *
     */
    fun showChevron() {
        setEndIcon(R.drawable.ds_icon_chevron_right)
    }

    /**
     * Adds a cross as the end icon
     *
     */
    fun showEndCross() {
        setEndIcon(R.drawable.ds_icon_cross)
    }

    /**
     * Adds a small cross as the end icon
     *
     */
    fun showSmallEndCross() {
        setEndIcon(R.drawable.ds_icon_cross_small)
    }
}
