/*
 * Shows a full-height bottom sheet built from string resources. Callers set the title, the OK
 * label and any title and body pairs through the setters, and onDialogCreated turns them into
 * views inside an FFbBottomSheetLayout and wires the OK and close clicks to okListener and
 * closeListener. With a dynamic title, the layout also fades in a toolbar title as the content
 * scrolls. onDialogCreated stores the BottomSheetBehavior that onStart later forces to expanded,
 * so onDialogCreated must run before onStart.
 */
package com.raldeno.branding.widgets.bottomsheet

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import com.raldeno.branding.R
import com.raldeno.branding.ds.modals.DSBottomSheetFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior

class DSFFFullscreenBottomSheetDialog : DSBottomSheetFragment() {

    /**
     * Title and body string resource ids, kept in insertion order; each pair becomes one bold
     * title view followed by one body view.
     */
    private val infoTexts = ArrayList<Pair<Int, Int>>()

    private lateinit var okButton: Button

    /**
     * Stays zero until setOkButton runs, and onDialogCreated passes it straight to setText, so a
     * real resource must be set before then.
     */
    @StringRes
    private var okButtonResId: Int = 0

    @StringRes
    private var titleResId: Int = 0

    private lateinit var bottomSheetLayout: FFbBottomSheetLayout
    private lateinit var mBehavior: BottomSheetBehavior<View>

    private var hasDynamicTitle: Boolean = false
    var closeListener: () -> Unit = {}
    var okListener: () -> Unit = {}

    /**
     * Holds a dimension resource id, not pixels; it is converted in onDialogCreated and read only
     * when hasDynamicTitle is true.
     */
    private var headerHidingMargin: Int = -1
    private lateinit var bottomSheetTitle: TextView

    override fun provideView(savedInstanceState: Bundle?): View {
        return View.inflate(
            context,
            R.layout.ffb_bottom_sheet_info,
            null
        )
    }

    fun addInfoText(@StringRes titleResId: Int, @StringRes bodyResId: Int) {
        infoTexts.add(Pair(titleResId, bodyResId))
    }

    fun setOkButton(@StringRes textResId: Int) {
        okButtonResId = textResId
    }

    fun setTitle(@StringRes titleResId: Int) {
        this.titleResId = titleResId
    }

    fun setDynamicTitle(@StringRes titleResId: Int, @DimenRes headerHidingMargin: Int) {
        setTitle(titleResId)
        hasDynamicTitle = true
        headerHidingMargin.also { this.headerHidingMargin = it }
    }

    override fun onDialogCreated(view: View) {
        okButton = view.findViewById(R.id.okButton)
        bottomSheetLayout = view.findViewById(R.id.bottomSheetLayout)
        bottomSheetTitle = view.findViewById(R.id.bottomSheetTitle)

        okButton.setText(okButtonResId)
        okButton.setOnClickListener {
            okListener()
        }

        bottomSheetLayout.actionListener = object : FFbBottomSheetLayout.CloseListener {
            override fun onCloseClick() {
                closeListener()
            }
        }

        // Adding the dynamic title if needed
        if (hasDynamicTitle) {
            // getDimension returns pixels, so 48dp on a 3x screen gives 144f, which is the scroll
            // distance at which the toolbar title becomes fully opaque.
            val pixels = resources.getDimension(headerHidingMargin)
            bottomSheetLayout.setDynamicHeader(getString(titleResId), pixels)
        }

        bottomSheetTitle.setText(titleResId)
        infoTexts.forEach { pair ->
            val titleTextView =
                TextView(ContextThemeWrapper(context, R.style.ds_body_bold)).apply {
                    textDirection = View.TEXT_DIRECTION_LOCALE
                    textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    setText(pair.first)
                }

            val bodyTextView =
                TextView(ContextThemeWrapper(context, R.style.ds_body)).apply {
                    textDirection = View.TEXT_DIRECTION_LOCALE
                    textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    setText(pair.second)
                }

            // FFbBottomSheetLayout overrides addView, so these views land in its inner container
            // rather than beside its root.
            bottomSheetLayout.addView(titleTextView)
            bottomSheetLayout.addView(bodyTextView)

            // The params exist only after adding, because the container generates default ones;
            // only titles get the top margin, which separates each pair from the previous body.
            val titleLayoutParams = titleTextView.layoutParams
            if (titleLayoutParams is ViewGroup.MarginLayoutParams) {
                val margin = resources.getDimension(R.dimen.spacing_C24).toInt()
                titleLayoutParams.setMargins(0, margin,0,0)
            }
        }

        // Setting behaviour
        val bottomSheet = view.parent as View
        // from throws unless the layout params of bottomSheet hold a BottomSheetBehavior.
        mBehavior = BottomSheetBehavior.from(bottomSheet)
        mBehavior.peekHeight = view.measuredHeight
        // With collapsing skipped, dragging the expanded sheet down hides it instead of stopping
        // at peekHeight.
        mBehavior.skipCollapsed = true
    }

    override fun onStart() {
        super.onStart()
        // Always expand when the dialog starts
        mBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    companion object {
        const val TAG = "FFFullscreenBottomSheetDialog"

        @JvmStatic
        fun newInstance(): DSFFFullscreenBottomSheetDialog {
            return DSFFFullscreenBottomSheetDialog()
        }
    }
}
