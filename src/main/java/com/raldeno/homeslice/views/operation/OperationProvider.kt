/*
 * Supplies list view holders for OperationWidget items, each backed by a ComposeView whose content
 * is replaced on every bind. The provider passes its view model, click handler and shared color
 * flow to each holder it creates. On bind, the holder wraps OperationView in an impression root
 * bounded by the view model's header rect. It sends element impressions to the analytics aspect
 * and routes clicks, with the tapped index, to the click action.
 */
package com.raldeno.homeslice.views.operation

import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.ui.compose.ImpressionRootNode
import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.appkit.ui.recycleview.ViewHolderProvider
import com.raldeno.homeslice.analytics.HomeFragmentAspect
import com.raldeno.homeslice.automation.HomeContentDescription
import com.raldeno.homeslice.fragments.OnHomeClickAction
import com.raldeno.homeslice.models.OperationWidget
import com.raldeno.homeslice.viewmodels.HomeViewModel
import kotlinx.coroutines.flow.StateFlow

class OperationProvider(
    private val homeViewModel: HomeViewModel,
    private val homeClickAction: OnHomeClickAction,
    private val vibeColor: StateFlow<Color>
) : ViewHolderProvider<OperationWidget>
{
    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<OperationWidget> {
        val view = ComposeView(parent.context)
        return OperationViewHolder(view, homeViewModel, homeClickAction, vibeColor)
    }
    /**
     * Only OperationWidget instances match, so null and every other type are rejected.
     */
    override fun accepts(item: Any?): Boolean {
        return item is OperationWidget
    }

    class OperationViewHolder (
        view: ComposeView,
        private val viewModel: HomeViewModel,
        private val homeClickAction: OnHomeClickAction,
        private val vibeColor: StateFlow<Color>
    ) : BaseViewHolder<OperationWidget>(view) {
        override fun onBindItem(view: View, item: OperationWidget?, position: Int) {
            // A null item returns early, leaving whatever content was set by an earlier bind.
            val uiState = item ?: return
            // The key joins the current reset trigger value with the item's string form, so it
            // differs whenever either differs; as a lambda it is read at each call rather than
            // fixed at bind time.
            val resetKey: () -> String = { viewModel.resetTrigger().value.toString() + uiState.toString() }
            // Views that are not a ComposeView are skipped without error; createViewHolder only
            // ever builds a ComposeView.
            if (view is ComposeView) {
                view.setContent {
                    val impressionBounds by viewModel.headerRect
                    ImpressionRootNode(
                        uiArgs = { impressionBounds },
                    ) {
                        OperationView(
                            modifier = Modifier.setContentDesc(HomeContentDescription.RV_OPERATION.value),
                            data = uiState,
                            resetKey = resetKey,
                            color = vibeColor.collectAsStateWithLifecycle().value,
                            onElementImpressed = { i -> analytic_onElementImpressed(i, uiState) }
                        ) { options ->
                            homeClickAction.onHomeModuleClicked(uiState, index = options)
                        }
                    }
                }
            }
        }
    }
}

// Impression tracking is forwarded to the analytics aspect.
private fun analytic_onElementImpressed(index: Int, uiState: OperationWidget) {
    // The element index and widget are passed to the aspect singleton unchanged.
    HomeFragmentAspect.aspectOf().onOperationElementImpressed(index, uiState)
}
