/*
 * Supplies list view holders for hero banner widgets: it accepts only HeroWidget items, inflates a
 * layout hosting a Compose view, and binds each widget into a HeroBanner composable. The shared
 * HomeViewModel gives every holder the skin flow, the header rectangle used to clip impression
 * tracking, and the reset trigger. stateMap is passed into setContentWithLocalScrollPosition with
 * the content. Clicks go to OnHomeClickAction with the tapped index, and impressions go to
 * analytic_onElementImpressed.
 */
package com.raldeno.homeslice.views.herobanner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.ui.compose.ImpressionRootNode
import com.raldeno.appkit.ui.compose.setContentWithLocalScrollPosition
import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.appkit.ui.recycleview.ViewHolderProvider
import com.raldeno.homeslice.automation.HomeContentDescription
import com.raldeno.homeslice.databinding.ViewComposeNestedBinding
import com.raldeno.homeslice.fragments.OnHomeClickAction
import com.raldeno.homeslice.models.HeroBannerUiState
import com.raldeno.homeslice.models.HeroWidget
import com.raldeno.homeslice.viewmodels.HomeViewModel
import com.raldeno.pandakit.skin.AppSkin
import com.raldeno.pandakit.ui.compose.AutoPlayVH
import kotlinx.coroutines.flow.StateFlow

class HeroProvider(
    private val homeClickAction: OnHomeClickAction,
    private val stateMap: Map<String, Pair<Int, Int>>,
    private val homeViewModel: HomeViewModel,
) : ViewHolderProvider<HeroWidget> {

    /**
     * Read once when the provider is built, so every holder it creates shares this same flow.
     */
    val skinFlow = homeViewModel.skinFlow
    override fun accepts(item: Any?): Boolean {
        return item is HeroWidget
    }

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<HeroWidget> {
        // attachToRoot is false, so the parent only supplies layout params and the root is
        // returned unattached.
        val binding = ViewComposeNestedBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Tags the carousel root with a fixed content description from the automation package.
        binding.root.setContentDesc(HomeContentDescription.GV_HERO_BANNER_CAROUSEL.value)
        return HeroBannerVH(binding, homeViewModel, stateMap, skinFlow, homeClickAction)
    }


    class HeroBannerVH(
        val binding: ViewComposeNestedBinding,
        val homeViewModel: HomeViewModel,
        val stateMap: Map<String, Pair<Int, Int>>,
        val skinFlow: StateFlow<AppSkin>,
        val clickAction: OnHomeClickAction,
    )
        : AutoPlayVH<HeroWidget>(binding.root) {
        override fun onBindItem(view: View, item: HeroWidget?, position: Int) {
            binding.composeView.setContentWithLocalScrollPosition(stateMap) {
                // A null item leaves the composition empty.
                item ?: return@setContentWithLocalScrollPosition

                // Keyed on item, so the UI state is rebuilt only when an unequal widget is bound
                // and survives recomposition otherwise.
                val store = remember(item) {
                    HeroBannerUiState.fromWidget(item)
                }
                val viewOnScreenRect = homeViewModel.headerRect

                // Changes whenever the reset trigger or the widget changes
                val resetKey = {
                    homeViewModel.resetTrigger().value.toString() + item.toString()
                }
                ImpressionRootNode(
                    // Limits impression tracking to the visible area
                    clipNode = remember(viewOnScreenRect) {
                        {
                            // The value is read on each call rather than captured once, so the
                            // clip follows later header changes.
                            viewOnScreenRect.value
                        }
                    },
                ) {
                    HeroBanner(
                        store,
                        autoPlayState(),
                        skinFlow,
                        {
                            // it is the element index HeroBanner reports, and it is sent with the
                            // whole widget.
                            clickAction.onHomeModuleClicked(item, index = it)
                        },
                        resetKey = resetKey,
                        onElementImpressed = {
                            analytic_onElementImpressed(it, item)
                        },
                    )
                }
            }
        }
    }

}
