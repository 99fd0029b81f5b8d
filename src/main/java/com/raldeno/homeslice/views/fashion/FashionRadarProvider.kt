/*
 * Supplies a recycler-view holder that draws a FashionRadarWidget with Compose inside a
 * ComposeView. createViewHolder wraps a new ComposeView in the holder, matchesItem claims
 * FashionRadarWidget items, and onBindItem sets the composable content. The shared HomeViewModel
 * supplies the radar's UI state, looked up by the widget's title, and also receives the radar's
 * events.
 */
package com.raldeno.homeslice.views.fashion

import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import com.raldeno.appkit.ui.compose.spacing_S_PLUS
import com.raldeno.appkit.ui.compose.spacing_XXXS
import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.appkit.ui.recycleview.ViewHolderProvider
import com.raldeno.homeslice.models.FashionRadarWidget
import com.raldeno.homeslice.viewmodels.HomeViewModel

class FashionRadarProvider(val viewModel: HomeViewModel) :
    ViewHolderProvider<FashionRadarWidget> {
    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<FashionRadarWidget> {
        val composeView = ComposeView(parent.context)
        return FashionRadarViewHolder(composeView)
    }

    override fun matchesItem(item: Any?): Boolean {
        // Only FashionRadarWidget instances match, and a null item gives false.
        return item is FashionRadarWidget
    }

    inner class FashionRadarViewHolder(view: ComposeView) :
        BaseViewHolder<FashionRadarWidget>(view) {
        val composeView: ComposeView = view

        override fun onBindItem(view: View, item: FashionRadarWidget?, position: Int) {
            // A null item, or a view that is not a ComposeView, leaves the content from the
            // previous bind in place.
            if (item != null && view is ComposeView) {
                view.setContent {
                    // The radar is only drawn once the view model has a UI state for this widget's title
                    viewModel.getFashionRadarUiState(
                        item.title
                    )?.observeAsState()?.value?.let {
                        // The vertical padding is the sum of two spacing tokens, and the holder's
                        // HomeViewModel is passed as the event handler.
                        FashionRadarView(
                            modifier = Modifier.padding(
                                vertical = spacing_S_PLUS + spacing_XXXS
                            ), uiState = it, event = viewModel
                        )
                    }
                }
            }
        }
    }
}
