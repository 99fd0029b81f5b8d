/*
 * Callback contract that adds to BenefitActions and PromotionListener. It covers layout feedback
 * (height and scroll offset), taps on the non-access model, cards and recommendations, closing,
 * retrying and video playback.
 */
package com.raldeno.loyaltyslice.adapters

import com.raldeno.accountslice.models.NonAccessCardItem
import com.raldeno.accountslice.models.NonAccessModel
import com.raldeno.accountslice.models.NonAccessRecommendationModel
import com.raldeno.pandakit.uimodel.PromotionListener

interface NonAccessActions : BenefitActions, PromotionListener {

    fun onHeightChanged(height: Int)

    fun onScrolled(offset: Int)

    fun onNonAccessClick(uiModel: NonAccessModel)

    /**
     * The item is nullable, so the position arrives even when no card item is present.
     */
    fun onCardItemClick(
        position: Int,
        item: NonAccessCardItem?,
    )

    /**
     * 点击了推荐位
     */
    fun onRecommendationClick(uiModel: NonAccessRecommendationModel)

    fun onClose()

    fun onRetry()

    fun playVideo(videoUrl: String)
}
