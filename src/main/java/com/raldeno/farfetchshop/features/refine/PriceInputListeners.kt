package com.raldeno.farfetchshop.features.refine

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

private fun RefinePriceFragment.applyTypedPrices() = applyPriceFilter(
    maxPriceInput?.getPriceInput()?.text?.toString().orEmpty(),
    minPriceInput?.getPriceInput()?.text?.toString().orEmpty()
)

/**
 * The keyboard's done action on a price field applies the typed range and closes the keyboard.
 */
internal class PriceEditorActionListener(private val fragment: RefinePriceFragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_DONE && event?.keyCode != KeyEvent.KEYCODE_ENTER) return false
        fragment.showKeyBoard(false)
        fragment.applyTypedPrices()
        return true
    }
}

/**
 * Leaving a price field applies the typed range.
 */
internal class PriceFocusChangeListener(private val fragment: RefinePriceFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (!hasFocus) fragment.applyTypedPrices()
    }
}
