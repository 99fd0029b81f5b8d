/*
 * Wraps BrandedHeaderContent in RaldenoComposeTheme and passes all ten of its arguments through
 * unchanged by name, so callers reach the themed branded-header sheet through one public function.
 */
package com.raldeno.branding.ds.compose.organisms.bottomsheets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.raldeno.branding.ds.compose.organisms.bottomsheets.events.BottomSheetEvent
import com.raldeno.branding.theme.RaldenoComposeTheme

/**
 * isExpanded, header, imageUrl, description and buttonText have no default and must be supplied;
 * the three show flags default to true and are handed on as they are.
 */
@Composable
fun DSBrandedHeaderBottomSheet(
    modifier: Modifier = Modifier,
    isExpanded: Boolean,
    header: String,
    imageUrl: String,
    description: String,
    buttonText: String,
    showHeader: Boolean = true,
    showButton: Boolean = true,
    showDescription: Boolean = true,
    bottomSheetEvents: (BottomSheetEvent) -> Unit,
) {
    RaldenoComposeTheme {
        // Arguments are named, so their order here can differ from the signature without effect.
        BrandedHeaderContent(
            modifier = modifier,
            isExpanded = isExpanded,
            showHeader = showHeader,
            showDescription = showDescription,
            showButton = showButton,
            bottomSheetEvents = bottomSheetEvents,
            header = header,
            imageUrl = imageUrl,
            description = description,
            buttonText = buttonText
        )
    }
}
