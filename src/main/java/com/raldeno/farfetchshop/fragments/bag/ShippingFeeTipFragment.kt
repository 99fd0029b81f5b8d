/*
 * Shows a shipping fee tip as a bottom sheet with a title and an HTML body in a WebView.
 * newInstance stores the title and content as arguments, and onCreateDialog inflates the layout
 * and passes it to setupContent. When the content is blank, setupContent loads HTML from the
 * presenter's raw resource through an Rx subscription. Once the dialog shows, a one-shot layout
 * listener sets the sheet's height from ViewUtils with a fraction of 0.75 and stops the sheet from
 * being dragged away.
 */
package com.raldeno.farfetchshop.fragments.bag

import android.app.Dialog
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialog
import android.support.design.widget.CoordinatorLayout
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.raldeno.core.fragments.FFBottomSheetFragment
import com.raldeno.core.utils.extensions.toV3
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.datasources.bag.ShippingFeeTipPresenter
import com.raldeno.farfetchshop.utils.ViewUtils
import com.raldeno.toolkit.rx.RxResult

class ShippingFeeTipFragment : FFBottomSheetFragment<ShippingFeeTipPresenter>() {

    companion object {
        const val TAG = "ShippingFeeTipFragment"

        /**
         * These argument keys must match the ones read in setupContent.
         */
        fun newInstance(title: String, content: String): ShippingFeeTipFragment {
            return ShippingFeeTipFragment().apply {
                arguments = Bundle().apply {
                    putString("key_title", title)
                    putString("key_content", content)
                }
            }
        }
    }

    private fun setupContent(view: View) {
        val titleView = view.findViewById<TextView>(R.id.tv_tip_title)
        // A missing arguments bundle or title gives an empty title.
        val title = arguments?.getString("key_title") ?: ""
        titleView.text = title

        val content = arguments?.getString("key_content") ?: ""
        // Null, empty or whitespace-only content takes the raw-resource branch instead.
        if (content.isNotBlank()) {
            view.findViewById<WebView>(R.id.webview_tip).loadDataWithBaseURL("", content, "text/html", "UTF-8", "")
        } else {
            // The subscription is registered through addDisposable, and any result whose status is
            // not SUCCESS is ignored.
            addDisposable(dataSource.readFromRawRes(resources).toV3().compose(applyTransformationAndBind()).subscribe {
                if (it.status == RxResult.Status.SUCCESS) {
                    view.findViewById<WebView>(R.id.webview_tip).loadDataWithBaseURL("", it.data, "text/html", "UTF-8", "")
                }
            })
        }

        view.findViewById<ImageView>(R.id.img_tip_dismiss).setOnClickListener { dismiss() }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Sizing waits for the show event, when the dialog's internal design_bottom_sheet frame
        // can be found.
        dialog?.setOnShowListener {
            val bottomSheetDialog = dialog as BottomSheetDialog
            val bottomSheetInternal = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            val coordinatorLayout = bottomSheetInternal?.parent as? CoordinatorLayout
            val behavior = BottomSheetBehavior.from(bottomSheetInternal);

            bottomSheetInternal?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself first, so the resize runs only once and not on
                    // every later layout pass.
                    bottomSheetInternal.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // The same height sets both the peek height and the content root, so the sheet
                    // opens at that full size.
                    val height = ViewUtils.getScreenHeightWithPercentage(0.75f)
                    behavior.peekHeight = height

                    coordinatorLayout?.findViewById<ConstraintLayout>(R.id.cl_tip_root)?.layoutParams =
                            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)

                    // Asks the coordinator's parent to lay out again with the new sizes.
                    coordinatorLayout?.parent?.requestLayout()
                }
            })

            // Stops the sheet from being hidden by dragging, so the close icon is the way to
            // dismiss it.
            behavior.isHideable = false
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast expects the base fragment to build a BottomSheetDialog, and onActivityCreated
        // casts the dialog the same way.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val view = View.inflate(context,
                R.layout.bottom_sheet_shipping_fee_tip,
                null)

        // Content is filled in before the view goes into the dialog, so the raw-resource load can
        // start before the sheet is shown.
        setupContent(view)
        dialog.setContentView(view)
        return dialog
    }
}
