/*
 * Builds credit sheets: each public function wraps its text in a composable lambda and hands it to
 * the private DSCreditsBottomSheet, which calls BottomSheetContent inside RaldenoComposeTheme with
 * useDescriptionComposable set to true. The same onBottomSheetEvent reaches both the content
 * lambda and the sheet.
 */
package com.raldeno.branding.ds.compose.organisms.bottomsheets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.raldeno.branding.ds.compose.organisms.bottomsheets.events.BottomSheetEvent
import com.raldeno.branding.theme.RaldenoComposeTheme

/**
 * Private, so only the two functions below use it; secondaryButtonText stays null unless a caller
 * passes one.
 */
@Suppress("LongParameterList")
@Composable
private fun DSCreditsBottomSheet(
    modifier: Modifier = Modifier,
    title: String,
    content: @Composable (() -> Unit)?,
    primaryButtonText: String? = null,
    secondaryButtonText: String? = null,
    isDismissible: Boolean,
    showTitle: Boolean = true,
    showButton: Boolean = true,
    showFooter: Boolean = true,
    onBottomSheetEvent: (BottomSheetEvent) -> Unit,
) {
    RaldenoComposeTheme {
        BottomSheetContent(
            modifier = modifier,
            isDismissible = isDismissible,
            showTitle = showTitle,
            showButton = showButton,
            showFooter = showFooter,
            bottomSheetEvents = onBottomSheetEvent,
            title = title,
            useDescriptionComposable = true,
            descriptionComposable = content,
            primaryButtonText = primaryButtonText,
            secondaryButtonText = secondaryButtonText,
        )
    }
}

@Suppress("LongParameterList")
@Composable
fun RewardCreditExplanationBottomSheet(
    title: String,
    description: String,
    howItWorksTitle: String,
    howItWorksText: String,
    linkText: String,
    buttonText: String,
    isDismissible: Boolean,
    onBottomSheetEvent: (BottomSheetEvent) -> Unit,
) {
    // Typed nullable to match the content parameter; the lambda captures these arguments and the
    // shared callback.
    val rewardCreditExplanationContent: @Composable (() -> Unit)? = {
        RewardCreditExplanationContent(
            description = description,
            howItWorksTitle = howItWorksTitle,
            howItWorksText = howItWorksText,
            linkText = linkText,
            onBottomSheetEvent = onBottomSheetEvent,
        )
    }
    // Title, button and footer flags keep their true defaults, and only the primary button text is
    // supplied.
    DSCreditsBottomSheet(
        title = title,
        content = rewardCreditExplanationContent,
        primaryButtonText = buttonText,
        isDismissible = isDismissible,
        onBottomSheetEvent = onBottomSheetEvent,
    )
}

@Suppress("LongParameterList")
@Composable
fun RewardCreditUnavailableBottomSheet(
    title: String,
    message: String,
    linkText: String,
    primaryButtonText: String,
    secondaryButtonText: String,
    isDismissible: Boolean,
    onBottomSheetEvent: (BottomSheetEvent) -> Unit,
) {
    val rewardCreditUnavailableContent: @Composable (() -> Unit)? = {
        RewardCreditUnavailableContent(
            message = message,
            linkText = linkText,
            onBottomSheetEvent = onBottomSheetEvent,
        )
    }
    // showTitle, showButton and showFooter are all false here, while title and both button texts
    // are still handed on.
    DSCreditsBottomSheet(
        title = title,
        content = rewardCreditUnavailableContent,
        primaryButtonText = primaryButtonText,
        secondaryButtonText = secondaryButtonText,
        isDismissible = isDismissible,
        showTitle = false,
        showButton = false,
        showFooter = false,
        onBottomSheetEvent = onBottomSheetEvent,
    )
}
