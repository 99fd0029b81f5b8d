/*
 * Keeps the last shown flash component in a shared soft reference so callers can show, reposition
 * and dismiss it from anywhere. showDSFlashComponent builds, shows and stores a new component, and
 * updateFlashComponentPosition and dismiss act on it only while it is still reachable.
 */
package com.raldeno.farfetchshop.helpers

import android.view.View
import android.view.ViewGroup
import com.raldeno.branding.ds.components.DSFlashComponent
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import java.lang.ref.SoftReference

object DSFlashComponentHelper {

    /**
     * Once the referent is collected, get() returns null and both update and dismiss do nothing.
     */
    var dsComponent: SoftReference<DSFlashComponent>? = null
    val SHOW_DELAY = 750L

    @JvmStatic
    fun dismiss() {
        dsComponent?.get()?.forceDismiss()
        // Cleared after dismissing so later position updates don't reach the dismissed component.
        dsComponent = null
    }

    @JvmStatic
    fun showDSFlashComponent(
        message: String,
        buttonTitle: String,
        action: View.OnClickListener,
        container: ViewGroup,
        bottomNav: BottomNavigationView?,
        anchorView: View?,
        onDismissCallback: Snackbar.Callback? = null,
        allowSwipeToDismiss: Boolean = false,
        timeToDismissInMilliseconds: Int = 0
    ) {
        // Overwrites any stored reference without dismissing a component that is already showing.
        dsComponent = DSFlashComponent(
            DSFlashComponent.Settings(
                message,
                buttonTitle,
                action,
                allowSwipeToDismiss,
                timeToDismissInMilliseconds,
                onDismissCallback
            )
        ).apply {
            show(
                container,
                bottomNav,
                anchorView
            )
        }.let {
            SoftReference(it)
        }
    }

    @JvmStatic
    fun updateFlashComponentPosition(bottomNav: BottomNavigationView?, anchorView: View? = null) {
        dsComponent?.get()?.updatePosition(bottomNav, anchorView)
    }

}
