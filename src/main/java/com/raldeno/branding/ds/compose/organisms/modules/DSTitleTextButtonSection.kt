/*
 * Renders a vertical section that spans the full width, with a top gap, a title, a description and
 * then a button, separated by fixed theme spacings. Both text styles are read from
 * LocalDSStyle.current at composition time. The click handler and enabled flag pass straight
 * through to DSButton, and the section keeps no state of its own.
 */
package com.raldeno.branding.ds.compose.organisms.modules

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.raldeno.branding.ds.compose.molecules.DSButton
import com.raldeno.branding.theme.LocalDSStyle
import com.raldeno.branding.theme.PreviewMultiLanguage
import com.raldeno.branding.theme.spacingC16
import com.raldeno.branding.theme.spacingC24
import com.raldeno.branding.theme.spacingC8
import com.raldeno.branding.theme.styles.button.ButtonStyle

@Composable
fun DSTitleTextButtonSection(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    buttonText: String,
    buttonStyle: ButtonStyle,
    buttonEnabled: Boolean = true,
    onButtonClick: () -> Unit,
) {
    // The caller's modifier is extended with fillMaxWidth, so the section spans its parent even
    // when the caller passes only padding.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The top gap sits inside the section, so stacked sections get spacingC24 between them
        // without extra caller padding.
        Spacer(modifier = Modifier.height(spacingC24))

        Text(
            modifier = Modifier.fillMaxWidth(),
            text = title,
            style = LocalDSStyle.current.dsTitleStyle,
        )

        Spacer(modifier = Modifier.height(spacingC8))

        Text(
            modifier = Modifier.fillMaxWidth(),
            text = description,
            style = LocalDSStyle.current.dsBodyStyle,
        )

        Spacer(modifier = Modifier.height(spacingC16))

        DSButton(
            buttonText = buttonText,
            modifier = Modifier.fillMaxWidth(),
            enabled = buttonEnabled,
            buttonStyle = buttonStyle,
            onClick = onButtonClick
        )

    }
}

@Composable
private fun DSTitleTextButtonSectionPreview() {
    PreviewMultiLanguage {
        // Only the required arguments are set, so buttonEnabled keeps its default of true.
        DSTitleTextButtonSection(
            title = "Title",
            description = "Description",
            buttonText = "Button",
            buttonStyle = ButtonStyle.PrimaryButtonStyle(),
            onButtonClick = {}
        )
    }
}
