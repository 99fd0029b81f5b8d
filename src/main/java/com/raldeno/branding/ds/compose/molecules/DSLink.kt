/*
 * DSLink draws underlined text in the body style that calls onClick when tapped. The String
 * overload wraps its text in an AnnotatedString and delegates, so both overloads share one
 * rendering path.
 */
package com.raldeno.branding.ds.compose.molecules

import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import com.raldeno.branding.theme.localDSStyle

@Composable
fun DSLink(
    modifier: Modifier = Modifier,
    linkText: AnnotatedString,
    onClick: () -> Unit
) {
    // clickable is chained after the caller's modifier, so padding passed in by the caller lies
    // outside the clickable area.
    Text(
        text = linkText,
        modifier = modifier.clickable(onClick = onClick),
        style = localDSStyle.current.dsBodyStyle,
        textDecoration = TextDecoration.Underline
    )
}

@Composable
fun DSLink(
    modifier: Modifier = Modifier,
    linkText: String,
    onClick: () -> Unit
) {
    DSLink(
        modifier = modifier,
        linkText = AnnotatedString(text = linkText),
        onClick = onClick
    )
}
