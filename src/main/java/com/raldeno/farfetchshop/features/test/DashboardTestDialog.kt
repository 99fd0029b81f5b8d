/*
 * Reads two decimal values and an animation duration from text fields and hands them to a listener
 * when Apply is tapped, then dismisses. setListener must be called before Apply is tapped, or
 * reading the lateinit listener throws.
 */
package com.raldeno.farfetchshop.features.test

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.fragment.app.DialogFragment

import com.raldeno.branding.ds.action.DSButtonPrimary
import com.raldeno.farfetchshop.R

class DashboardTestDialog : DialogFragment() {

    private lateinit var applyButton: DSButtonPrimary
    /**
     * Not filled by any lifecycle method, so it is unset until setListener runs.
     */
    private lateinit var testListener: testDialogListeners
    private lateinit var currentValue: EditText
    private lateinit var pendingValue: EditText
    private lateinit var rippleAnimation: EditText

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.access_dahshboard_test_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyButton = requireView().findViewById(R.id.applyButton)
        currentValue = requireView().findViewById(R.id.currentValue)
        pendingValue = requireView().findViewById(R.id.pendingValue)
        rippleAnimation = requireView().findViewById(R.id.rippleAnimation)

        applyButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                testListener.applyValues(
                    if (currentValue.text.isNotEmpty()) currentValue.text.toString()
                        .toDouble() else 0.0,
                    if (pendingValue.text.isNotEmpty()) pendingValue.text.toString()
                        .toDouble() else 0.0,
                    if (rippleAnimation.text.isNotEmpty()) rippleAnimation.text.toString()
                        .toLong() else 400L,
                )
                dismiss()
            }
        })
    }

    fun setListener(listener: testDialogListeners) {
        this.testListener = listener
    }

    /**
     * Receives the parsed current value, pending value and ripple animation duration, in that
     * order.
     */
    interface testDialogListeners {
        fun applyValues(
            currentValue: Double,
            pendingValue: Double,
            rippleAnimation: Long,
        )
    }

    companion object {
        @JvmStatic
        fun newInstance() = DashboardTestDialog()
    }
}
