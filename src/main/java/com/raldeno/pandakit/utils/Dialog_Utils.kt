/*
 * Extension helpers for dialogs. One makes a bottom-sheet dialog open fully expanded and unable to
 * be dragged. The other makes a view's parent background fully transparent.
 */
package com.raldeno.pandakit.utils

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.View
import android.widget.FrameLayout
import com.raldeno.pandakit.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

fun Dialog.disableDraggable() {
    // This replaces any show listener already set on the dialog. The sheet is found when the
    // dialog is shown, and dialogs that are not BottomSheetDialog are left unchanged.
    setOnShowListener { di ->
        (di as? BottomSheetDialog)?.apply {
            findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let {
                val behavior = BottomSheetBehavior.from(it)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED // this is to expand the Bottom Sheet by default
                behavior.isDraggable = false
            }
        }
    }
}

fun View.hideDialogBg() {
    (parent as? View)?.apply {
        // Tint and colour are both cleared, so nothing shows through behind the view.
        backgroundTintMode = PorterDuff.Mode.CLEAR
        backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
        setBackgroundColor(Color.TRANSPARENT)
    }
}
