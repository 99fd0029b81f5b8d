/*
 * Binds a tips row in the bag list from a Tips item: its tag, icon, title and description, an
 * optional clickable "learn more" link, and an optional bottom blank. Tapping the link opens the
 * learn-more content through BagItemActions and then records the click through BagViewAspect.
 */
package com.raldeno.bagslice.adapters

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import com.raldeno.appkit.ui.utils.drawable
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.ui.utils.setClickSpan
import com.raldeno.appkit.ui.utils.setVisibleOrGone
import com.raldeno.bagslice.R
import com.raldeno.bagslice.analytics.BagViewAspect
import com.raldeno.bagslice.common.BagItemActions
import com.raldeno.bagslice.databinding.ListItemBagTipsBinding
import com.raldeno.bagslice.models.BagItemUIModel
import com.raldeno.bagslice.models.Tips

internal class BagTipsViewHolder(private val binding: ListItemBagTipsBinding,
    private val bagItemActions: BagItemActions
) : BaseBagViewHolder(binding.root) {
    override fun bind(view: View, item: BagItemUIModel?, position: Int) {
        super.bind(view, item, position)
        // Relies on BagTipsProvider matching only Tips; any other item, or null, fails this cast.
        val tips = item as Tips
        binding.root.tag = tips.tag
        binding.ivImage.setImageDrawable(drawable(tips.icon))
        binding.tvTipsTitle.text = tips.title
        binding.tvTipsDescription.text = tips.description
        binding.tvTipsMore.setVisibleOrGone(tips.shouldShowLearnMore)
        if (tips.shouldShowLearnMore) {
            // Without LinkMovementMethod, the TextView would not pass taps to the click span.
            binding.tvTipsMore.movementMethod = LinkMovementMethod.getInstance()
            val learnMore =
                SpannableString(localizedString(R.string.bag_bag_tip_learn_more))
            // The span covers the whole localized text; the click opens the learn-more content
            // first, then tracks it.
            learnMore.setClickSpan(
                learnMore.toString(),
                false,
                clickAction = {
                    bagItemActions.showTipsLearnMore()
                    trackLearnMore()
                })
            binding.tvTipsMore.text = learnMore
        }

        binding.vBottomBlank.setVisibleOrGone(tips.shouldShowBottomBlank)
    }

    private fun trackLearnMore() {
        BagViewAspect.aspectOf().trackTipsLearnMoreClick()
    }
}
