package com.raldeno.branding.ds.compose.contactus

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextDecoration
import com.raldeno.branding.theme.localDSStyle
import com.raldeno.branding.theme.spacingC16
import com.raldeno.branding.theme.spacingC8

/** The message of a contact us sheet, an optional subtitle, then one row per contact channel. */
@Composable
fun ContactUsContent(
    modifier: Modifier = Modifier,
    messageText: String,
    subtitle: String?,
    contactItems: List<ContactUsItem>?,
) {
    Column(modifier = modifier) {
        Text(text = messageText, style = localDSStyle.current.dsBodyStyle)
        subtitle?.let {
            Text(text = it, modifier = Modifier.padding(top = spacingC16), style = localDSStyle.current.dsBodyBoldStyle)
        }
        contactItems?.forEach { item ->
            Column(modifier = Modifier.padding(top = spacingC8)) {
                when (item.contactUsType) {
                    ContactUsType.EMAIL -> DSEmailRow(item.title, item.onClick)
                    ContactUsType.PHONE -> DSPhoneRow(item.title, item.subtitle, item.onClick)
                }
            }
        }
    }
}

/** An email address, underlined as a link. */
@Composable
fun EmailRow(emailText: String) {
    Text(text = emailText, style = localDSStyle.current.dsBodyStyle, textDecoration = TextDecoration.Underline)
}

/** A phone number, underlined as a link, followed by its note (e.g. opening hours). */
@Composable
fun PhoneRow(firstText: String, secondText: String?) {
    Text(text = firstText, style = localDSStyle.current.dsBodyStyle, textDecoration = TextDecoration.Underline)
    secondText?.takeIf { it.isNotBlank() }?.let {
        Text(text = " $it", style = localDSStyle.current.dsBodyStyle)
    }
}
