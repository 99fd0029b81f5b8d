/*
 * Composables for the Me screen that wrap design system components: a sign-in banner for guests,
 * the customer service contact list and a dismissible subscription banner. Each one takes its
 * callbacks from the caller, forwards taps to them and keeps no state of its own.
 */
package com.raldeno.farfetchshop.features.me

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.raldeno.branding.ds.compose.banner.ActionButton
import com.raldeno.branding.ds.compose.banner.DSActionBannerCompose
import com.raldeno.branding.ds.compose.contactus.DSContactUsContent
import com.raldeno.branding.theme.styles.button.ButtonStyle
import com.raldeno.domainmodels.contactus.ContactUs
import com.raldeno.farfetchshop.R
import com.raldeno.mappers.contactus.toDS

/** Guest prompt of the Me screen: sign in, or create an account. */
@Composable
internal fun SignInView(onSignInClick: () -> Unit, onRegisterClick: () -> Unit) {
    // The sign-in button gets the primary style, and the register button keeps the banner's
    // default style.
    DSActionBannerCompose(
        title = stringResource(R.string.sign_in_container_title),
        description = stringResource(R.string.sign_in_view_subtitle_message),
        primaryButton = ActionButton(stringResource(R.string.sign_in_container_sign_in), onSignInClick, ButtonStyle.PrimaryButtonStyle()),
        secondaryButton = ActionButton(stringResource(R.string.sign_in_container_register), onRegisterClick)
    )
}

/** Customer service contacts; a tapped contact passes its phone number or email address on. */
@Composable
internal fun ContactUsView(contacts: ContactUs, onEmailClick: (String?) -> Unit, onPhoneClick: (String?) -> Unit) {
    // A missing disclaimer shows as empty text, and the contacts are mapped to design system items
    // wired to the two callbacks.
    DSContactUsContent(
        messageText = contacts.disclaimer?.value.orEmpty(),
        contactItems = contacts.contacts.toDS(onPhoneClick = onPhoneClick, onEmailClick = onEmailClick)
    )
}

/** Invitation to subscribe to updates; [onClick] gets R.id.banner_close when it is dismissed. */
@Composable
internal fun SubscriptionBanner(onClick: (id: Int) -> Unit) {
    // The call to action and the dismiss both go through the one callback and are told apart by
    // the view id passed: subscription_banner_compose for the button, banner_close for the close.
    DSActionBannerCompose(
        title = stringResource(R.string.home_pdp_subscription_callout_tittle),
        description = stringResource(R.string.home_pdp_subscription_callout_message),
        primaryButton = ActionButton(stringResource(R.string.me_subscription_banner_first_cta), { onClick(R.id.subscription_banner_compose) }),
        isDismissible = true,
        onDismiss = { onClick(R.id.banner_close) }
    )
}
