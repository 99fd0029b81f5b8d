/*
 * Builds a password step page in code on a vertical LinearLayout root. inflate creates each view,
 * adds them to the root, and attaches the root to the parent only on request.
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

/** The views of a password step, built in code: titles, the step status, the password field and the action button. */
class FragmentPasswordStepBinding private constructor(
    private val rootView: LinearLayout,
    val passwordStepTitleOverview: TextView,
    val passwordStepSubtitleOverview: TextView,
    val passwordStepStatusView: TextView,
    val passwordStepContent: InputField,
    val passwordStepActionBtn: Button
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPasswordStepBinding {
            val context = inflater.context
            val root = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                val padding = 24.dp2px.toInt()
                setPadding(padding, padding, padding, padding)
            }
            val binding = FragmentPasswordStepBinding(
                root, TextView(context), TextView(context), TextView(context), InputField(context, null), Button(context)
            )
            // The status view is added first, so it sits above the titles even though it is the
            // third constructor argument. Change this list to reorder the screen.
            listOf(
                binding.passwordStepStatusView, binding.passwordStepTitleOverview, binding.passwordStepSubtitleOverview,
                binding.passwordStepContent, binding.passwordStepActionBtn
            ).forEach { root.addView(it) }
            // A null parent with attachToParent true leaves the root unattached instead of
            // failing.
            if (attachToParent) parent?.addView(root)
            return binding
        }
    }
}
