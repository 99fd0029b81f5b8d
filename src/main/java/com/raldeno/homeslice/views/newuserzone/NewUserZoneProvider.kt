/*
 * Shows a NewUserZoneWidget as a Compose GradientBanner inside a list view holder. The provider
 * claims items by their type and wraps a new ComposeView for each holder it creates. Every
 * non-null bind replaces that view's Compose content. The banner's end color follows the shared
 * vibeColor flow, and a debounced click reports the item to homeClickAction as a product. Being
 * more than half visible records an impression. rootRect and resetKey are state held by the owner
 * and read through lambdas.
 */
package com.raldeno.homeslice.views.newuserzone

import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.ui.compose.ImpressionRootNode
import com.raldeno.appkit.ui.compose.onMoreThanHalfVisible
import com.raldeno.appkit.ui.compose.spacing_S_PLUS
import com.raldeno.appkit.ui.compose.spacing_XS
import com.raldeno.appkit.ui.compose.view.GradientBanner
import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.appkit.ui.recycleview.ViewHolderProvider
import com.raldeno.homeslice.automation.HomeContentDescription
import com.raldeno.homeslice.fragments.OnHomeClickAction
import com.raldeno.homeslice.analytics.ItemType
import com.raldeno.homeslice.models.NewUserZoneWidget
import com.raldeno.homeslice.models.parseDeepLink
import com.raldeno.pandakit.ui.compose.debounceClickable
import kotlinx.coroutines.flow.StateFlow

/**
 * vibeColor, rootRect and resetKey are shared by every holder this provider creates.
 */
internal class NewUserZoneProvider(
    val homeClickAction: OnHomeClickAction,
    val vibeColor: StateFlow<Color?>,
    val rootRect: State<Rect>,
    val resetKey: State<Int>,
) : ViewHolderProvider<NewUserZoneWidget> {

    override fun onCreateViewHolder(
        parent: ViewGroup,
    ): BaseViewHolder<NewUserZoneWidget> = NewUserZoneViewHolder(ComposeView(parent.context))

    /**
     * This is a type check only, so null or any other item type returns false.
     */
    override fun isForViewType(item: Any?): Boolean = item is NewUserZoneWidget

    internal inner class NewUserZoneViewHolder(
        val composeView: ComposeView,
    ) : BaseViewHolder<NewUserZoneWidget>(composeView) {

        override fun onBindItem(view: View, item: NewUserZoneWidget?, position: Int) {
            // A null item skips setContent, so the view keeps whatever it showed from its previous
            // bind.
            item?.also {
                composeView.setContent {
                    // Collection follows the lifecycle of the current lifecycle owner, and each
                    // new value recomposes the banner with that color.
                    val vibeColor by this@NewUserZoneProvider.vibeColor.collectAsStateWithLifecycle()
                    // 如果有「vibeColor」，透過compose copy取代顏色，反之沿用原本的颜色
                    val state = remember(it, vibeColor) {
                        it.bannerUiState.copy(
                            endColor = vibeColor ?: it.bannerUiState.endColor
                        )
                    }
                    // Because rootRect is passed as a lambda, rootRect.value is read whenever the
                    // node asks for it, not fixed at composition.
                    ImpressionRootNode(rootRect = { rootRect.value }) {
                        GradientBanner(
                            modifier = Modifier
                                .padding(horizontal = spacing_S_PLUS, vertical = spacing_XS)
                                .fillMaxWidth()
                                .setContentDesc(HomeContentDescription.IV_ZONE.value)
                                .debounceClickable {
                                    it.deepLink?.parseDeepLink()
                                    homeClickAction.onHomeModuleClicked(it, ItemType.PRODUCT)
                                }.onMoreThanHalfVisible(key = { resetKey.value }) {
                                    analytic_onElementImpressed(it)
                                },
                            uiState = state
                        )
                    }
                }
            }
        }
    }
}
