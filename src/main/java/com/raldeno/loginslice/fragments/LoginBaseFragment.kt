package com.raldeno.loginslice.fragments

import android.content.Context
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.viewbinding.ViewBinding
import com.raldeno.appkit.ui.fragments.BaseFragment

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

    override fun isToolbarVisible(): Boolean = shouldShowNavBar()

    override fun hasDefaultBackNavItem(): Boolean = shouldShowBackButton()

    override fun onResume() {
        super.onResume()
        activity?.window?.setSoftInputMode(
            if (isKeyboardAdjusted()) WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            else WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
    }

    /** Shows the keyboard for the focused view of the page, or hides it. */
    fun showKeyboard(show: Boolean) {
        val target = view?.findFocus() ?: view ?: return
        val imm = target.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (show) imm.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT)
        else imm.hideSoftInputFromWindow(target.windowToken, 0)
    }
}
