/*
 * Renders a best-price bottom sheet body as a column of two rows inside the Raldeno Compose theme:
 * the price information beside general information, then a section title beside its content. The
 * four strings are shown exactly as passed, and the caller's modifier is applied only to the outer
 * column.
 */
package com.raldeno.branding.ds.compose.organisms.bottomsheets.content.bestPrice

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.raldeno.branding.theme.DSTheme
import com.raldeno.branding.theme.RaldenoComposeTheme

@Composable
fun DSBestPriceContent(
    modifier: Modifier = Modifier,
    priceInformation: String,
    generalInformation: String,
    sectionTitle: String,
    sectionContent: String
) {
    // Content sits inside RaldenoComposeTheme, so the DSTheme typography and colours below are
    // read within it.
    RaldenoComposeTheme {
        Column(modifier = modifier) {
            Row {
                Text(
                    text = priceInformation,
                    style = DSTheme.typography.subTitle1,
                    color = DSTheme.colors.primary
                )
                Text(
                    text = generalInformation,
                    style = DSTheme.typography.body1Strong,
                    color = DSTheme.colors.secondary
                )
            }
            // The second row sets no colour on either text, so both use the default text colour
            // rather than primary or secondary.
            Row {
                Text(
                    text = sectionTitle,
                    style = DSTheme.typography.body1Strong
                )
                Text(
                    text = sectionContent,
                    style = DSTheme.typography.body1Prominent
                )
            }
        }
    }
}
