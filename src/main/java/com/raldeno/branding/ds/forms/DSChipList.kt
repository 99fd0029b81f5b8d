/*
 * Shows a list of strings as choice-type DSChip views inside a FlexboxLayout and keeps one chip
 * selected at a time. setItems(data) builds the chips and selects the first one, while
 * setItems(data, selected) reuses the chips already present and selects the one matching a given
 * value. A click goes through onChoiceChipClicked, which calls updateUI to move the selection and
 * then passes the chosen string to choiceClickCallback. selectedSize and selectedChip hold the
 * current selection and are written by updateUI and the two-argument setItems.
 */
package com.raldeno.branding.ds.forms

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import com.raldeno.branding.R
import com.google.android.flexbox.FlexboxLayout

class DSChipList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val contentLayout: FlexboxLayout

    var selectedSize: String? = null
    private var selectedChip: DSChip? = null

    var choiceClickCallback: ((choice: String) -> Unit)? = null

    init {
        inflate(context, R.layout.ds_size_and_fit_wrapped_list, this)
        // contentLayout can only be found after the inflate call above has added the layout's
        // views to this one.
        contentLayout = findViewById(R.id.dsWrappedListContent)
        orientation = VERTICAL
    }

    fun setItems(data: List<String>) {
        data.forEach {
            val chip = DSChip(context)

            val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            params.setMargins(
                0,
                0,
                chip.resources.getDimensionPixelSize(R.dimen.spacing_C12),
                chip.resources.getDimensionPixelSize(R.dimen.spacing_C12)
            )

            chip.layoutParams = params
            chip.setType(DSChip.Type.CHOICE)
            chip.setLabelText(it)

            chip.setOnClickListener { view -> onChoiceChipClicked(view as DSChip, it) }
            chip.setUnSelected()

            contentLayout.addView(chip)

            // The first added chip starts out selected
            if (contentLayout.childCount <= 1) {
                val firstChip = contentLayout.getChildAt(0) as DSChip
                updateUI(firstChip, it)
            }
        }
    }

    /**
     * Expects at least data.size chips already added in the same order; if no entry equals
     * selected, every chip ends unselected and selectedSize and selectedChip keep their previous
     * values.
     */
    fun setItems(data: List<String>, selected: String) {
        data.forEachIndexed { index, s ->
            val chip = contentLayout.getChildAt(index) as DSChip
            chip.setUnSelected()
            chip.setOnClickListener { view -> onChoiceChipClicked(view as DSChip, s) }
            if (s == selected) {
                chip.setSelected()
                selectedSize = s
                selectedChip = chip
            }
        }
    }

    private fun onChoiceChipClicked(chip: DSChip, size: String) {
        updateUI(chip, size)
        choiceClickCallback?.invoke(size)
    }

    fun getChipAtIndex(index: Int): DSChip {
        return contentLayout.getChildAt(index) as DSChip
    }

    /**
     * Clearing every chip before selecting the given one keeps a single chip selected; calling
     * this directly does not invoke choiceClickCallback.
     */
    fun updateUI(chip: DSChip, size: String) {
        val len = contentLayout.childCount
        for (i in 0 until len) {
            val viewChild = contentLayout.getChildAt(i)
            if (viewChild is DSChip) {
                viewChild.setUnSelected()
            }
        }
        chip.setSelected()
        selectedSize = size
        selectedChip = chip
    }
}
