/*
 * Shows recommended items in a Compose bottom sheet built from a JSON navigation argument, and
 * reports the sheet's lifecycle and clicks to ProductDetailFragmentAspect. onViewCreated registers
 * the page with LandingPage and installs a cancel listener, while closeSheet reports the page
 * closed and tracks the close reason. onStart tracks impressions and onStop tracks view end each
 * time the sheet starts or stops. Item clicks open product detail, and the bag button reports a
 * close and opens the bag through the navigator.
 */
package com.raldeno.productslice.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.net.toUri
import androidx.navigation.fragment.navArgs
import androidx.compose.ui.platform.ComposeView
import com.raldeno.appkit.common.moshi
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.fragments.BaseBottomSheetDialogFragment
import com.raldeno.appkit.ui.fragments.LandingPage
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.pandakit.navigations.ProductDetailParameter
import com.raldeno.pandakit.navigations.getPageName
import com.raldeno.pandakit.size.ATBRecommendationItem
import com.raldeno.pandakit.size.ATBRecommendationParameter
import com.raldeno.productslice.R
import com.raldeno.productslice.analytics.ATBRecommendationCloseType
import com.raldeno.productslice.analytics.ProductDetailFragmentAspect
import com.raldeno.productslice.model.ATBRecommendationUiState
import com.raldeno.productslice.ui.compose.ATBRecommendationView
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

class ATBRecommendationFragment: BaseBottomSheetDialogFragment(R.style.PopupAnimation, 0.8) {

    val args by navArgs<ATBRecommendationFragmentArgs>()

    /**
     * Decoded once on first use; Moshi gives null for a JSON null and throws on malformed text.
     * With null, the sheet shows an empty list, no impressions are tracked and the page URI loses
     * its query.
     */
    val parameter by lazy {
        moshi.adapter(ATBRecommendationParameter::class.java).fromJson(args.parameter)
    }

    /**
     * With the default type, the close is tracked with a null reason.
     */
    fun onClose(type: ATBRecommendationCloseType? = null){
        closeSheet(type)
    }

    fun trackItemsImpression(itemList:List<ATBRecommendationItem>){
        ProductDetailFragmentAspect.aspectOf().trackATBRecommendationImpression(itemList)
    }

    fun trackItemClick(item: ATBRecommendationItem, index:Int){
        ProductDetailFragmentAspect.aspectOf().trackATBRecommendationItemClick(item, index)
    }

    fun trackBagClick(){
        ProductDetailFragmentAspect.aspectOf().trackATBRecommendationBagClick()
    }

    override fun createCustomView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        val composeView = ComposeView(requireContext())
        // Only closeAction dismisses the dialog here; openBagAction tracks the close but leaves
        // dismissal alone, and itemClickAction tracks no close at all.
        composeView.setContent {
            ATBRecommendationView(
                ATBRecommendationUiState(parameter?.recommendations.orEmpty()),
                closeAction = {
                    closeSheet(it)
                    dismissAllowingStateLoss()
                },
                itemClickAction = { item, index ->
                    trackItemClick(item, index)
                    navigator.navigate(getPageName(R.string.page_product_detail), ProductDetailParameter(item.productId))
                },
                openBagAction = {
                    onClose()
                    trackBagClick()
                    navigator.navigate(getPageName(R.string.page_bag))
                },
            )
        }
        // Runs only when a dialog exists; the safe calls skip it otherwise.
        dialog?.window?.setType(WindowManager.LayoutParams.TYPE_BASE_APPLICATION)
        return composeView
    }

    /**
     * The finally block tracks the close even if onPageClosed throws; that exception still
     * propagates afterwards.
     */
    fun closeSheet(type: ATBRecommendationCloseType?){
        try {
            LandingPage.onPageClosed("atb_recommendation")
        } finally {
            ProductDetailFragmentAspect.aspectOf().trackATBRecommendationClose(type)
        }
    }

    fun initViews(){
        dialog?.setOnCancelListener {
            onClose()
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the sheet returning to the foreground tracks the impressions
        // again.
        parameter?.recommendations?.let { trackItemsImpression(it) }
    }

    override fun onStop() {
        // View end is tracked even if super.onStop throws.
        try {
            super.onStop()
        } finally {
            ProductDetailFragmentAspect.aspectOf().trackATBRecommendationViewEnd()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The page URI is the localized template with {params} replaced by the URL-encoded JSON of
        // the parameter. For a template x?p={params} and JSON {"a":1}, the result is
        // x?p=%7B%22a%22%3A1%7D. Without a parameter, the template's query string is cleared
        // instead.
        LandingPage.onPageOpened(
            "atb_recommendation",
            parameter?.let {
                "${localizedString(R.string.page_atb_recommendation)}".replace(
                    "{params}",
                    URLEncoder.encode(
                        moshi.adapter(ATBRecommendationParameter::class.java).toJson(it),
                        StandardCharsets.UTF_8.displayName()
                    )
                ).toUri()

            } ?: "${localizedString(R.string.page_atb_recommendation)}".toUri().buildUpon().clearQuery().build()
        )
        // Cancelling the dialog, for example by back press or an outside touch, tracks a close
        // with a null reason.
        initViews()
    }
}
