package com.raldeno.accountslice.models

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/**
 * The loyalty card module: the card, its rewards and access messages, how far the list has
 * scrolled over it ([translationY]) and its height in pixels ([cardHeight]).
 */
data class LoyaltyCard(
    val model: LoyaltyCardModel,
    val isExpanded: MutableState<Boolean>,
    val rewards: List<RewardItemModel>?,
    val messages: List<AccessOperationMessage>?,
    val translationY: Int,
    val cardHeight: Int,
    val isLoyaltyEnabled: Boolean,
    val messageIndex: MutableIntState,
) : AccountItemModel
