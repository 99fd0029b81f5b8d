/*
 * Shows a full-screen, frameless overlay that offers to turn on 90-minute delivery. The overlay
 * reports the user's choice to a Delivery90MOverlayListener. The listener is kept only in a field,
 * while the Dubai flag goes in the arguments. The flag picks the text of the positive button.
 * Every tap closes the overlay: the background, the positive button and the negative button.
 */
package com.raldeno.farfetchshop.features.delivery

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.raldeno.farfetchshop.R

class Delivery90MOverlayDialogFragment : DialogFragment(R.layout.ff_delivery90m_overlay_content) {

    companion object {
        const val TAG = "Delivery90MOverlayFragment"
        const val IS_DUBAI = "IS_DUBAI"

        fun newInstance(
            overlayListener: Delivery90MOverlayListener,
            isDubai: Boolean
        ): Delivery90MOverlayDialogFragment {

            return Delivery90MOverlayDialogFragment().apply {
                // The listener is not in the arguments, so after recreation it is null and events
                // are dropped.
                this.overlayListener = overlayListener
                this.arguments = bundleOf(IS_DUBAI to isDubai)
            }
        }
    }

    var overlayListener: Delivery90MOverlayListener? = null

    lateinit var positiveButton: Button
    lateinit var negativeButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, so it is called in onCreate.
        setStyle(STYLE_NO_FRAME, R.style.FFTransparentActivity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A tap on the root view, outside the buttons, closes the overlay without sending any
        // event.
        view.setOnClickListener {
            hideDialog()
        }

        positiveButton = view.findViewById(R.id.ff_delivery90m_dialog_positive_btn)
        negativeButton = view.findViewById(R.id.ff_delivery90m_dialog_negative_btn)

        // If there are no arguments this is null; the when below treats null like false and uses
        // the default text.
        val isDubai = arguments?.getBoolean(IS_DUBAI)
        val positiveBtnText: Int = when (isDubai) {
            true -> R.string.delivery90m_dubai_dialog_positive_button
            else -> R.string.delivery90m_dialog_positive_button
        }

        positiveButton.setText(positiveBtnText)

        // Click listeners
        positiveButton.setOnClickListener {
            // The event is sent before dismissing, so the listener gets it while the fragment is
            // still attached.
            onPositiveButtonClicked()
            hideDialog()
        }
        negativeButton.setOnClickListener {
            onNegativeButtonClicked()
            hideDialog()
        }
    }

    private fun hideDialog() {
        dismiss()
    }

    private fun onPositiveButtonClicked() {
        overlayListener?.onEvent(Delivery90MOverlayEvent.OnEnable90M)
    }

    private fun onNegativeButtonClicked() {
        overlayListener?.onEvent(Delivery90MOverlayEvent.OnCancel90M)
    }
}
