/*
 * Shows the member-only label only for member-only products that have no promotion with priority.
 */
package com.raldeno.domain.usecase.product

import com.raldeno.domain.usecase.SimpleUseCase

object ShowMemberOnlyLabelUseCase : SimpleUseCase<ShowMemberOnlyLabelData, Boolean>() {
    override fun execute(query: ShowMemberOnlyLabelData): Boolean =
        !query.hasPromotionWithPriority && query.isMemberOnlyProduct
}
