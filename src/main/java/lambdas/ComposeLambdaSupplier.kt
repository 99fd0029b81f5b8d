package lambdas

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.intl.Locale
import com.raldeno.branding.ds.compose.banner.ActionButton
import com.raldeno.branding.ds.compose.banner.DSActionBannerCompose
import com.raldeno.branding.ds.compose.banner.DSActionBannerHeaderStyle

/**
 * The preview bodies held by ComposableSingletonsDsActionBannerComposeKt, by slot: 2 draws the
 * action banner with its default header, 3 with the small header.
 */
fun ComposeLambdaSupplier(id: Int): @Composable (Locale) -> Unit = { _ ->
    DSActionBannerCompose(
        kicker = "Kicker",
        title = "Banner title",
        description = "A short description of what this banner offers.",
        primaryButton = ActionButton("Primary", {}),
        secondaryButton = ActionButton("Secondary", {}),
        headerStyle = if (id == 3) DSActionBannerHeaderStyle.small() else DSActionBannerHeaderStyle.default(),
        isDismissible = true,
    )
}
