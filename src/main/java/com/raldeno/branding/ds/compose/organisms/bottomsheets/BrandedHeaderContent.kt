/*
 * Stacks a brand sheet's optional title, its image, its optional description and an optional
 * full-width primary button in one full-width column. The show flags only add or drop their own
 * element, and the image is drawn in every case. A button tap reaches the caller only as
 * ButtonEvent.PrimaryButtonClick through bottomSheetEvents.
 */
package com.raldeno.branding.ds.compose.organisms.bottomsheets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import com.raldeno.branding.ds.compose.atoms.DSImage
import com.raldeno.branding.ds.compose.molecules.DSButtonContent
import com.raldeno.branding.ds.compose.organisms.bottomsheets.events.BottomSheetEvent
import com.raldeno.branding.ds.compose.organisms.bottomsheets.events.ButtonEvent
import com.raldeno.branding.theme.localDSStyle
import com.raldeno.branding.theme.spacingC16
import com.raldeno.branding.theme.styles.button.ButtonStyle

/**
 * Line cap for the description while isExpanded is false; text past the third line ends in an
 * ellipsis.
 */
private const val COLLAPSED_DESCRIPTION_LINES = 3

/**
 * A brand's sheet: its name, its image, its description (cut to three lines until [isExpanded])
 * and a button reporting a primary click.
 */
@Suppress("LongParameterList")
@Composable
fun BrandedHeaderContent(
    modifier: Modifier = Modifier,
    isExpanded: Boolean,
    showHeader: Boolean,
    showDescription: Boolean,
    showButton: Boolean,
    bottomSheetEvents: (BottomSheetEvent) -> Unit,
    header: String,
    imageUrl: String,
    description: String,
    buttonText: String,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        if (showHeader) {
            Text(text = header, style = localDSStyle.current.dsTitleStyle)
        }
        // This sits behind no flag, so the image slot and its top spacing are present for every
        // combination of show flags.
        DSImage(modifier = Modifier.fillMaxWidth().padding(top = spacingC16), model = imageUrl)
        if (showDescription) {
            Text(
                text = description,
                modifier = Modifier.padding(top = spacingC16),
                style = localDSStyle.current.dsBodyStyle,
                maxLines = if (isExpanded) Int.MAX_VALUE else COLLAPSED_DESCRIPTION_LINES,
                overflow = TextOverflow.Ellipsis
            )
        }
        if (showButton) {
            // The arguments are positional, so their order must follow DSButtonContent's parameter
            // list. The click lambda sends a fixed event and forwards no value.
            DSButtonContent(
                true,
                ButtonStyle.PrimaryButtonStyle(),
                Modifier.fillMaxWidth().padding(top = spacingC16),
                { bottomSheetEvents(ButtonEvent.PrimaryButtonClick) },
                buttonText
            )
        }
    }
}
