package com.raldeno.bagslice.models

import com.raldeno.appservice.bag.Bag

/** The next promotion of the bag: spending [remainingAmount] more gives [discountAmount] off. */
data class PromoTip(val title: String, val remainingAmount: Double, val discountAmount: Double) {
    companion object {
        /** Null when the bag has no next promotion level to show. */
        fun fromBag(bag: Bag?): PromoTip? = bag?.summary?.nextLevelPromotion
            ?.takeIf { !it.title.isNullOrBlank() }
            ?.let { PromoTip(it.title.orEmpty(), it.remainingAmount, it.discountAmount) }
    }
}
