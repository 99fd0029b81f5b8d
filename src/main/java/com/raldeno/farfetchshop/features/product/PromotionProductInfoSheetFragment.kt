/*
 * Shows a promotion's details in a bottom sheet that opens fully expanded. onCreateDialog reads a
 * serialized detail model from the arguments and fills the summary widget with it. The fragment
 * then answers the widget's clicks: copying the code, closing the sheet, or confirming before the
 * link opens in an external viewer. Each action is also reported to the data source's tracking.
 */
package com.raldeno.farfetchshop.features.product

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.raldeno.branding.R
import com.raldeno.branding.dialogs.FFbAlertDialog
import com.raldeno.branding.widgets.FFbPromotionSummaryBottomSheet
import com.raldeno.core.fragments.FFBottomSheetFragment
import com.raldeno.farfetchshop.features.product.uimodel.ProductPromoDetailInfoUIModel
import com.raldeno.farfetchshop.utils.StringUtils
import com.raldeno.ui.listeners.ConvenienceAlertDialogListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class PromotionProductInfoSheetFragment :
    FFBottomSheetFragment<PromotionProductInfoDataSource>(),
    FFbPromotionSummaryBottomSheet.ActionClickListener {

    lateinit var animatedBottomPromotionSummary: FFbPromotionSummaryBottomSheet
    /**
     * Set only when the detail model has a link; until then the confirm button does nothing.
     */
    private var link: String? = null
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    override fun getTheme() = R.style.BottomSheetWithoutOverlayingBottomNav
    /**
     * Asks the user to confirm leaving the app; only the positive button opens the stored link.
     */
    override fun mainActionClick() {
        val title = ""
        val erroData = getString(com.raldeno.common.R.string.settings_leave_app)
        val positiveButton = getString(com.raldeno.common.R.string.ok)
        val negativeButton = getString(com.raldeno.common.R.string.cancel)
        FFbAlertDialog.newInstance(
            title,
            erroData,
            positiveButton,
            negativeButton,
            object : ConvenienceAlertDialogListener() {
                override fun onPositiveButtonClicked() {
                    link?.let {
                        // Resolves the stored section through the data source, or uses a fixed
                        // default address when there is no data source.
                        val url = dataSource?.getUrlForSection(it)
                            ?: "https://secure.shop.example"
                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            setData(Uri.parse(url))
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                        startActivity(intent)
                    }
                }
            }
        ).show(parentFragmentManager, "FFbAlertDialog")
        // Tracked as soon as the dialog is shown, whatever the user chooses next.
        mDataSource?.trackOpenTermsAndConditions()
    }

    override fun onCloseClick() {
        mDataSource?.trackClosePromotionBottomSheet()
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val view = View.inflate(context, com.raldeno.farfetchshop.R.layout.bottom_sheet_promo_detail, null)
        animatedBottomPromotionSummary = view.findViewById(com.raldeno.farfetchshop.R.id.animatedBottomPromotionSummary)
        animatedBottomPromotionSummary.actionListener = this
        requireArguments().getString("background")?.let {
            mDataSource?.setNavigateAway(it)
        }
        // When the model is missing, all content setup is skipped and only the empty widget is
        // shown.
        val contextualMessaging = requireArguments().getSerializable(CONTENT_KEY) as ProductPromoDetailInfoUIModel?
        if (contextualMessaging != null) {
            contextualMessaging.header.let {
                // A null or blank header falls back to the generic promotion label.
                if (!it.isNullOrBlank()) {
                    animatedBottomPromotionSummary.setHeader(it)
                } else {
                    animatedBottomPromotionSummary.setHeader(getString(com.raldeno.farfetchshop.R.string.promotion_label))
                }
            }
            contextualMessaging.description?.let {
                animatedBottomPromotionSummary.setPromoDescription(it)
            }
            contextualMessaging.promoCode?.let {
                // The same code goes to tracking and to the widget, and rewardCodeClick later
                // reads it back from the widget.
                mDataSource?.setPromoCode(it)
                animatedBottomPromotionSummary.setRewardCode(it)
            }
            animatedBottomPromotionSummary.addItems(contextualMessaging.bodyInfo)
            contextualMessaging.mainActionText?.let {
                animatedBottomPromotionSummary.setActionButtonTitle(it)
            }
            contextualMessaging.link?.let {
                // Saved for mainActionClick; setActionLink is called only when a link exists.
                link = it
                animatedBottomPromotionSummary.setActionLink()
            }
        }
        animatedBottomPromotionSummary.setViewVisible()
        dialog.setContentView(view)
        // The content view's parent is the sheet container that BottomSheetBehavior.from needs, so
        // this must come after setContentView; skipCollapsed makes hiding go straight from
        // expanded.
        bottomSheetBehavior = BottomSheetBehavior.from(view.parent as View).apply {
            skipCollapsed = true
        }
        return dialog
    }

    override fun onDestroy() {
        mDataSource?.onDispatch()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Expanded on every start, because the behavior only exists once onCreateDialog has run.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun rewardCodeClick() {
        mDataSource?.trackCopyPromotionCode()
        // Copies whatever code the widget currently holds, then replaces its text with the copied
        // message.
        StringUtils.copyTextToClipboard(context, "", animatedBottomPromotionSummary.getRewardCode())
        val message = resources.getString(com.raldeno.farfetchshop.R.string.copied_code_to_transfer_area)
        animatedBottomPromotionSummary.updateRewardCodeTextAndBackGround(message)
    }

    companion object {
        const val TAG = "promoInfo"
        const val CONTENT_KEY = "mContextualMessage"

        fun newInstance(promotionDetail: ProductPromoDetailInfoUIModel, bundle: Bundle): PromotionProductInfoSheetFragment {
            val fragment = PromotionProductInfoSheetFragment()
            // Writes into the caller's bundle and uses it as the arguments, so the caller's bundle
            // changes too.
            bundle.putSerializable(CONTENT_KEY, promotionDetail)
            fragment.arguments = bundle
            return fragment
        }
    }
}
