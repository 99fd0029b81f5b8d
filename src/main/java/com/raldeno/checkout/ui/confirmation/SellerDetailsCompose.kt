/*
 * Wraps a title and body in the Raldeno theme and passes them, with a callback that takes a String
 * on text click, to RewardCreditUnavailableContent. A preview renders it with sample seller text.
 */
package com.raldeno.checkout.ui.confirmation

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.raldeno.branding.theme.RaldenoComposeTheme

@Composable
fun SellerDetailsCompose(
    onTextClick: (String) -> Unit = {},
    title: String,
    body: String,
) {
    RaldenoComposeTheme {
        RewardCreditUnavailableContent(title, body, onTextClick)
    }
}

@Preview
@Composable
fun SellerDetailsComposePreview() {
    val title = "Seller Details"
    // The sample body puts one segment in double braces, so the preview shows that markup.
    val body = "At EXAMPLESHOP, you're shopping items from our luxury brands and partner boutiques " +
        "worldwide, expertly curated for you by our team. You can access the sellers' details " +
        "for the items you purchased through {{\'My Account\'}}."
    SellerDetailsCompose(
        onTextClick = {},
        body = body,
        title = title,
    )
}
