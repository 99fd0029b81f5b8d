/*
 * Compose content for the app's confirmation dialogs. AppDialog lays out a centred title, an
 * optional message and one or two equal-width buttons, and the language and upgrade prompts fill
 * it with localized strings. The content must sit inside a DialogFragment's view, because the
 * buttons close the dialog by finding that fragment from the current view.
 */
package com.raldeno.farfetchshop.app

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.findFragment
import com.raldeno.appkit.ui.compose.Fill1
import com.raldeno.appkit.ui.compose.FillBg
import com.raldeno.appkit.ui.compose.Spacing_M
import com.raldeno.appkit.ui.compose.Spacing_S
import com.raldeno.appkit.ui.compose.Spacing_XS
import com.raldeno.appkit.ui.compose.TextStyle
import com.raldeno.appkit.ui.utils.clickNoIndication
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.farfetchshop.R
import com.raldeno.pandakit.content.models.VersionInfo
import com.raldeno.pandakit.utils.Language
import java.util.Locale

/** A prompt with a [title], a [message] and a cancel and a confirm button. */
@Composable
fun AppDialog(title: String, message: String? = null, buttonLeft: String? = null, buttonRight: String) {
    val view = LocalView.current
    // findFragment walks up from the composing view to the nearest DialogFragment. runCatching
    // keeps a tap from crashing when there is none, and dismissAllowingStateLoss closes the dialog
    // even after its state was saved.
    val dismiss = { runCatching { view.findFragment<DialogFragment>().dismissAllowingStateLoss() } }
    Column(
        modifier = Modifier.background(FillBg).padding(Spacing_M),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(title, style = TextStyle.title, textAlign = TextAlign.Center)
        message?.let {
            Text(it, modifier = Modifier.fillMaxWidth().padding(top = Spacing_S), style = TextStyle.body, textAlign = TextAlign.Center)
        }
        Row(Modifier.padding(top = Spacing_M), horizontalArrangement = Arrangement.spacedBy(Spacing_XS)) {
            // With buttonLeft null only the confirm button is placed, and as the single weighted
            // child it takes the whole row width; with both buttons each gets half.
            buttonLeft?.let { DialogButton(it, false, Modifier.weight(1f)) { dismiss() } }
            DialogButton(buttonRight, true, Modifier.weight(1f)) { dismiss() }
        }
    }
}

/** Asks to show the app in [language]. */
@Composable
fun LanguageDialogContent(language: Language) {
    // The language name is shown in its own locale, so a code of "fr" gives "français" whatever
    // the app language is.
    val locale = Locale.forLanguageTag(language.code)
    AppDialog(
        title = localizedString(R.string.change_language),
        message = localizedString(R.string.change_language_confirmation_message, locale.getDisplayName(locale)),
        buttonLeft = localizedString(R.string.appkit_cancel),
        buttonRight = localizedString(R.string.appkit_yes)
    )
}

/** Offers the app version of [versionInfo]; a forced upgrade has no later button. */
@Composable
fun UpgradeDialogContent(versionInfo: VersionInfo, isForceUpdate: Boolean) {
    AppDialog(
        title = localizedString(R.string.app_onboarding_reminder),
        message = versionInfo.description.takeIf { it.isNotBlank() },
        buttonLeft = if (isForceUpdate) null else localizedString(R.string.app_app_upgrade_later),
        buttonRight = localizedString(R.string.app_app_upgrade)
    )
}

/**
 * A 44dp bordered button: dark means a Fill1 background with FillBg text, otherwise the reverse;
 * the border is Fill1 either way.
 */
@Composable
private fun DialogButton(text: String, dark: Boolean, modifier: Modifier, onClick: () -> Unit) {
    Box(
        modifier = modifier
            .height(44.dp)
            .background(if (dark) Fill1 else FillBg)
            .border(1.dp, Fill1)
            .clickNoIndication(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Text(text, style = TextStyle.button, color = if (dark) FillBg else Fill1)
    }
}
