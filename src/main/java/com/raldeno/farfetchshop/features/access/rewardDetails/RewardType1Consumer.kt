/*
 * Casts each emitted item to TermsAndConditionsDTO, throwing for any other type, and reassigns its
 * message to itself.
 */
package com.raldeno.farfetchshop.features.access.rewardDetails

import com.raldeno.contentapi.models.bwcontents.TermsAndConditionsDTO
import io.reactivex.rxjava3.functions.Consumer

internal class RewardType1Consumer<T : Any> : Consumer<T> {
    override fun accept(t: T) {
        (t as TermsAndConditionsDTO).apply {
            message = message
        }
    }
}
