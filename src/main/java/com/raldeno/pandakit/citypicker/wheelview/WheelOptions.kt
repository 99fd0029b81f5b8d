/*
 * Drives a two-level picker built from two NumberPickers. setData stores the second-level lists
 * and fills the first wheel. Each change of the first wheel refills the second wheel from the list
 * at the new index and moves it back to the top. setCurrentItem moves both wheels and clamps each
 * index into its wheel's range.
 */
package com.raldeno.pandakit.citypicker.wheelview

import android.widget.LinearLayout
import android.widget.NumberPicker
import com.raldeno.accountslice.views.pickerview.wheelview.PickerViewData

/** Two linked wheels laid side by side in [view]: the second shows the list of the first's item. */
class WheelOptions(view: LinearLayout) {
    private val wheel1 = NumberPicker(view.context)
    private val wheel2 = NumberPicker(view.context)
    private var options2: List<List<PickerViewData>> = emptyList()

    /** The selected index of each wheel, first then second. */
    val currentItems: IntArray
        get() = intArrayOf(wheel1.value, wheel2.value)

    init {
        view.orientation = LinearLayout.HORIZONTAL
        listOf(wheel1, wheel2).forEach {
            // Blocks focus on the picker's inner text field, so values can be scrolled but not
            // typed.
            it.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
            // A width of 0 with weight 1 gives each wheel half of the row.
            view.addView(it, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1F))
        }
        wheel1.setOnValueChangedListener { _, _, index -> showSecond(index, 0) }
    }

    fun setData(options1: List<PickerViewData>, options2: List<List<PickerViewData>>) {
        this.options2 = options2
        wheel1.fill(options1)
        showSecond(wheel1.value, 0)
    }

    fun setCurrentItem(option1: Int, option2: Int) {
        // Clamped to the first wheel's range, so on a five-item wheel 7 becomes 4.
        wheel1.value = option1.coerceIn(wheel1.minValue, wheel1.maxValue)
        showSecond(wheel1.value, option2)
    }

    private fun showSecond(option1: Int, option2: Int) {
        wheel2.fill(options2.getOrNull(option1).orEmpty())
        wheel2.value = option2.coerceIn(wheel2.minValue, wheel2.maxValue)
    }

    private fun NumberPicker.fill(items: List<PickerViewData>) {
        // Cleared before the range changes, because NumberPicker rejects a range larger than the
        // displayed array it still holds.
        displayedValues = null
        minValue = 0
        maxValue = (items.size - 1).coerceAtLeast(0)
        // An empty list still shows one blank entry, which matches the range 0..0 set above.
        displayedValues = items.map { it.getPickerViewText().orEmpty() }.ifEmpty { listOf("") }.toTypedArray()
        value = 0
        wrapSelectorWheel = false
    }
}
