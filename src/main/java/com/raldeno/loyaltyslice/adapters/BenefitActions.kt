package com.raldeno.loyaltyslice.adapters

import com.raldeno.loyaltyslice.models.BenefitModel
import org.joda.time.DateTime

/** Taps on the benefits of the access card. */
interface BenefitActions {
    fun onBenefitClick(model: BenefitModel)

    fun createBenefitSubscription(subscriptionCode: String)

    fun updateBirthday(birthday: DateTime)
}
