/*
 * Supplies home-feed list rows for new-in widgets, each row drawn by a Compose view.
 * createViewHolder builds the row, and accepts sends only NewInWidget items to this provider.
 * onBindItem looks up the widget's live data by gender and observes it inside Compose. It draws
 * NewInContent inside an impression tracker, and clicks and impressions are reported through the
 * two analytics helpers at the end.
 */
package com.raldeno.homeslice.views.newin

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.ComposeView
import com.raldeno.appkit.ui.compose.ImpressionRootNode
import com.raldeno.appkit.ui.compose.setContentWithLocalScrollPosition
import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.appkit.ui.recycleview.ViewHolderProvider
import com.raldeno.homeslice.analytics.HomeFragmentAspect
import com.raldeno.homeslice.models.NewInItemUiState
import com.raldeno.homeslice.models.NewInUiState
import com.raldeno.homeslice.models.NewInWidget
import com.raldeno.homeslice.viewmodels.HomeViewModel

/**
 * The same scrollStateMap is passed on every bind, so all rows from this provider share one map of
 * saved scroll positions.
 */
class NewInProvider(
    private val viewModel: HomeViewModel,
    private val scrollStateMap: MutableMap<String, Pair<Int, Int>>,
) : ViewHolderProvider<NewInWidget> {

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<NewInWidget> {
        // Full width and wrapped height let the row take the height of its Compose content.
        val composeView = ComposeView(parent.context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }

        return NewInViewHolder(view = composeView)
    }

    override fun accepts(item: Any?): Boolean = item is NewInWidget

    inner class NewInViewHolder(val view: ComposeView) : BaseViewHolder<NewInWidget>(view) {
        /**
         * Binding does nothing if item is null or the view is not a ComposeView. A widget without
         * gender still gets content set, but that content draws nothing.
         */
        override fun onBindItem(view: View, item: NewInWidget?, position: Int) {
            item?.let { widget ->
                (view as? ComposeView)?.let { composeView ->
                    val liveData = widget.gender?.let(viewModel::getNewInLiveData)
                    composeView.setContentWithLocalScrollPosition(
                        scrollPositions = scrollStateMap
                    ) {
                        // Nothing is drawn until the live data holds a non-null value.
                        liveData?.observeAsState()?.value?.let { state ->
                            val impressionRect = viewModel.getImpressionRect()
                            // The offset lambda ignores its Rect argument and returns the current
                            // impression rect. remember, keyed on that rect, keeps the same lambda
                            // across recompositions.
                            ImpressionRootNode(
                                getVisibleOffset = remember(impressionRect) { { _: Rect? -> impressionRect.value } }
                            ) {
                                // The persistence key appends the state's string form to the home
                                // state key. bindingAdapterPosition is read when a callback fires,
                                // so the row at position 0 reports module 1.
                                NewInContent(
                                    homeNewInState = state,
                                    persistenceKey = { viewModel.getHomeNewInState().key.plus(state.toString()) },
                                    // Analytics positions are 1-based
                                    onElementClicked = { index, itemState ->
                                        analytic_onElementClicked(bindingAdapterPosition + 1, state.title, index, itemState)
                                    },
                                    onElementImpressed = { index ->
                                        analytic_onElementImpressed(bindingAdapterPosition + 1, state, index)
                                    },
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Forwards the click to the aspect instance from aspectOf.
 */
private fun analytic_onElementClicked(moduleIndex: Int, title: String, index: Int, item: NewInItemUiState?) {
    HomeFragmentAspect.aspectOf().onNewInElementClick(moduleIndex, title, index, item)
}

/**
 * Forwards the impression the same way, passing the whole state instead of only its title.
 */
private fun analytic_onElementImpressed(moduleIndex: Int, uiState: NewInUiState?, index: Int) {
    HomeFragmentAspect.aspectOf().onNewInElementImpressed(moduleIndex, uiState, index)
}
