/*
 * Shows a contextual message in a bottom sheet built from a serialized
 * MessagingToolDialogInformation argument: a header, body lines joined by newlines, and up to two
 * call-to-action buttons. A button click reports Click, routes the button's URL through
 * DeepLinkHandler, and dismisses the sheet. A cancel or a drag to hidden reports
 * CloseByOutsideClick through trackingCallback. onCreateDialog builds the view and captures the
 * sheet behaviour, and onStart then forces it to expanded. newInstance puts the message and the
 * second-button flag in the arguments but sets the callback as a plain field.
 */
package com.raldeno.farfetchshop.features.bottomsheets

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.findNavController
import com.raldeno.branding.R
import com.raldeno.branding.ds.action.DSButtonPrimary
import com.raldeno.branding.ds.action.DSButtonSecondary
import com.raldeno.branding.utils.visible
import com.raldeno.common.Constants
import com.raldeno.core.NavigationActivityCallback
import com.raldeno.core.fragments.FFBottomSheetFragment
import com.raldeno.farfetchshop.deeplink.DeepLinkHandler
import com.raldeno.tracking.models.contextualMessage.ContextualTrackingInteractionType
import com.raldeno.ui.listeners.DebounceClickListener
import com.raldeno.ui.models.MessagingToolDialogInformation
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Fragment responsible for handling the actions available in the contextual messages,
 * that action opens the link of the Ds Button.
 * When the modal closes (by click in the CTA, the close controls inside the modal or via outside click),
 * it also fills the used callback with its origin
 */
class BannerInfoSheetFragment : FFBottomSheetFragment<BannerInfoSheetPresenter>() {
    /**
     * Assigned at the end of onCreateDialog, so it stays null until the dialog exists; onStart
     * relies on it to expand the sheet.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    /**
     * Receives each interaction type: Click from the buttons, and CloseByOutsideClick from cancel
     * or hide.
     */
    var trackingCallback: ((ContextualTrackingInteractionType) -> Unit)? = null

    override fun getTheme(): Int {
        return R.style.BottomSheetWithoutOverlayingBottomNav
    }

    /**
     * The Click event is reported before navigation, and a null url reaches the handler as a null
     * Uri.
     */
    private fun handleCtaUrl(url: String?) {
        trackingCallback?.invoke(ContextualTrackingInteractionType.Click)
        val uri = url?.let { Uri.parse(it) }
        val activityContext = requireActivity() as? NavigationActivityCallback

        // If the hosting activity does not implement NavigationActivityCallback, no navigation
        // happens, but the sheet still dismisses.
        activityContext?.let {
            DeepLinkHandler.getInstance().handleLink(
                uri,
                findNavController(),
                it,
                Constants.AppPage.CONTEXTUAL_MESSAGE,
                false
            )
        }
        dismiss()
    }

    /**
     * The cast assumes the superclass produces a BottomSheetDialog; every later call in this block
     * depends on that type.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
        val view = View.inflate(
            this@BannerInfoSheetFragment.context,
            com.raldeno.farfetchshop.R.layout.bottom_sheet_top_banner,
            null
        )

        // A missing argument yields null, which leaves the inflated layout's default texts and
        // buttons untouched.
        val contextualMessage = requireArguments().getSerializable(CONTENT_KEY) as MessagingToolDialogInformation?

        contextualMessage?.let {
            val header = it.header
            view.findViewById<TextView>(com.raldeno.farfetchshop.R.id.header).text = header

            // Joins the body lines with newlines and no trailing one: ["a","b","c"] becomes
            // "a\nb\nc", and an empty list becomes "".
            val description = it.body.foldIndexed("") { index, acc, s ->
                if (index != 0) {
                    "$acc\n$s"
                } else "$acc$s"
            }
            view.findViewById<TextView>(com.raldeno.farfetchshop.R.id.description).text = description

            // The primary button appears only when both its label and its URL are non-empty;
            // otherwise its layout visibility is kept.
            if (!it.ctaText.isNullOrEmpty() && !it.ctaUrl.isNullOrEmpty()) {
                view.findViewById<DSButtonPrimary>(com.raldeno.farfetchshop.R.id.mainActionButton).apply {
                    visible()
                    text = it.ctaText
                    setOnClickListener(
                        DebounceClickListener {
                            handleCtaUrl(contextualMessage?.ctaUrl)
                        }
                    )
                }
            }

            // The flag defaults to true when the argument is absent, matching the newInstance
            // default.
            if (requireArguments().getBoolean(SHOW_SECOND_BUTTON_KEY, true)) {
                if (!it.ctaSecondary.isNullOrEmpty()) {
                    view.findViewById<DSButtonSecondary>(com.raldeno.farfetchshop.R.id.secondaryActionButton).apply {
                        visibility = View.VISIBLE
                        text = it.ctaSecondary
                        setOnClickListener(
                            DebounceClickListener {
                                // The secondary button passes its own label text, ctaSecondary, as
                                // the link to open.
                                handleCtaUrl(contextualMessage?.ctaSecondary)
                            }
                        )
                    }
                }
            }
        }

        // Keeps the content above the navigation bar
        ViewCompat.setOnApplyWindowInsetsListener(view) { insetView, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            // Keeps the existing left, top and right padding and replaces only the bottom padding
            // with the navigation bar height.
            insetView.setPadding(insetView.paddingLeft, insetView.paddingTop, insetView.paddingRight, bars.bottom)
            insets
        }
        setContentView(view)

        // The parent exists only after setContentView, so this lookup must follow it; it is the
        // sheet container that receives the rounded background and the behaviour.
        val parent = view.parent as View
        parent.background = ResourcesCompat.getDrawable(
            resources,
            com.raldeno.branding.R.drawable.ds_bottomsheet_rounded_background,
            null
        )

        window?.apply {
            val bottomViewHeight = GradientDrawable()

            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(metrics)
            val dim = metrics.heightPixels
            val bottomView = GradientDrawable().apply {
                this.shape = GradientDrawable.RECTANGLE
                setColor(Color.WHITE)
            }
            LayerDrawable(arrayOf(bottomViewHeight, bottomView)).apply {
                // Insets the white layer from the top by the screen height in pixels, so on a
                // 2000px screen the white starts 2000px below the window top and the first layer
                // covers the area above.
                setLayerInsetTop(1, dim)
            }.apply {
                window?.setBackgroundDrawable(this)
            }
        }

        // Touching outside cancels the dialog, which reaches the cancel listener below and reports
        // CloseByOutsideClick.
        setCanceledOnTouchOutside(true)
        setDismissWithAnimation(true)
        setOnDismissListener {
        }
        setOnCancelListener {
            trackingCallback?.invoke(ContextualTrackingInteractionType.CloseByOutsideClick)
        }

        BottomSheetBehavior.from(parent)
            .apply {
                // With skipCollapsed set, dragging down from expanded goes straight to hidden,
                // where onStateChanged reports CloseByOutsideClick.
                skipCollapsed = true
                addBottomSheetCallback(
                    object : BottomSheetBehavior.BottomSheetCallback() {
                        override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        }

                        override fun onStateChanged(bottomSheet: View, newState: Int) {
                            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                                trackingCallback?.invoke(ContextualTrackingInteractionType.CloseByOutsideClick)
                            }
                        }
                    }
                )
            }.apply {
                bottomSheetBehavior = this
            }
    }

    override fun onStart() {
        super.onStart()
        // Forces the sheet fully open each time the fragment starts, instead of opening at the
        // default peek height.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    companion object {
        const val TAG = "TopBannerInfoSheetFragment"
        const val CONTENT_KEY = "contextualMessage"
        const val SHOW_SECOND_BUTTON_KEY = "secondButton"

        /**
         * Creates a new instance
         * @param trackingModalCallback callback used to handle the tracking information for the modal
         * @param showSecondButton when false only the ds primary button is shown
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(
            topBannerDetail: MessagingToolDialogInformation,
            trackingModalCallback: ((ContextualTrackingInteractionType) -> Unit)?,
            showSecondButton: Boolean = true
        ): BannerInfoSheetFragment {
            val args = Bundle()
            val fragment = BannerInfoSheetFragment()
            args.putSerializable(CONTENT_KEY, topBannerDetail)
            // The callback is held only on this instance and is not written into the arguments
            // bundle.
            fragment.trackingCallback = trackingModalCallback
            args.putBoolean(SHOW_SECOND_BUTTON_KEY, showSecondButton)
            fragment.arguments = args
            return fragment
        }
    }
}
