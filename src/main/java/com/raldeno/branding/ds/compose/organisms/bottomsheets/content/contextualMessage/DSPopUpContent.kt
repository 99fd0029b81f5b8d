/*
 * Shows a contextual pop-up body in the Raldeno theme: a title, an optional count, then the
 * content items laid out by Sections with the body style from localDSStyle. Each click's string is
 * forwarded to onClick.
 */
package com.raldeno.branding.ds.compose.organisms.bottomsheets.content.contextualMessage

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.raldeno.branding.ds.compose.molecules.ContextualContent
import com.raldeno.branding.theme.DSTheme
import com.raldeno.branding.theme.RaldenoComposeTheme
import com.raldeno.branding.theme.localDSStyle

@Composable
fun DSPopUpContent(
    modifier: Modifier = Modifier,
    title: String?,
    count: Int?,
    sectionContent: List<ContextualContent>,
    onClick: ((String) -> Unit)? = {}
) {
    RaldenoComposeTheme {
        Column(modifier = modifier) {
            // A null title still emits a Text with an empty string, so that slot stays in the
            // column.
            Text(text = title ?: "", style = DSTheme.typography.title3)
            if (count != null) {
                Text(text = count.toString(), style = DSTheme.typography.subTitle1, color = DSTheme.colors.secondary)
            }
            // Because onClick may be null, the lambda uses a safe call, and a click then does
            // nothing.
            Sections(sections = sectionContent, textStyle = localDSStyle.current.dsBodyStyle, clickAction = { onClick?.invoke(it) })
        }
    }
}
