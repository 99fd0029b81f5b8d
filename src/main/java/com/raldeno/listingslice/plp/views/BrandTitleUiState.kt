package com.raldeno.listingslice.plp.views

import com.raldeno.appservice.models.GenderType

data class BrandTitleUiState(
    val id: String,
    val brandGender: GenderType,
    val name: String,
    val subTitle: String,
    val story: String? = null,
    val showPronunciation: Boolean = false,
    val isPlayingAudio: Boolean = false,
) {
    /**
     * Null when story is blank, is "." or "。", or appears in name ignoring case; e.g. name "Acme
     * Studio" with story "acme" gives null.
     */
    val validStory = if (story.isNullOrBlank() || name.contains(story, ignoreCase = true) || story in INVALID_STORY) {
        null
    } else {
        story
    }

    companion object {
        const val ICON_COLLAPSE = "collapse"

        // The characters that have no meaning mean that there is no Brand Story
        private val INVALID_STORY = listOf(".", "。")
    }
}
