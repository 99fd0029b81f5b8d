/*
 * Holds what a brand title area shows and works out which optional parts (story, video, header or
 * cards) are present.
 */
package com.raldeno.listingslice.plp.models

import com.raldeno.appservice.models.GenderType
import com.raldeno.pandakit.utils.containsChineseCharacter

data class BrandTitleUiState(
    val id: String,
    val gender: GenderType,
    val name: String,
    val subTitle: String,
    val story: String? = null,
    val showPronunciation: Boolean = false,
    val isPlayingAudio: Boolean = false,
    val headerUiState: BrandHeaderUiState? = null,
    val brandCards: List<BrandCardUiState>? = null,
    val brandVideo: BrandVideoUiState? = null,
    val isAudioReady: Boolean = false,
    val hasBrandProducts: Boolean = false,
) {
    val headerTitle: String? = headerUiState?.title

    /**
     * A story is kept only if it is not blank, is not contained in the name ignoring case, is not
     * a lone full stop, and passes containsChineseCharacter; for the name "Nike Sports", the story
     * "nike" gives null.
     */
    val validStory: String? = story?.let {
        if (it.isNotBlank() && !name.contains(it, true) && it !in INVALID_STORY && it.containsChineseCharacter) it else null
    }

    /**
     * A blank video code counts as no video.
     */
    val videoCodePresent: Boolean = brandVideo?.code?.isNotBlank() == true

    val desc: String get() = validStory.orEmpty()
    val isShowPronunciation: Boolean get() = showPronunciation
    val hasVideo: Boolean get() = videoCodePresent

    val hasHeaderOrCards: Boolean
        get() = headerUiState != null || !brandCards.isNullOrEmpty()

    companion object {
        private val INVALID_STORY = listOf(".", "。")
    }
}
