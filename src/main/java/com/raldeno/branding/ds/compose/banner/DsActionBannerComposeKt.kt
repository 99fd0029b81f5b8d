/*
 * Renders the action banner inside the app's Compose theme and forwards every argument to
 * BannerContent; text, buttons and dismissal are all optional.
 */
package com.raldeno.branding.ds.compose.banner

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.raldeno.branding.theme.RaldenoComposeTheme

@Composable
fun DSActionBannerCompose(
    modifier: Modifier = Modifier,
    kicker: String? = null,
    title: String? = null,
    description: String? = null,
    primaryButton: ActionButton? = null,
    secondaryButton: ActionButton? = null,
    headerStyle: DSActionBannerHeaderStyle = DSActionBannerHeaderStyle.default(),
    onDismiss: (() -> Unit)? = null,
    isDismissible: Boolean = false,
){
   RaldenoComposeTheme {
       // The arguments are positional, so this order must match BannerContent's parameters; title
       // comes before kicker here.
       BannerContent(
           modifier, title, description, primaryButton,
           secondaryButton, kicker, isDismissible, onDismiss, headerStyle
       )
   }
}
