/*
 * Shows a bottom sheet whose content comes from `createCustomView`. An optional theme is set in
 * onCreate. In onStart, the sheet's container is looked up in the dialog. That container is
 * resized when `heightRatio` is set, and its behaviour is then forced to open expanded with the
 * collapsed state skipped.
 */
package com.raldeno.appkit.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.StyleRes
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.raldeno.appkit.utils.windowHeight

/**
 * Bottom sheet opened fully expanded; with [heightRatio] it takes that share of the window height.
 * Subclasses give their content in [createCustomView] (or override onCreateView).
 */
abstract class BaseBottomSheetDialogFragment(
    @StyleRes private val theme: Int = 0,
    private val heightRatio: Double? = null
) : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A theme of 0 means the library default; setStyle has to run here, before the dialog is
        // built.
        if (theme != 0) setStyle(STYLE_NORMAL, theme)
    }

    open fun createCustomView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        createCustomView(inflater, container, savedInstanceState)

    /**
     * By onStart the dialog has its content, so the sheet container exists. If the dialog is not a
     * BottomSheetDialog or has no sheet view, nothing is changed.
     */
    override fun onStart() {
        super.onStart()
        val sheet = (dialog as? BottomSheetDialog)
            ?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        // The height comes from `windowHeight(ratio)`, truncated to whole pixels.
        heightRatio?.let { ratio ->
            sheet.layoutParams = sheet.layoutParams.apply { height = windowHeight(ratio).toInt() }
        }
        BottomSheetBehavior.from(sheet).apply {
            // Skipping the collapsed state makes a dragged-down sheet hide instead of stopping
            // half open.
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
