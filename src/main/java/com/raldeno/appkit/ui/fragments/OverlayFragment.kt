package com.raldeno.appkit.ui.fragments

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.raldeno.appkit.ui.compose.LatinStyle
import com.raldeno.appkit.ui.utils.dp2px

/** How an [OverlayFragment] appears: a bottom sheet, a centred popup, or a centred prompt without frame. */
enum class OverlayType { BOTTOM_SHEET, POPUP, PROMPT }

/**
 * A page shown over the current one. Subclasses set [binding] in onCreateView before calling
 * super; a [title] is shown above the content while [needShowToolbar].
 */
abstract class OverlayFragment<VB : ViewBinding>(private val overlayType: OverlayType) : DialogFragment() {
    private var _binding: VB? = null
    private var titleView: TextView? = null

    var binding: VB
        get() = checkNotNull(_binding) { "Binding used outside the view lifecycle of $this" }
        set(value) {
            _binding = value
        }

    var title: CharSequence? = null
        set(value) {
            field = value
            titleView?.apply {
                text = value
                visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        }

    open val needShowToolbar: Boolean get() = true

    /** Whether back and outside taps close the overlay. */
    open fun isDismissible(): Boolean = true

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = when (overlayType) {
            OverlayType.BOTTOM_SHEET -> BottomSheetDialog(requireContext(), theme)
            OverlayType.POPUP, OverlayType.PROMPT -> AppCompatDialog(requireContext(), theme).apply {
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
        dialog.setCanceledOnTouchOutside(isDismissible())
        return dialog
    }

    override fun onStart() {
        super.onStart()
        isCancelable = isCancelable && isDismissible()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val content = _binding?.root ?: return super.onCreateView(inflater, container, savedInstanceState)
        if (!needShowToolbar || overlayType == OverlayType.PROMPT) return content
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply {
                gravity = Gravity.CENTER
                val padding = 16.dp2px.toInt()
                setPadding(padding, padding, padding, padding)
                textSize = LatinStyle.M_Bold.fontSize.value
                titleView = this
                this@OverlayFragment.title = this@OverlayFragment.title
            })
            addView(content)
        }
    }

    override fun onDestroyView() {
        titleView = null
        _binding = null
        super.onDestroyView()
    }
}
