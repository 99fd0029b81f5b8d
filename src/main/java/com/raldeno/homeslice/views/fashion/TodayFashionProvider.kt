/*
 * Supplies RecyclerView view holders that draw a TodayFashionWidget with Jetpack Compose.
 * onCreateViewHolder wraps a new ComposeView, and isForViewType accepts only TodayFashionWidget
 * data. On bind, the holder sets Compose content that looks up the widget's UI state in the shared
 * HomeViewModel by title. It draws TodayFashionView once that state has a value.
 */
package com.raldeno.homeslice.views.fashion

import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import com.raldeno.appkit.ui.compose.Spacing_M
import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.appkit.ui.recycleview.ViewHolderProvider
import com.raldeno.homeslice.models.TodayFashionWidget
import com.raldeno.homeslice.viewmodels.HomeViewModel

class TodayFashionProvider(
    private val viewModel: HomeViewModel
) : ViewHolderProvider<TodayFashionWidget> {
    override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder<TodayFashionWidget> {
        val composeView = ComposeView(parent.context)
        return DecorationViewHolder(composeView)
    }

    override fun isForViewType(data: Any?): Boolean {
        return data is TodayFashionWidget
    }

    private inner class DecorationViewHolder(
        itemView: ComposeView
    ) :
        BaseViewHolder<TodayFashionWidget>(itemView = itemView) {

        /**
         * Nothing is drawn when item is null or the view is not a ComposeView. setContent replaces
         * whatever an earlier bind drew in a recycled holder.
         */
        override fun onBindItem(view: View, item: TodayFashionWidget?, position: Int) {
            item?.run {
                (view as? ComposeView)?.setContent {
                    val uiStateFlow =
                        viewModel.getTodayFashionUiStateFlow(widgetTitle = title)

                    // observeAsState recomposes on each LiveData emission. If the view model
                    // returns nothing for this title, or no value has arrived yet, the slot stays
                    // empty.
                    val uiState = uiStateFlow?.observeAsState()?.value
                    uiState?.let {
                        val modifier = Modifier.padding(vertical = Spacing_M)
                        TodayFashionView(modifier, it, viewModel)
                    }
                }
            }
        }
    }
}
