/*
 * Sets up the bottom button bar for a BottomButtonsStyle. updateLayout first applies the default
 * colours, text and visibility, then the style's branch changes only visibilities on top of that
 * baseline. As a result, each call starts from a known state, whatever an earlier style hid.
 */
package com.raldeno.productslice.ui

import android.view.View

import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.appkit.ui.utils.drawable
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.pandakit.uimodel.BottomButtonsStyle
import com.raldeno.productslice.R
import com.raldeno.productslice.databinding.LayoutBottomAtbBtnsBinding

private fun setDefaultButtonShowHide(
    binding: LayoutBottomAtbBtnsBinding
) {
    // Restores the root, because HIDE sets it GONE and a later style must bring it back.
    binding.root.visibility = View.VISIBLE
    binding.btnSaveSize.visibility = View.GONE
    binding.btnAtb.visibility = View.VISIBLE
    binding.btnCheckout.visibility = View.VISIBLE
    binding.btnSubscribe.visibility = View.GONE
}

private fun setDefaultStyle(
    binding: LayoutBottomAtbBtnsBinding,
    buttonsStyle: BottomButtonsStyle
) {
    // Pre-order swaps emphasis: checkout becomes the primary button with pre-order text and btnAtb
    // the secondary one. Every other style makes btnAtb primary and checkout secondary with
    // buy-now text.
    val isPreOrder = buttonsStyle == BottomButtonsStyle.PRE_ORDER
    binding.btnCheckout.text = when (buttonsStyle) {
        BottomButtonsStyle.PRE_ORDER -> R.string.pandakit_preorder_button_text.localizedString()
        else -> R.string.product_pdp_buyNow.localizedString()
    }
    binding.btnAtb.background =
        (if (isPreOrder) R.drawable.bg_btn_secondary else R.drawable.bg_btn_primary).drawable()
    binding.btnAtb.setTextColor(
        (if (isPreOrder) R.color.btn_secondary_text_selector else R.color.btn_primary_text_selector).colorInt()
    )
    binding.btnCheckout.background =
        (if (isPreOrder) R.drawable.bg_btn_primary else R.drawable.bg_btn_secondary).drawable()
    binding.btnCheckout.setTextColor(
        (if (isPreOrder) R.color.btn_primary_text_selector else R.color.btn_secondary_text_selector).colorInt()
    )
    setDefaultButtonShowHide(binding)
}

fun LayoutBottomAtbBtnsBinding.updateLayout(buttonsStyle: BottomButtonsStyle) {
    setDefaultStyle(this, buttonsStyle)
    when (buttonsStyle) {
        BottomButtonsStyle.DEFAULT,
        BottomButtonsStyle.PRE_ORDER -> {
            setDefaultButtonShowHide(this)
        }
        BottomButtonsStyle.OUT_OF_STOCK -> {
            btnAtb.visibility = View.GONE
            btnCheckout.visibility = View.GONE
            btnSubscribe.visibility = View.VISIBLE
        }
        // Save size keeps btnAtb visible next to btnSaveSize; only checkout is hidden.
        BottomButtonsStyle.SAVE_SIZE -> {
            btnSaveSize.visibility = View.VISIBLE
            btnCheckout.visibility = View.GONE
        }
        // Hiding the root hides every button, though the default styling has still been applied
        // underneath.
        BottomButtonsStyle.HIDE -> {
            root.visibility = View.GONE
        }
        else -> {
        }
    }
}
