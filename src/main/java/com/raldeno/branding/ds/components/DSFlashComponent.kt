/*
 * Builds a custom flash message on top of a Material Snackbar. show() creates the snackbar, strips
 * its padding, elevation and background, hides its built-in text, and inserts an inflated layout
 * whose colors, title and action come from Settings. The snackbar is held only through a weak
 * reference, which forceDismiss() and updatePosition() read to act on the bar currently shown.
 * Margins are set before the first draw and again in updatePosition(), both using
 * computeBottomMargin(). Calling show() again first dismisses any earlier snackbar.
 */
package com.raldeno.branding.ds.components

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.VisibleForTesting
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat

import com.raldeno.branding.R
import com.raldeno.branding.utils.ViewUtils
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

import java.lang.ref.WeakReference

@SuppressLint("RestrictedApi")
class DSFlashComponent(private val settings: Settings) {

    /**
     * backgroundColor and textColor are vars so setBackgroundAndFontColor can change them after
     * construction. show() reads them once, so a change only affects the next call to show().
     */
    data class Settings(
        @VisibleForTesting
        val messageTitle: String = "",
        val actionButtonTitle: String = "",
        val actionButtonClickListener: View.OnClickListener? = null,
        val canSwipeToDismiss: Boolean = false,
        val duration: Int = 0,
        val callback: Snackbar.Callback? = null,
        @DrawableRes @VisibleForTesting
        var backgroundColor: Int = R.drawable.ds_bg_rectangle_gray_small_radius,
        @ColorRes @VisibleForTesting
        var textColor: Int = R.color.text1,
    ) {
        fun setBackgroundAndFontColor(
            @DrawableRes backgroundColorRes: Int,
            @ColorRes fontColorRes: Int,
        ) {
            backgroundColor = backgroundColorRes
            textColor = fontColorRes
        }
    }

    private var snackbarRef: WeakReference<Snackbar>? = null

    /**
     * Does nothing when the snackbar has been garbage-collected or is no longer shown.
     */
    fun forceDismiss() {
        if (snackbarRef?.get()?.isShown == true) {
            snackbarRef?.get()?.dismiss()
        }
    }

    fun show(
        @VisibleForTesting
        container: ViewGroup,
        navHost: View?,
        anchorView: View?,
    ) {
        snackbarRef?.get()?.dismiss()
        // A duration of zero or less becomes LENGTH_INDEFINITE, so default Settings give a bar
        // that stays until dismissed, or swiped when swiping is allowed.
        val duration = if (settings.duration > 0) settings.duration else Snackbar.LENGTH_INDEFINITE
        // The view passed to make() is navHost if present, otherwise anchorView, otherwise
        // container.
        val snackbar: Snackbar = Snackbar.make(navHost ?: (anchorView ?: container), settings.messageTitle, duration)
        snackbar.setText(settings.messageTitle)

        // We remove the snackbar padding
        // We use the original snackbar view
        val snackbarLayout = snackbar.view as Snackbar.SnackbarLayout
        ViewCompat.setElevation(snackbarLayout, ELEVATION_ZERO)
        snackbarLayout.setPadding(ZERO, ZERO, ZERO, ZERO)

        val snackbarTextComponent = snackbarLayout.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        // The built-in text view stays in the layout but is not drawn, so only the inflated title
        // is visible.
        snackbarTextComponent.visibility = View.INVISIBLE

        val inFlater = LayoutInflater.from(container.context)
        val view = inFlater.inflate(R.layout.ds_flash_component, snackbarLayout, false)
        val dimensionValue = snackbarLayout.context.resources.getDimensionPixelSize(R.dimen.spacing_C8)
            // Side and bottom margins are applied just before the inflated view first draws. The
            // new params are written back through snackbarRef, which is assigned at the end of
            // show() before any draw happens.
            OneShotPreDrawListener.add(view) {
                val layoutParams = snackbarLayout.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.setMarginEnd(dimensionValue)
                layoutParams.setMarginStart(dimensionValue)
                layoutParams.bottomMargin = computeBottomMargin(navHost, anchorView, snackbarLayout)
                snackbarRef?.get()?.view?.layoutParams = layoutParams
            }


        // --->> UI CONFIGURATION <<<---- //
        val stickyMessageTitle = settings.messageTitle
        val containerComponent = view.findViewById<LinearLayout>(R.id.dsFlashComponentContainer)
        containerComponent.background = ContextCompat.getDrawable(snackbar.context, settings.backgroundColor)
        
        val messageTitleComponent = view.findViewById<AppCompatTextView>(R.id.dsFlashComponentHeader)
        messageTitleComponent.setTextColor(
            ContextCompat.getColor(
                messageTitleComponent.context,
                settings.textColor)
        )
        messageTitleComponent.text = stickyMessageTitle

        val actionButton = view.findViewById<AppCompatTextView>(R.id.dsFlashComponentActionButton)
        actionButton.setTextColor(
            ContextCompat.getColor(
                actionButton.context,
                settings.textColor)
        )
        actionButton.text = settings.actionButtonTitle
        actionButton.setOnClickListener(settings.actionButtonClickListener)

        // Keeps the snackbar itself see-through, so the only visible background is the container
        // drawable set from Settings.
        snackbar.view.setBackgroundColor(Color.TRANSPARENT)

        // Insert our custom view in position 0
        snackbarLayout.addView(view, 0)

        // If the snackbar layout already has a valid layout, its height is copied from the
        // inflated view right away. Otherwise a listener copies it after the next layout pass and
        // removes itself, so it runs only once.
        if (snackbarLayout.isLaidOut && !snackbarLayout.isLayoutRequested) {
            val layoutParams = snackbarLayout.layoutParams
            layoutParams.height = view.height
        } else {
            snackbarLayout.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    v?.removeOnLayoutChangeListener(this)
                    val layoutParams = snackbarLayout.layoutParams
                    layoutParams.height = view.height
                }
            })
        }
        snackbar.setAnimationMode(Snackbar.ANIMATION_MODE_FADE)
        // The swipe flag from Settings reaches the snackbar only through this behavior.
        snackbar.setBehavior(SwipeBehavior(settings.canSwipeToDismiss))

        snackbar.show()
        // The optional callback is attached after show().
        settings.callback?.let(snackbar::addCallback)
        // The weak reference does not keep the snackbar alive after it is dismissed.
        snackbarRef = WeakReference(snackbar)
    }

    /**
     * Only the bottom margin is recomputed here; the side margins set in show() stay as they are.
     */
    fun updatePosition(navHost: View?,
                    anchorView: View?) {
        if (snackbarRef?.get()?.isShown == true) {
            snackbarRef?.get()?.let {
                val snackbarLayout = it.view as Snackbar.SnackbarLayout
                val layoutParams = snackbarLayout.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.bottomMargin = computeBottomMargin(navHost, anchorView, snackbarLayout)
                snackbarRef?.get()?.view?.layoutParams = layoutParams
            }
        }
    }

    /**
     * Returns the same fixed flag for every view, so swiping is either always allowed or never
     * allowed.
     */
    protected class SwipeBehavior(private val canSwipeToDismiss: Boolean) :
        BaseTransientBottomBar.Behavior() {
        override fun canSwipeDismissView(view: View): Boolean {
            return canSwipeToDismiss
        }
    }

    companion object Utils {

        @JvmStatic
        @VisibleForTesting
        fun computeBottomMargin(
            navHost: View?,
            fragmentNavHost: View?,
            snackbarLayout: Snackbar.SnackbarLayout,
        ): Int {
            // Callers pass anchorView as fragmentNavHost. If the anchor position is 120 px and
            // spacing_C16 is 16 px, the result is 136. If the position is 0 or less, navHost's
            // height plus spacing is used instead, so a null navHost gives just 16.
            val anchorViewHeight = ViewUtils.getAnchorViewPosition(fragmentNavHost)
            val spacingValue = snackbarLayout.context.resources.getDimensionPixelSize(R.dimen.spacing_C16)
            return if (anchorViewHeight > ZERO) {
                anchorViewHeight + spacingValue
            } else {
                val view = navHost
                val bottomMargin = spacingValue + (view?.height ?: ZERO)
                bottomMargin
            }
        }

        private const val ZERO = 0
        private const val ELEVATION_ZERO: Float = ZERO.toFloat()
    }
}
