/*
 * Models a reward-credit banner's display options as a closed set of two immutable states. The two
 * states differ only in their default values for clickability and icon.
 */
package com.raldeno.branding.ds.compose.credits

import androidx.compose.ui.graphics.Color
import com.raldeno.branding.theme.Colors

/**
 * Each subclass passes all five values by position in this constructor's order, where isClickable
 * comes before backgroundColor. The subclasses list these in the other order, so named arguments
 * are the safer way to build them.
 */
sealed class DSRewardCreditState(
    open val message: String,
    open val isClickable: Boolean = true,
    open val backgroundColor: Color = Colors.brand4,
    open val hasIcon: Boolean = true,
    open val onClick: () -> Unit = {}
) {

    // Defaults to a banner that is not clickable and has no icon. As a data class, its equals and
    // hashCode also take in the onClick lambda.
    data class RewardCreditSimpleState(
        override val message: String,
        override val backgroundColor: Color = Colors.brand4,
        override val isClickable: Boolean = false,
        override val hasIcon: Boolean = false,
        override val onClick: () -> Unit = {}
    ) : DSRewardCreditState(message, isClickable, backgroundColor, hasIcon, onClick)

    // Has the same fields as the simple state, but is clickable and has an icon unless the caller
    // says otherwise.
    data class RewardCreditFullState(
        override val message: String,
        override val backgroundColor: Color = Colors.brand4,
        override val isClickable: Boolean = true,
        override val hasIcon: Boolean = true,
        override val onClick: () -> Unit = {}
    ) : DSRewardCreditState(message, isClickable, backgroundColor, hasIcon, onClick)
}
