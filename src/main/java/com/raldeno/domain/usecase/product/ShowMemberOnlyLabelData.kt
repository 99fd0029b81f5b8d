/*
 * Inputs for deciding whether a product shows the member-only label.
 */
package com.raldeno.domain.usecase.product

data class ShowMemberOnlyLabelData(
    val isMemberOnlyProduct: Boolean,
    val hasPromotionWithPriority: Boolean
)
