package com.raldeno.pandakit.analytics

import com.raldeno.appservice.feedback.Feedback
import com.raldeno.omnitracking.model.PageAction
import com.raldeno.pandakit.uimodel.ProductItemUiModel

/** Where a feedback was given: the page's [viewType] and [viewSubType], and the module's [moduleType]. */
data class FeedbackModuleType(val viewType: String?, val viewSubType: String, val moduleType: String)

/** The omni action of a feedback option chosen on a recommended product; `val` is the option. */
class FeedbackPageAction(
    override val tid: Int,
    override val uniqueViewId: String,
    override var `val`: String?,
    val productId: String,
    val merchantId: String?,
    val viewType: String?,
    val viewSubType: String,
    val moduleType: String,
    val itemCoordinate: String,
) : PageAction(tid, uniqueViewId, `val`) {

    companion object {
        fun create(
            uiModel: ProductItemUiModel,
            option: Feedback.QuestionSheet.Question.Option?,
            moduleType: FeedbackModuleType,
            uniqueViewId: String,
            itemCoordinate: String,
        ) = FeedbackPageAction(
            tid = OmniPageActions.DISCOVERY_REACTION_DISLIKE.tid,
            uniqueViewId = uniqueViewId,
            `val` = option?.value ?: option?.label,
            productId = uiModel.productId,
            merchantId = uiModel.merchantId,
            viewType = moduleType.viewType,
            viewSubType = moduleType.viewSubType,
            moduleType = moduleType.moduleType,
            itemCoordinate = itemCoordinate,
        )
    }
}
