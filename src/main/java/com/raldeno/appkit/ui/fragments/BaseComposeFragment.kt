/*
 * Hosts a page in a ComposeView, which is built in `createContentView` and kept for `setContent`
 * to fill. The view reference lives only from view creation until onDestroyView.
 */
package com.raldeno.appkit.ui.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.viewbinding.ViewBinding

/** A page drawn with Compose: call [setContent] once its view exists. */
abstract class BaseComposeFragment : BaseFragment<ViewBinding>() {
    private var composeView: ComposeView? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View =
        ComposeView(inflater.context).apply {
            // This disposes the composition together with the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            composeView = this
        }

    fun setContent(content: @Composable () -> Unit) {
        // This throws before the view is made or after onDestroyView has cleared it.
        checkNotNull(composeView) { "setContent called before onCreateView" }.setContent(content)
    }

    override fun onDestroyView() {
        composeView = null
        super.onDestroyView()
    }
}
