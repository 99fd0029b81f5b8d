/*
 * Builds the sheet's content in code from fields that newInstance sets right after construction,
 * so these values live only in memory and are not in the fragment's arguments. provideView reads
 * them once and lays out an optional image, two text views, a button per action and an optional
 * close button in a vertical LinearLayout. Action buttons report through the listener given to
 * setOnResult, and the close button dismisses the sheet directly.
 */
package com.raldeno.farfetchshop.features.product

import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.raldeno.branding.ds.modals.DSBottomSheetFragment
import com.raldeno.core.images.ImageManager
import com.raldeno.ui.models.ContextualBottomSheetAction

/**
 * Bottom sheet of a product tag: image, title, description, one button per action and a close
 * button. An action tap goes to the [setOnResult] listener, which decides whether the sheet closes.
 */
class DSTagInfoBottomSheetFragment : DSBottomSheetFragment() {

    /**
     * Null means no image row is added; together with an empty title and description it also marks
     * a sheet whose content was lost.
     */
    private var icon: Icon? = null
    private var title: String = ""
    private var description: String = ""
    private var actions: List<ContextualBottomSheetTracking.Action> = emptyList()
    private var closeText: String? = null
    private var actionListener: ((ContextualBottomSheetAction) -> Unit)? = null

    /**
     * Nothing in this class reads trackingList or tracking; they are only held so callers can read
     * them back.
     */
    var trackingList: List<ContextualBottomSheetTracking> = emptyList()
        private set
    var tracking: MutableList<Map<String, String>> = mutableListOf()
        private set

    /**
     * JvmName renames the compiled method, so it cannot clash with another setOnResult overload
     * whose function parameter erases to the same JVM type.
     */
    @JvmName("setTypedOnResult")
    fun setOnResult(listener: (ContextualBottomSheetAction) -> Unit) {
        actionListener = listener
    }

    fun dismiss(allowingStateLoss: Boolean) {
        if (allowingStateLoss) dismissAllowingStateLoss() else dismiss()
    }

    override fun provideView(savedInstanceState: Bundle?): View {
        val context = requireContext()
        // The sheet's content is not kept across recreation, so a restored sheet closes at once.
        if (icon == null && title.isEmpty() && description.isEmpty()) dismiss()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            icon?.let { image ->
                addView(ImageView(context).apply {
                    adjustViewBounds = true
                    // A url wins: when it is present, drawableRes is ignored. With neither set,
                    // the ImageView stays empty at the requested height.
                    val request = image.url?.let { ImageManager.with(this@DSTagInfoBottomSheetFragment).load(it) }
                    if (request != null) request.into(this) else image.drawableRes?.let { setImageResource(it) }
                }, LinearLayout.LayoutParams(MATCH_PARENT, image.height))
            }
            addView(TextView(context).apply { text = title })
            addView(TextView(context).apply { text = description })
            actions.forEach { action ->
                addView(Button(context).apply {
                    text = action.action.text
                    // The listener is read when the button is tapped, so it can be set after the
                    // view is built; with no listener the tap does nothing and the sheet stays
                    // open.
                    setOnClickListener { actionListener?.invoke(action.action) }
                })
            }
            closeText?.let { close ->
                addView(Button(context).apply {
                    text = close
                    setOnClickListener { dismiss(false) }
                })
            }
        }
    }

    companion object {
        fun newInstance(
            icon: Icon?,
            title: String,
            description: String,
            actions: MutableList<ContextualBottomSheetTracking.Action>,
            trackingList: List<ContextualBottomSheetTracking> = emptyList(),
            tracking: MutableList<Map<String, String>> = mutableListOf(),
            closeText: String? = null
        ) = DSTagInfoBottomSheetFragment().also {
            it.icon = icon
            it.title = title
            it.description = description
            it.actions = actions
            it.trackingList = trackingList
            it.tracking = tracking
            it.closeText = closeText
        }
    }
}
