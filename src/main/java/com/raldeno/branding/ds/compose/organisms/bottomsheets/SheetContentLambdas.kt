/*
 * Fills DSBottomSheetContent with the bodies of the pop-up and product-tag sheets, both built from
 * a state object. Both route link taps as LinkEvent.LinkClick with the tapped url. The pop-up
 * sheet also keeps local state for its second button's label: on a promo-code sheet a tap swaps
 * that label to the copy text. A keyed effect runs PopUpSecondButtonTextDelay each time the label
 * changes. The product-tag sheet sends promo-code taps straight to onPromoCodeTapped instead of
 * through the event callback.
 */
package com.raldeno.branding.ds.compose.organisms.bottomsheets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.raldeno.branding.ds.compose.atoms.DSImage
import com.raldeno.branding.ds.compose.molecules.DSContextualHeaderBottomSheet
import com.raldeno.branding.ds.compose.molecules.DSContextualText
import com.raldeno.branding.ds.compose.molecules.DSFooterBottomSheetHorizontal
import com.raldeno.branding.ds.compose.organisms.bottomsheets.content.contextualMessage.DSProductTagContent
import com.raldeno.branding.ds.compose.organisms.bottomsheets.events.BottomSheetEvent
import com.raldeno.branding.ds.compose.organisms.bottomsheets.events.ButtonEvent
import com.raldeno.branding.ds.compose.organisms.bottomsheets.events.LinkEvent

/**
 * Pop-up sheet body: contextual title, optional image, contextual section and two buttons. For a
 * [PopUpSheetType.PROMO_CODE] sheet the second button shows the copy text for a while once tapped.
 */
@Suppress("LongParameterList")
@Composable
internal fun PopUpSheetContent(
    modifier: Modifier,
    isDismissible: Boolean,
    showPrimaryButton: Boolean,
    showCloseButton: Boolean,
    showSecondaryButton: Boolean,
    bottomSheetEvents: (BottomSheetEvent) -> Unit,
    uiState: PopUpSheetState
) {
    // Keyed on uiState, so a new state object discards any swapped label and starts again from its
    // secondButtonText.
    val secondButtonText = remember(uiState) { mutableStateOf(uiState.secondButtonText) }
    // Keyed on the label value: every change, including the swap on tap, cancels any running
    // PopUpSecondButtonTextDelay and starts a new one with the current state.
    LaunchedEffect(secondButtonText.value) { PopUpSecondButtonTextDelay(uiState, secondButtonText) }
    val onLink: (String) -> Unit = { bottomSheetEvents(LinkEvent.LinkClick(it)) }
    DSBottomSheetContent(
        showCloseIcon = showCloseButton,
        isDismissible = isDismissible,
        header = { DSContextualHeaderBottomSheet(modifier = modifier, sectionContent = uiState.titleContext, onClick = onLink) },
        body = {
            Column {
                (uiState.imageUrl ?: uiState.imageDrawable)?.let { DSImage(modifier = Modifier.fillMaxWidth(), model = it) }
                // Drawn after the image, if there is one. imageUrl wins over imageDrawable, and
                // with neither the section follows the header directly.
                DSContextualText(content = uiState.sectionContext, onClick = onLink)
            }
        },
        footer = if (showPrimaryButton) ({
            // The footer exists only with showPrimaryButton, and the second text is dropped unless
            // showSecondaryButton is set.
            DSFooterBottomSheetHorizontal(
                firstButtonText = uiState.firstButtonText,
                secondButtonText = secondButtonText.value.takeIf { showSecondaryButton },
                footerBottomSheetEvents = { event ->
                    if (event == ButtonEvent.SecondaryButtonClick && uiState.sheetType == PopUpSheetType.PROMO_CODE) {
                        // Only a secondary tap on a PROMO_CODE sheet swaps the label. The event is
                        // still forwarded afterwards, and the new value retriggers the effect
                        // above.
                        secondButtonText.value = uiState.defaultCopyText
                    }
                    bottomSheetEvents(event)
                }
            )
        }) else null,
        bottomSheetEvents = bottomSheetEvents
    )
}

/** Product tag sheet body: contextual title, the tag's sections and promo code, and one button. */
@Suppress("LongParameterList", "UNUSED_PARAMETER")
@Composable
internal fun ProductTagSheetContent(
    modifier: Modifier,
    isDismissible: Boolean,
    showPrimaryButton: Boolean,
    showCloseButton: Boolean,
    showSecondaryButton: Boolean,
    bottomSheetEvents: (BottomSheetEvent) -> Unit,
    uiState: ProductTagSheetState,
    onPromoCodeTapped: (String) -> Unit
) {
    // Same link routing as the pop-up sheet; here the modifier goes to the product tag body rather
    // than the header.
    val onLink: (String) -> Unit = { bottomSheetEvents(LinkEvent.LinkClick(it)) }
    DSBottomSheetContent(
        showCloseIcon = showCloseButton,
        isDismissible = isDismissible,
        header = { DSContextualHeaderBottomSheet(sectionContent = uiState.titleContent, onClick = onLink) },
        body = {
            DSProductTagContent(
                modifier = modifier,
                sectionContent = uiState.sectionContent,
                bodyContent = uiState.bodyContent,
                copiedText = uiState.promoCodeCopiedText,
                promoCode = uiState.promoCode,
                promotionAnimTime = uiState.promotionAnimTime,
                onLinkClick = onLink,
                onPromoCodeClick = onPromoCodeTapped
            )
        },
        footer = if (showPrimaryButton) ({
            // One button only, labelled from uiState.buttonText, with its clicks passed through
            // unchanged.
            DSFooterBottomSheetHorizontal(firstButtonText = uiState.buttonText, footerBottomSheetEvents = bottomSheetEvents)
        }) else null,
        bottomSheetEvents = bottomSheetEvents
    )
}
