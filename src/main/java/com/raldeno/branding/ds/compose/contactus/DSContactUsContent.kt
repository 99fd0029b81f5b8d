package com.raldeno.branding.ds.compose.contactus

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.raldeno.branding.theme.RaldenoComposeTheme

/**
 * Wraps ContactUsContent in RaldenoComposeTheme, so callers need not apply it. contactItems
 * defaults to an empty list.
 */
@Composable
fun DSContactUsContent(
    modifier: Modifier = Modifier,
    messageText: String,
    subtitle: String? = null,
    contactItems: List<ContactUsItem> = listOf(),
) {
    RaldenoComposeTheme {
        ContactUsContent(
            modifier = modifier,
            messageText = messageText,
            subtitle = subtitle,
            contactItems = contactItems
        )
    }
}
