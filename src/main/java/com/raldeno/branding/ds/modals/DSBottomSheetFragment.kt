/*
 * Base bottom sheet dialog fragment: each subclass supplies its content through provideView, and
 * onCreateDialog sets that view into the dialog, gives its parent the backgroundRes drawable,
 * colours the window's bottom area and pads the view for the navigation bar. The same view is
 * handed back to onDialogCreated from onActivityCreated, which runs after onCreateDialog, so
 * dialogView is already set by then. Results flow through triggerOnResult, where onResult's return
 * value decides whether the sheet dismisses, and cancelling the sheet calls the onClose listener.
 */
package com.raldeno.branding.ds.modals

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.Window

import androidx.annotation.CallSuper
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentManager

import com.raldeno.branding.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class DSBottomSheetFragment : BottomSheetDialogFragment() {

    private var onClose: ((dialog: DialogInterface) -> Unit)? = null
    /**
     * Return true to have triggerOnResult dismiss the sheet; false or an unset callback keeps it
     * open.
     */
    var onResult: ((result: Bundle) -> Boolean)? = null

    private lateinit var dialogView: View

    @get:DrawableRes
    open val backgroundRes = R.drawable.ds_bottomsheet_rounded_background
    @get:ColorInt
    open val navBarColor: Int = Color.WHITE

    override fun getTheme(): Int = R.style.BottomSheetWithoutOverlayingBottomNav

    fun setOnClose(l: (dialog: DialogInterface) -> Unit) {
        onClose = l
    }

    abstract fun provideView(savedInstanceState: Bundle?): View
    open fun onDialogCreated(view: View) {}

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        onDialogCreated(dialogView)
    }

    @CallSuper
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        dialogView = provideView(savedInstanceState)
        bottomSheetDialog.setContentView(dialogView)

        (dialogView.parent as View).let {
            it.background = ResourcesCompat.getDrawable(resources, backgroundRes, null)
        }

        val window: Window? = bottomSheetDialog.window
        window?.setBottomNavigationBarColor(navBarColor)
        dialogView.applyWindowsInsets()

        return bottomSheetDialog
    }

    @CallSuper
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onClose?.invoke(dialog)
    }

    /**
     * Shows the fragment unless the fragment manager has already saved its state
     */
    override fun show(manager: FragmentManager, tag: String?) {
        // Skipping here avoids committing a fragment transaction after the manager has saved its
        // state.
        if (manager.isStateSaved) {
            return
        }
        super.show(manager, tag)
    }

    /**
     * Attempt to call the results callback then afterResult
     * @param result the result passed to the callback
     * @param afterResult any execution to run after the callback
     */
    open fun triggerOnResult(result: Bundle, afterResult: Runnable? = null) {
        // With onResult unset, shouldDismiss is false; afterResult still runs before any
        // dismissal.
        val shouldDismiss = onResult?.invoke(result) ?: false
        afterResult?.run()
        if (shouldDismiss) {
            dismiss()
        }
    }

    fun dismiss(result: Bundle) {
        // Passing dismiss as afterResult closes the sheet whatever onResult returns.
        triggerOnResult(result, { dismiss() })
    }
}

private fun View.applyWindowsInsets() {
    // The bottom padding is replaced by the navigation bar inset each time insets arrive, and
    // returning the insets passes them on to child views.
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, navigationBars.bottom)
        insets
    }
}

/**
 * Builds a two-layer background whose coloured layer is inset from the top by the screen height,
 * so on a 2000-pixel-tall display the colour begins 2000 pixels down and shows only behind the
 * navigation bar.
 */
private fun Window.setBottomNavigationBarColor(@ColorInt color: Int) {
    val displayMetrics = DisplayMetrics()
    // This is your arbitrary background that you want pushed up and out of the way
    val transparent = GradientDrawable()
    windowManager.defaultDisplay.getMetrics(displayMetrics)
    // This is where you will draw the fill that was pushed offscreen
    val offscreenFill = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setColor(color)
    }
    val layers = arrayOf<Drawable>(transparent, offscreenFill)
    val bg = LayerDrawable(layers)
    // Pushes the top value up so it is off the screen
    bg.setLayerInsetTop(1, displayMetrics.heightPixels)
    setBackgroundDrawable(bg)
}
