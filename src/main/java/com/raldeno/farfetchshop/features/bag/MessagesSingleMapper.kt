package com.raldeno.farfetchshop.features.bag

import com.raldeno.domainmodels.contextualmessages.ContextualMessageResult
import com.raldeno.domainmodels.contextualmessages.TouchPoint
import com.raldeno.farfetchshop.features.bag.uimodels.BagUIModel
import com.raldeno.farfetchshop.helpers.MessagingToolCardsHelper
import com.raldeno.farfetchshop.uimappers.toUI
import io.reactivex.rxjava3.functions.Function

internal class MessagesSingleMapper(
    private val presenter: BagPresenter,
    private val bagUIModel: BagUIModel
) : Function<ContextualMessageResult, BagUIModel> {

    override fun apply(t: ContextualMessageResult): BagUIModel {
        val cardsList = MessagingToolCardsHelper.getCardsList(t)
        // extract the touchPoint 2
        val touchPoint2 = TouchPoint.BagInformationCard2.toUI()
        // Only the first touch point 2 card is kept; with none, the earlier
        // bagInformationTouchPoint2 value stays.
        cardsList.find { it.singleCardModel.touchPoint == touchPoint2 }?.run {
            bagUIModel.bagInformationTouchPoint2 = this
        }

        // extract the remaining touch points
        val listWithoutCard2 = cardsList.filter { it.singleCardModel.touchPoint != touchPoint2 }
        // cardsList never holds a touch point 2 card.
        bagUIModel.cardsList = listWithoutCard2

        // Cards without an id are left out of tracking, e.g. ids 4, null, 7 give "4,7".
        val trackingMessageIds = listWithoutCard2.mapNotNull { it.id }
        val trackingMessageIdsString = trackingMessageIds.joinToString(",")
        presenter.trackMessageId(trackingMessageIdsString)

        return bagUIModel
    }

}
