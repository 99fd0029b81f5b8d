package com.raldeno.appkit.ui.fragments

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.raldeno.appkit.ui.views.NavToolbar

/** How an [OverlayFragment] appears: a bottom sheet, a centred popup, or a centred prompt without frame. */
enum class OverlayType { BOTTOM_SHEET, POPUP, PROMPT }

/**
 * A page shown over the current one. Subclasses set [binding] in onCreateView before calling
 * super; a [title] is shown above the content while [needShowToolbar]. A bottom sheet given a
 * [heightRatio] opens at that fraction of the screen height.
 */
abstract class OverlayFragment<VB : ViewBinding>(
    private val overlayType: OverlayType,
    private val heightRatio: Double? = null
) : DialogFragment() {
    private var _binding: VB? = null
    /** The bar above the content while [needShowToolbar]; it shows the [title]. */
    var toolbar: NavToolbar? = null
        private set

    var binding: VB
        get() = checkNotNull(_binding) { "Binding used outside the view lifecycle of $this" }
        set(value) {
            _binding = value
        }

    var title: CharSequence? = null
        set(value) {
            field = value
            toolbar?.title = value
        }

    open val needShowToolbar: Boolean get() = true

    fun setToolbarTitle(title: CharSequence?) {
        this.title = title
    }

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
        val ratio = heightRatio ?: return
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            peekHeight = (resources.displayMetrics.heightPixels * ratio).toInt()
            state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val content = _binding?.root ?: return super.onCreateView(inflater, container, savedInstanceState)
        if (!needShowToolbar || overlayType == OverlayType.PROMPT) return content
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(NavToolbar(context).apply { title = this@OverlayFragment.title }.also { toolbar = it })
            addView(content)
        }
    }

    override fun onDestroyView() {
        toolbar = null
        _binding = null
        super.onDestroyView()
    }
}
