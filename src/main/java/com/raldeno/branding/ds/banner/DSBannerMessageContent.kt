package com.raldeno.branding.ds.banner

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The banner message for [model], styled by its type. */
@Composable
fun DSBannerMessageContent(model: DSBannerMessageState, modifier: Modifier = Modifier) =
    DSBannerMessage(modifier = modifier, dsBannerMessageState = model)
