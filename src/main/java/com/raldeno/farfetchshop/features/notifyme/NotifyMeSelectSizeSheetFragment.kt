/*
 * Shows a bottom sheet of product sizes and reports the picked size as a Bundle. onCreateDialog
 * passes the NotifyMeSizesData from the arguments to the presenter, builds the list from it and
 * styles the sheet and window. The presenter's currentSelectedItem is the shared selection: it is
 * sent on show and updated on each tap. Arguments are required, so instances come from
 * newInstance.
 */
package com.raldeno.farfetchshop.features.notifyme

import listeners.SortCheckedListener
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.R
import com.raldeno.core.fragments.FFBottomSheetFragment
import com.raldeno.domainmodels.notifications.NotifyMeSizesData
import com.raldeno.farfetchshop.features.notifyme.components.NotifyMeSelectSizesAdapter
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFBaseRecyclerAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Bottom sheet that lists the product sizes to pick one for a "notify me" request.
 */
class NotifyMeSelectSizeSheetFragment :
    FFBottomSheetFragment<NotifyMeSelectSizeSheetPresenter>(),
		FFBaseRecyclerAdapter.OnRecyclerItemClickListener,
		View.OnClickListener {
    private lateinit var notifyMeSizesRecyclerView: RecyclerView
    /**
     * Set in onCreateDialog, which the dialog fragment lifecycle runs before onStart reads it.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    private lateinit var selectSizesAdapter: NotifyMeSelectSizesAdapter

    override fun getTheme(): Int {
        return R.style.BottomSheetWithoutOverlayingBottomNav
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val contentView = View.inflate(context, com.raldeno.farfetchshop.R.layout.bottom_sheet_notify_me_select_product_size, null)
        dialog.setContentView(contentView)

        // requireArguments throws when no bundle was set. A bundle without this entry skips the
        // presenter setup, and the later read of the lateinit notifyMeSizes then throws.
        requireArguments().getParcelable<NotifyMeSizesData>(NOTIFY_ME_SIZES)?.let { notifyMeSizesUIModel ->
            mDataSource.setDataToPresenter(notifyMeSizesUIModel)
        }

	    notifyMeSizesRecyclerView =
		    contentView.findViewById(com.raldeno.farfetchshop.R.id.notify_me_select_product_size_items_list)
		notifyMeSizesRecyclerView.layoutManager = LinearLayoutManager(context)
	    selectSizesAdapter = NotifyMeSelectSizesAdapter().apply {
            setItems(mDataSource.notifyMeSizes.variantSizesAttr)
            setRecyclerItemClickListener(this@NotifyMeSelectSizeSheetFragment)
		    selectedItem = mDataSource.notifyMeSizes.selectedSize
        }
        notifyMeSizesRecyclerView.adapter = selectSizesAdapter
        // The adapter's highlight follows the presenter's currentSelectedItem, which
        // onRecyclerItemClick keeps in step.
        selectSizesAdapter.selectedItem = mDataSource.currentSelectedItem

	    contentView.findViewById<ImageButton>(com.raldeno.farfetchshop.R.id.select_product_size_close_image_button).setOnClickListener(
		    this
	    )
	    contentView.findViewById<AppCompatButton>(com.raldeno.farfetchshop.R.id.save_and_continue_button).setOnClickListener(this)
	    ViewCompat.setOnApplyWindowInsetsListener(contentView, SortCheckedListener(4))

        //Add the rounded background drawable in order to achieve rounded corners.
        val parentContentView = contentView?.parent as View
        parentContentView.background =
            ResourcesCompat.getDrawable(resources, R.drawable.ds_bottomsheet_rounded_background, null)

        //Add an extra drawable under the view drawable in order to block/overlap the view behind BottomSheet.
        dialog.window?.let { window ->
            val metrics = DisplayMetrics()
            val transparentLayer = GradientDrawable().apply { }
            window.windowManager.defaultDisplay.getMetrics(metrics)
            val whiteLayer = GradientDrawable().apply {
                this.shape = GradientDrawable.RECTANGLE
                this.setColor(Color.WHITE)
            }
            val array = arrayOf<Drawable>(transparentLayer, whiteLayer)
            val finalDrawable = LayerDrawable(array).apply {
                // Layer 1, the white one, starts one full display height below the window top.
                // With heightPixels 2340 the white fill begins 2340 px down, and only layer 0
                // covers the area above it.
                this.setLayerInsetTop(1, metrics.heightPixels)
            }
            window.setBackgroundDrawable(finalDrawable)
        }

	    // Delivers the current selection once the sheet is shown.
	    dialog.setOnShowListener {
		    // buildBundle indexes variantSizesAttr with this value, so a selectedSize of -1 or
		    // past the list end throws here.
		    resultListener.onResult(mDataSource.buildBundle(mDataSource.currentSelectedItem))
	    }

        val parentBottomSheet = contentView?.parent as View
        // BottomSheetBehavior.from throws IllegalArgumentException unless this view's layout
        // params carry a BottomSheetBehavior.
        bottomSheetBehavior = BottomSheetBehavior.from(parentBottomSheet)
	    // With the collapsed state skipped, dragging the expanded sheet down hides it directly.
	    bottomSheetBehavior.skipCollapsed = true

        return dialog
    }

    /**
     * Order matters here. Example: with 2 selected and 5 tapped, the adapter takes 5, rows 2 and 5
     * redraw, and only then does the presenter store 5. Updating currentSelectedItem first would
     * redraw row 5 twice and leave row 2 highlighted.
     */
    override fun onRecyclerItemClick(position: Int, viewHolder: RecyclerView.ViewHolder?) {
        val bundle = mDataSource.buildBundle(position)
        // When resultListener is null, the sheet dismisses with the bundle and returns, so the
        // selection is not updated.
        resultListener?.onResult(bundle) ?: run {
            dismiss(bundle)
            return
        }
        selectSizesAdapter.apply {
            selectedItem = position
            notifyItemChanged(mDataSource.currentSelectedItem)
            notifyItemChanged(position)
        }
        mDataSource.currentSelectedItem = position
    }

    /**
     * The close button and the save-and-continue button both use this handler. Each dismisses
     * without a bundle and notifies closeListener; results were already sent on show and on each
     * tap.
     */
    override fun onClick(view: View) {
        dismiss()
        closeListener?.onClose(dialog)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the sheet always opens fully expanded.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    companion object {

        const val TAG = "NotifyMeSelectSizeSheetFragment"
        const val NOTIFY_ME_SIZES = "notifyMeSizes"
        const val RESULT_SELECT_SIZE = 0

        /**
         * The only code here that puts the sizes under NOTIFY_ME_SIZES, which onCreateDialog reads
         * back.
         */
        @JvmStatic
        fun newInstance(notifyMeSizes: NotifyMeSizesData): NotifyMeSelectSizeSheetFragment =
            NotifyMeSelectSizeSheetFragment().apply {
                arguments = bundleOf(NOTIFY_ME_SIZES to notifyMeSizes)
            }
    }

}
