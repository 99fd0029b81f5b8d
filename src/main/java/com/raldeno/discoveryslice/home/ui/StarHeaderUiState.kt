/*
 * Immutable header state holding three colored texts, two image URLs, a deep link and cards.
 */
package com.raldeno.discoveryslice.home.ui

import androidx.compose.ui.graphics.Color

import com.raldeno.pandakit.uimodel.StarCardUiState

/**
 * Only ctaDeepLink may be null.
 */
data class StarHeaderUiState(val title: String, val titleColor: Color, val subtitle: String, val subtitleColor: Color, val description: String, val descriptionColor: Color, val avatarUrl: String, val bgImageUrl: String, val ctaDeepLink: String?, val cards: List<StarCardUiState>)
