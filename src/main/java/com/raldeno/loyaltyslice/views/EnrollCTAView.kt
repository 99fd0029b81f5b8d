/*
 * Stacks an optional clickable tip above a full-width enrol button; the caller decides what each
 * tap does.
 */
package com.raldeno.loyaltyslice.views

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp
import com.raldeno.accountslice.R
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.compose.view.HorizontalSpacer
import com.raldeno.appkit.ui.compose.view.PrimaryButton
import com.raldeno.appkit.ui.utils.localizedString

/**
 * The enrol bar's content: the rewards tip [text], whose tapped character offset goes to
 * [onTipsClick], over the button that starts enrolling in access.
 */
@Composable
fun EnrollCTAView(
    modifier: Modifier,
    topPadding: Dp,
    text: AnnotatedString?,
    onTipsClick: (Int) -> Unit,
    onEnrollAccess: () -> Unit,
) {
    // The padding comes after the caller's modifier, so it sits inside any background or size the
    // caller set.
    Column(modifier = modifier.padding(top = topPadding)) {
        // With no text, neither the tip nor the spacer is drawn, and the button sits right at the
        // top padding.
        text?.let {
            // The callback gets the character offset of the tap, which lets the caller find the
            // annotation at that position.
            ClickableText(text = it, style = textStyle.bodyLabel, onClick = onTipsClick)
            HorizontalSpacer()
        }
        PrimaryButton(
            text = localizedString(R.string.account_nonaccess_landing_access_get_start),
            modifier = Modifier.fillMaxWidth(),
            onClick = onEnrollAccess
        )
    }
}
