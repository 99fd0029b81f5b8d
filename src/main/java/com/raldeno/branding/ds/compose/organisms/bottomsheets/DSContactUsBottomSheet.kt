/*
 * Shows a contact-us sheet by calling the shared BottomSheetContent inside RaldenoComposeTheme,
 * with message mapped onto its description parameter and useDescriptionComposable fixed to false.
 */
package com.raldeno.branding.ds.compose.organisms.bottomsheets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.raldeno.branding.ds.compose.contactus.ContactUsItem
import com.raldeno.branding.ds.compose.organisms.bottomsheets.events.BottomSheetEvent
import com.raldeno.branding.theme.RaldenoComposeTheme

/**
 * subtitle defaults to null and contactItems to an empty list; contactItems is nullable, so a
 * caller may also pass null, and both go on as received.
 */
@Composable
fun DSContactUsBottomSheet(
    modifier: Modifier = Modifier,
    title: String,
    message: String,
    subtitle: String? = null,
    isDismissible: Boolean,
    showTitle: Boolean = true,
    showMessage: Boolean = true,
    showFooter: Boolean = true,
    contactItems: List<ContactUsItem>? = emptyList(),
    bottomSheetEvents: (BottomSheetEvent) -> Unit,
) {
    RaldenoComposeTheme {
        // showButton and the button texts are not passed, so BottomSheetContent's own defaults for
        // them apply.
        BottomSheetContent(
            modifier = modifier,
            isDismissible = isDismissible,
            showTitle = showTitle,
            showFooter = showFooter,
            showMessage = showMessage,
            bottomSheetEvents = bottomSheetEvents,
            title = title,
            useDescriptionComposable = false,
            description = message,
            subtitle = subtitle,
            contactItems = contactItems,
        )
    }
}
