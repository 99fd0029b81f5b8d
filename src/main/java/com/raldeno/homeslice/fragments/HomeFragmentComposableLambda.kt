/*
 * Provides a composable entry point for home content that draws nothing.
 */
package com.raldeno.homeslice.fragments

import androidx.compose.runtime.Composable

internal object HomeFragmentComposableLambda {
    @Composable fun renderContent() {
    // Empty implementation
}
}
