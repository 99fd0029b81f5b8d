/*
 * Supplies the list view holder that renders a POSWidget row with Jetpack Compose. PosProvider
 * claims any POSWidget item and builds a full-width ComposeView holder that shares its click
 * handler and HomeViewModel. When an item is bound, the holder sets Compose content that observes
 * the header theme, the impression bounds and the POS list for the widget's gender, then passes
 * the titled entries to POSBar. Each click is reported to the click handler and then routed by POS
 * type, while impressions are forwarded to the analytics aspect.
 */
package com.raldeno.homeslice.views.pos

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.compose.ImpressionRootNode
import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.appkit.ui.recycleview.ViewHolderProvider
import com.raldeno.homeslice.R
import com.raldeno.homeslice.analytics.HomeFragmentAspect
import com.raldeno.homeslice.fragments.OnHomeClickAction
import com.raldeno.homeslice.models.POSModel
import com.raldeno.homeslice.models.POSWidget
import com.raldeno.homeslice.models.parseDeepLink
import com.raldeno.homeslice.viewmodels.HomeViewModel
import com.raldeno.pandakit.fragments.TermsAndConditionsFragment
import com.raldeno.pandakit.navigations.getPageName
import com.raldeno.pandakit.ui.compose.AutoPlayVH

class PosProvider(private val homeClickAction: OnHomeClickAction, private val viewModel: HomeViewModel) :
    ViewHolderProvider<POSWidget> {

    override fun canHandle(data: Any?) = data is POSWidget

    /**
     * WRAP_CONTENT lets the ComposeView take the height of the bar, while MATCH_PARENT spans the
     * list width.
     */
    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<POSWidget> = PosViewHolder(ComposeView(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }, homeClickAction, viewModel)

    class PosViewHolder(private val posView: ComposeView, private val homeClickAction: OnHomeClickAction,
                        private val viewModel: HomeViewModel) :
        AutoPlayVH<POSWidget>(posView) {

        override fun onBindItem(view: View, data: POSWidget?, position: Int) {
            // A null item returns early, so the view keeps whatever content it last had.
            data ?: return

            // Key combining the view model's reset counter with the bound widget
            val resetKey: () -> String = { "${viewModel.resetCount().value}$data" }
            // Because resetKey is a lambda, the reset count is read each time POSBar calls it, not
            // once at bind time.
            posView.setContent {
                val currentTheme by viewModel.headerTheme().collectAsStateWithLifecycle()
                val impressionLocators = viewModel.impressionBounds()

                // Until the LiveData holds a value, the block returns and nothing is drawn.
                // Entries with null or empty titles are dropped, so the indexes given to the
                // callbacks refer to this filtered list.
                val itemAccessModels = viewModel.posLiveData(data.gender).observeAsState().value?.filterNot {
                    it.title.isNullOrEmpty()
                } ?: return@setContent

                // remember, keyed on impressionLocators, keeps the same locator lambda across
                // recompositions. The lambda ignores its Rect and returns the current value on
                // each call.
                ImpressionRootNode(elementLocators = remember(impressionLocators) { { _: Rect? -> impressionLocators.value } }) {
                    POSBar(itemAccessModels, autoPlayState(), currentTheme.contentColor(), resetKey, onPOSClicked = { posModel, index ->
                        homeClickAction.onHomeModuleClicked(data, index = index)
                        itemView.apply {
                            // Regular items parse their deep link together with the title. Terms
                            // items open the terms page with the item's title and text. Access
                            // items open the link as a URI. Any other type does nothing, and a
                            // missing link also does nothing.
                            when (posModel.posType) {
                                POSModel.POSType.REGULAR_POS -> {
                                    posModel.deepLink?.parseDeepLink(posModel.title)
                                }
                                POSModel.POSType.REGULAR_POS_TC -> {
                                    navigator.navigate(R.string.page_terms_and_conditions.getPageName(),
                                        TermsAndConditionsFragment.buildParameters(posModel.tcTitle, posModel.tcTextContent))
                                }
                                POSModel.POSType.ACCESS_POS -> {
                                    posModel.deepLink?.let {
                                        Navigator.openUri(Uri.parse(it))
                                    }
                                }
                                else -> Unit
                            }
                        }
                    }, onElementImpressed = { index ->
                        analytic_onElementImpressed(data, itemAccessModels, index)
                    })
                }
            }
        }
    }
}

/**
 * Forwards an impression to HomeFragmentAspect, with the same filtered list the indexes came from.
 */
private fun analytic_onElementImpressed(posWidget: POSWidget, uiStates: List<POSModel>, index: Int) {
    HomeFragmentAspect.aspectOf().onPosElementImpressed(posWidget, uiStates, index)
}
