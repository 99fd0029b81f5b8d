package com.raldeno.homeslice.models

import com.raldeno.appservice.models.GenderType
import com.raldeno.homeslice.R

data class HeroBannerUiState(
    val gender: GenderType?,
    val items: List<HeroBannerItemUiState>,
    val heroStarList: List<Int>
) {
    companion object {
        fun fromWidget(widget: HeroWidget): HeroBannerUiState {
            return HeroBannerUiState(
                gender = widget.gender,
                items = widget.heros?.map {
                    HeroBannerItemUiState.fromItem(it)
                } ?: emptyList(),
                heroStarList = listOf(
                    R.drawable.ic_hero_star_1,
                    R.drawable.ic_hero_star_2
                )
            )
        }
    }

    /**
     * Returns the hero star drawable resource for the given page.
     *
     * @param currentPage The page position
     * @return The drawable resource ID for the star, or null if the wrapped index is out of range
     */
    fun getHeroStarForPage(currentPage: Int): Int? {
        // Offset of the middle page start position within the star cycle
        val startPageOffset = (Int.MAX_VALUE / 2) % heroStarList.size
        // With two stars the offset is 1073741823 % 2 = 1, so the middle page 1073741823 maps to
        // index 0.
        val adjustedPosition = currentPage - startPageOffset

        // Use modulo to wrap around the stars
        val starIndex = adjustedPosition % heroStarList.size

        // The % operator keeps the sign, so a page below the offset yields a negative index and
        // therefore null.
        return heroStarList.getOrNull(starIndex)
    }

    fun starImageAt(currentPage: Int): Int? = getHeroStarForPage(currentPage)
}
