/*
 * Rewrites each terms item's message in place by passing it, with the promotion detail and
 * condition texts in that order, to formatTermsAndConditionsMessage. Later stream steps holding
 * the same item see the new text.
 */
package com.raldeno.farfetchshop.features.access.rewardDetails

import com.raldeno.contentapi.models.bwcontents.TermsAndConditionsDTO
import io.reactivex.rxjava3.functions.Consumer

internal class RewardType5TermsConsumer<T : Any>(private val presenter: AccessRewardDetailsPresenter) :
    Consumer<T> {
    override fun accept(t: T) {
        (t as TermsAndConditionsDTO).apply {
            message = presenter.formatTermsAndConditionsMessage(
                message,
                arrayOf(presenter.getPromotionDetailText(), presenter.getPromotionConditionText()))
        }
    }
}
