/*
 * Builds the body once per composition into an annotated string and lays it out under the title in
 * a padded column.
 */
package com.raldeno.checkout.ui.confirmation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp

/**
 * Non-greedy, so two marked parts give two links rather than one spanning both; the dot does not
 * match line breaks, so a marked part split across lines stays plain text.
 */
private val linkMarkup = Regex("\\{\\{(.*?)\\}\\}")

/**
 * A title over a body whose {{...}} parts are underlined links; tapping one passes its text, without
 * quotes, to [onTextClick].
 */
@Composable
fun RewardCreditUnavailableContent(title: String, body: String, onTextClick: (String) -> Unit) {
    val linkStyles = TextLinkStyles(SpanStyle(textDecoration = TextDecoration.Underline))
    val text = buildAnnotatedString {
        // Holds the end of the previous match, and text between matches is copied unchanged. For
        // example, "See {{'terms'}} now" gives "See ", a link "terms" and " now", and a tap calls
        // onTextClick("terms").
        var start = 0
        linkMarkup.findAll(body).forEach { match ->
            append(body.substring(start, match.range.first))
            val link = match.groupValues[1].trim('\'')
            withLink(LinkAnnotation.Clickable(link, linkStyles) { onTextClick(link) }) { append(link) }
            // range.last is inclusive, so copying resumes just after the closing braces.
            start = match.range.last + 1
        }
        append(body.substring(start))
    }
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(title, style = MaterialTheme.typography.titleMedium)
        Text(text, style = MaterialTheme.typography.bodyMedium)
    }
}
