/*
 * Maps a flat set of flags and texts onto DSBottomSheetContent's header, body and footer slots,
 * passing null for a slot to leave it out. isDismissible drives both the close icon and dismissal,
 * and bottomSheetEvents is shared by the sheet and its footer buttons.
 */
package com.raldeno.branding.ds.compose.organisms.bottomsheets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.raldeno.branding.ds.compose.contactus.ContactUsContent
import com.raldeno.branding.ds.compose.contactus.ContactUsItem
import com.raldeno.branding.ds.compose.molecules.DSFooterBottomSheetHorizontalContent
import com.raldeno.branding.ds.compose.molecules.DSSimpleHeaderBottomSheet
import com.raldeno.branding.ds.compose.organisms.bottomsheets.events.BottomSheetEvent
import com.raldeno.branding.theme.styles.button.ButtonStyle

/**
 * The content of a standard sheet: the title, then either [descriptionComposable] or the text
 * [description] with its [subtitle] and [contactItems], then the footer buttons.
 */
@Suppress("LongParameterList")
@Composable
fun BottomSheetContent(
    modifier: Modifier = Modifier,
    isDismissible: Boolean,
    showTitle: Boolean = true,
    showMessage: Boolean = true,
    showButton: Boolean = true,
    showFooter: Boolean = true,
    bottomSheetEvents: (BottomSheetEvent) -> Unit,
    title: String,
    useDescriptionComposable: Boolean,
    description: String? = null,
    descriptionComposable: (@Composable () -> Unit)? = null,
    subtitle: String? = null,
    contactItems: List<ContactUsItem>? = null,
    primaryButtonText: String? = null,
    secondaryButtonText: String? = null,
) {
    // The modifier reaches only the header title, not the body or footer; when showTitle is false
    // it is not used at all.
    DSBottomSheetContent(
        showCloseIcon = isDismissible,
        isDismissible = isDismissible,
        header = if (showTitle) ({ DSSimpleHeaderBottomSheet(modifier = modifier, headerText = title) }) else null,
        body = {
            if (useDescriptionComposable) {
                // With useDescriptionComposable true, description, subtitle and contactItems are
                // ignored, and a null composable leaves the body empty.
                descriptionComposable?.invoke()
            } else {
                // When showMessage is false, an empty message is passed rather than omitted, so
                // ContactUsContent still draws an empty Text before the subtitle and contact rows.
                ContactUsContent(
                    messageText = if (showMessage) description.orEmpty() else "",
                    subtitle = subtitle,
                    contactItems = contactItems
                )
            }
        },
        footer = if (showFooter && showButton && primaryButtonText != null) ({
            // The footer needs showFooter, showButton and a non-null primaryButtonText, so a
            // secondary text without a primary shows no buttons. The primary and secondary button
            // styles are fixed here.
            DSFooterBottomSheetHorizontalContent(
                firstActionText = primaryButtonText,
                firstButtonStyle = ButtonStyle.PrimaryButtonStyle(),
                footerBottomSheetEvents = bottomSheetEvents,
                secondActionText = secondaryButtonText,
                secondButtonStyle = ButtonStyle.SecondaryButtonStyle()
            )
        }) else null,
        bottomSheetEvents = bottomSheetEvents
    )
}
