/*
 * Builds a bottom sheet in code from fields set before it is shown: an optional dimmed title row,
 * then one centred text row per option. Callers set title, listOptions and selectedItemAction
 * directly or through the setter methods. They then call show, which attaches the sheet to the
 * navigator's fragment manager under the class's simple name.
 */
package com.raldeno.pandakit.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.ui.fragments.BaseBottomSheetDialogFragment

/** Bottom sheet listing [listOptions] under [title]; a tap reports the option's index and closes it. */
open class SelectionFragment : BaseBottomSheetDialogFragment() {
    var title: CharSequence? = null
    var listOptions: List<CharSequence> = emptyList()
    var selectedItemAction: ((Int) -> Unit)? = null

    fun setSelectionTitle(title: CharSequence?) {
        this.title = title
    }

    fun setSelectionItems(items: List<CharSequence>) {
        listOptions = items
    }

    fun setOnItemSelected(action: (Int) -> Unit) {
        selectedItemAction = action
    }

    /** Shows the sheet over the app's current screen. */
    fun show() {
        // Does nothing when no fragment manager is available.
        Navigator.fragmentManager?.let { show(it, javaClass.simpleName) }
    }

    fun showSelection() = show()

    override fun createCustomView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // 16 dp in pixels, for example 48 px at density 3.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // The title row is skipped when title is null.
            title?.let { addView(row(it, padding).apply { alpha = 0.6f }) }
            listOptions.forEachIndexed { index, option ->
                addView(row(option, padding).apply {
                    setOnClickListener {
                        // The action runs before the sheet is dismissed; with no action set, a tap
                        // only closes the sheet.
                        selectedItemAction?.invoke(index)
                        dismissAllowingStateLoss()
                    }
                })
            }
        }
    }

    private fun LinearLayout.row(text: CharSequence, padding: Int) = TextView(context).apply {
        this.text = text
        gravity = Gravity.CENTER
        setPadding(padding, padding, padding, padding)
    }
}
