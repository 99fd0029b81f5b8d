package com.raldeno.appkit.ui.compose

import androidx.compose.runtime.Composable

/** Sets AppKit up for a Compose preview. */
@Composable
fun PreviewHelper() = com.raldeno.pandakit.ui.compose.PreviewHelper()
