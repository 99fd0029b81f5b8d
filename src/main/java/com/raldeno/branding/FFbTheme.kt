package com.raldeno.branding

import androidx.compose.runtime.Composable
import com.raldeno.branding.theme.RaldenoComposeTheme

/** The design system theme, under the name the FFb views use. */
@Composable
fun FFbTheme(content: @Composable () -> Unit) = RaldenoComposeTheme(content = content)
