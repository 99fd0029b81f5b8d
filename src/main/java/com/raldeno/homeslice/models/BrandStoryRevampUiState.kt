package com.raldeno.homeslice.models

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * This model represents the Brand Stories UI State model.
 *
 * @property uniqueId Provides the unique id of the Brand Story.
 * @property title Provides the title of the Brand Story.
 * @property brandStories Provides a list of Brand Stories.
 */
data class BrandStoryRevampUiState(
    val uniqueId: String,
    override val title: String? = null,
    val brandStories: MutableState<List<BrandStoryPageUiState>> = mutableStateOf(emptyList()),
) : HomeWidget()
