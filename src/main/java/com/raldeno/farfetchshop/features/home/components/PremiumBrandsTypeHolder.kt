/*
 * Hosts PremiumBrandsContent inside the view-based home list. The holder claims
 * PremiumBrandsUIModel items and creates one ComposeView per view holder. Each bind replaces that
 * view's composition with content for the new model, and brand taps are forwarded as deeplink
 * strings.
 */
package com.raldeno.farfetchshop.features.home.components

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.raldeno.farfetchshop.features.home.HomeVHListener
import com.raldeno.farfetchshop.features.home.uimodels.PremiumBrandsUIModel

class PremiumBrandsTypeHolder(
    private val listener: HomeVHListener,
    private val onBrandClicked: (String) -> Unit
) : FFMultiTypeHolder<PremiumBrandsTypeHolder.ViewHolder, PremiumBrandsUIModel>() {

    override fun isViewType(obj: Any) = obj is PremiumBrandsUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(ComposeView(parent.context))

    override fun onBindViewHolder(item: PremiumBrandsUIModel, holder: ViewHolder) {
        holder.bind(item)
    }

    /**
     * Takes a ComposeView, so the cast in bind succeeds for holders made by onCreateViewHolder.
     */
    inner class ViewHolder(itemView: ComposeView) : FFMultiTypeAdapter.VH(itemView) {
        fun bind(item: PremiumBrandsUIModel) {
            (itemView as ComposeView).setContent {
                PremiumBrandsContent(item, onBrandClicked)
            }
        }
    }
}
