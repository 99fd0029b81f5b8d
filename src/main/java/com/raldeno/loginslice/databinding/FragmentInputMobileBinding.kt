/*
 * Builds the mobile number page in code instead of inflating a layout, so no view can be missing
 * and inflate never fails on ids.
 */
package com.raldeno.loginslice.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.raldeno.appkit.ui.utils.dp2px
import com.raldeno.appkit.ui.views.InputField

/** The views of the mobile number page, built in code: titles, the number field and the send button. */
class FragmentInputMobileBinding private constructor(
    private val rootView: LinearLayout,
    val header: TextView,
    val subHeader: TextView,
    val mobileInput: InputField,
    val btnSendSms: Button
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentInputMobileBinding {
            val context = inflater.context
            val root = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                // 24.dp2px, truncated to an Int, pads all four sides.
                val padding = 24.dp2px.toInt()
                setPadding(padding, padding, padding, padding)
            }
            val binding = FragmentInputMobileBinding(
                root, TextView(context), TextView(context), InputField(context, null), Button(context)
            )
            // The list order is the on-screen order. Each view gets the vertical LinearLayout
            // default of full width and wrapped height.
            listOf(binding.header, binding.subHeader, binding.mobileInput, binding.btnSendSms).forEach { root.addView(it) }
            // With attachToParent true but a null parent, the root is simply not attached.
            if (attachToParent) parent?.addView(root)
            return binding
        }
    }
}
