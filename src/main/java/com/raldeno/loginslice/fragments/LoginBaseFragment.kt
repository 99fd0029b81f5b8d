package com.raldeno.loginslice.fragments

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ScrollView
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.raldeno.appkit.automation.ContentDescription
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.ui.fragments.BaseFragment
import com.raldeno.appkit.ui.utils.drawable
import com.raldeno.appkit.ui.views.NavToolbar
import com.raldeno.loginslice.R

/**
 * Base of the sign-in and registration pages: the toolbar and its back item can be turned off,
 * the window resizes for the soft keyboard unless a page says otherwise, and pages can show or
 * hide the keyboard.
 */
abstract class LoginBaseFragment<VB : ViewBinding> : BaseFragment<VB>() {

    open fun isNavigationHidden(): Boolean = false

    open fun shouldShowNavBar(): Boolean = !isNavigationHidden()

    open fun shouldShowBackButton(): Boolean = true

    /** True to resize the window for the keyboard, false to pan it. */
    open fun isKeyboardAdjusted(): Boolean = true

    /** Whether the page content scrolls, so fields stay reachable above the keyboard. */
    open val scrollEnabled: Boolean get() = true

    /** Whether the page opens the flow, so its bar item closes the flow instead of going back. */
    open val isStartPage: Boolean get() = false

    /** Whether the app's bottom navigation stays visible over the page. */
    open fun showsBottomBar(): Boolean = false

    override fun isToolbarVisible(): Boolean = shouldShowNavBar()

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? =
        super.createContentView(inflater, container)?.let { content ->
            if (scrollEnabled) ScrollView(inflater.context).apply {
                isFillViewport = true
                addView(content)
            } else content
        }

    override fun setupToolbar() {
        super.setupToolbar()
        if (isStartPage && hasDefaultBackNavItem()) setCloseNavItem()
    }

    /** Gives the bar a close item that leaves the page. */
    fun setCloseNavItem() {
        navToolbar?.leadingNavItems = listOf(
            NavToolbar.NavItem(drawable(R.drawable.ic_close), onClick = { navigateBack() }, contentDescription = ContentDescription.NAV_CLOSE.value)
        )
    }

    override fun hasDefaultBackNavItem(): Boolean = shouldShowBackButton()

    override fun onResume() {
        super.onResume()
        activity?.window?.setSoftInputMode(
            if (isKeyboardAdjusted()) WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            else WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
        Navigator.bottomNavigationView?.isVisible = showsBottomBar()
    }

    override fun onPause() {
        super.onPause()
        if (!showsBottomBar()) Navigator.bottomNavigationView?.isVisible = true
    }

    /** Shows the keyboard for the focused view of the page, or hides it. */
    fun showKeyboard(show: Boolean) {
        val target = view?.findFocus() ?: view ?: return
        val imm = target.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (show) imm.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT)
        else imm.hideSoftInputFromWindow(target.windowToken, 0)
    }

    fun toggleKeyboard(show: Boolean) = showKeyboard(show)
}
