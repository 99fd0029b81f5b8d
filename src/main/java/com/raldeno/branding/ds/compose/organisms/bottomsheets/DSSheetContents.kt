/*
 * Builds the bodies of several product-page bottom sheets from plain strings and flags. The price
 * sheet hands everything to DSBottomSheet. The best-price and non-returnables sheets fill
 * DSBottomSheetContent's header, body and optional footer slots. The reward-credit bodies are bare
 * columns meant to sit inside a sheet's body. Each function takes a single callback, and every
 * button and link click reaches the caller through it as a BottomSheetEvent, so one handler serves
 * the whole sheet.
 */
package com.raldeno.branding.ds.compose.organisms.bottomsheets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.raldeno.branding.ds.compose.molecules.DSFooterBottomSheetHorizontal
import com.raldeno.branding.ds.compose.molecules.DSLink
import com.raldeno.branding.ds.compose.molecules.DSSimpleHeaderBottomSheet
import com.raldeno.branding.ds.compose.organisms.bottomsheets.events.BottomSheetEvent
import com.raldeno.branding.ds.compose.organisms.bottomsheets.events.LinkEvent
import com.raldeno.branding.theme.DSTheme
import com.raldeno.branding.theme.spacingC8

/** The price sheet of the product page: title and subtitle over the caller's content. */
@Suppress("LongParameterList")
@Composable
internal fun pdpPriceExamples(
    modifier: Modifier,
    title: String,
    content: @Composable () -> Unit,
    subtitle: String?,
    isShown: Boolean,
    canFinishFlow: Boolean,
    isDraggable: Boolean,
    hasBackdrop: Boolean,
    bottomSheetEvents: (BottomSheetEvent) -> Unit,
) {
    // Renames the caller's flags onto the sheet's: canFinishFlow becomes the close icon and
    // hasBackdrop the scrim. isDraggable is passed inverted as skipHidden.
    DSBottomSheet(
        modifier = modifier,
        header = { DSSimpleHeaderBottomSheet(headerText = title, subHeaderText = subtitle) },
        body = content,
        show = isShown,
        showCloseIcon = canFinishFlow,
        showScrim = hasBackdrop,
        skipHidden = !isDraggable,
        bottomSheetEvents = bottomSheetEvents,
    )
}

/** A header over titled paragraphs, one per entry of [titleDescriptionMap], and one button. */
@Suppress("LongParameterList")
@Composable
internal fun BestPriceBottomSheetContent(
    modifier: Modifier,
    isDismissible: Boolean,
    showPrimaryButton: Boolean,
    showCloseButton: Boolean,
    showSecondaryButton: Boolean,
    bottomSheetEvents: (BottomSheetEvent) -> Unit,
    header: String,
    titleDescriptionMap: HashMap<String, String>,
    buttonText: String,
) {
    // The modifier is applied to the header only, not to the whole sheet content.
    DSBottomSheetContent(
        showCloseIcon = showCloseButton,
        isDismissible = isDismissible,
        header = { DSSimpleHeaderBottomSheet(modifier = modifier, headerText = header) },
        body = {
            Column(verticalArrangement = Arrangement.spacedBy(spacingC8)) {
                // Each entry gives a bold title, then a secondary-coloured description. Entries
                // come in the map's iteration order, and an empty map leaves only the spaced
                // column.
                titleDescriptionMap.forEach { (title, description) ->
                    Text(text = title, style = DSTheme.typography.body1Strong)
                    Text(text = description, style = DSTheme.typography.body1Prominent, color = DSTheme.colors.secondary)
                }
            }
        },
        footer = if (showPrimaryButton || showSecondaryButton) ({
            // The footer exists when either the primary or the secondary flag is set, and it
            // carries only buttonText as its first button. Its clicks share the sheet's callback.
            DSFooterBottomSheetHorizontal(firstButtonText = buttonText, footerBottomSheetEvents = bottomSheetEvents)
        }) else null,
        bottomSheetEvents = bottomSheetEvents,
    )
}

/** How reward credit works, with a link reported as a [LinkEvent.LinkClick] of [linkText]. */
@Composable
internal fun RewardCreditExplanationContent(
    description: String,
    howItWorksTitle: String,
    howItWorksText: String,
    linkText: String,
    onBottomSheetEvent: (BottomSheetEvent) -> Unit,
) {
    // A spaced column of intro, bold section title, secondary-coloured explanation and the link.
    // The event carries the link's own text, so the handler tells links apart by that string.
    Column(verticalArrangement = Arrangement.spacedBy(spacingC8)) {
        Text(text = description, style = DSTheme.typography.body1Prominent)
        Text(text = howItWorksTitle, style = DSTheme.typography.body1Strong)
        Text(text = howItWorksText, style = DSTheme.typography.body1Prominent, color = DSTheme.colors.secondary)
        DSLink(linkText = linkText, onClick = { onBottomSheetEvent(LinkEvent.LinkClick(linkText)) })
    }
}

/**
 * The message over one link; a tap sends LinkEvent.LinkClick carrying linkText, as in
 * RewardCreditExplanationContent.
 */
@Composable
internal fun RewardCreditUnavailableContent(
    message: String,
    linkText: String,
    onBottomSheetEvent: (BottomSheetEvent) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(spacingC8)) {
        Text(text = message, style = DSTheme.typography.body1Prominent)
        DSLink(linkText = linkText, onClick = { onBottomSheetEvent(LinkEvent.LinkClick(linkText)) })
    }
}

/** A title, a description and up to two buttons. */
@Suppress("LongParameterList")
@Composable
internal fun NonReturnablesSheetContent(
    modifier: Modifier,
    isDismissible: Boolean,
    showPrimaryButton: Boolean,
    showCloseButton: Boolean,
    showSecondaryButton: Boolean,
    bottomSheetEvents: (BottomSheetEvent) -> Unit,
    title: String,
    description: String,
    primaryButtonText: String,
    secondaryButtonText: String,
) {
    // There is no footer unless showPrimaryButton is set, so showSecondaryButton alone shows no
    // button.
    DSBottomSheetContent(
        showCloseIcon = showCloseButton,
        isDismissible = isDismissible,
        header = { DSSimpleHeaderBottomSheet(modifier = modifier, headerText = title) },
        body = { Text(text = description, style = DSTheme.typography.body1Prominent) },
        footer = if (showPrimaryButton) ({
            // The second text is null unless showSecondaryButton is set, so only the primary text
            // is passed.
            DSFooterBottomSheetHorizontal(
                firstButtonText = primaryButtonText,
                secondButtonText = secondaryButtonText.takeIf { showSecondaryButton },
                footerBottomSheetEvents = bottomSheetEvents,
            )
        }) else null,
        bottomSheetEvents = bottomSheetEvents,
    )
}
