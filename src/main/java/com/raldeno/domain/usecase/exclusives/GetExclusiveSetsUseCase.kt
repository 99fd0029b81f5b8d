/*
 * Maps a gender category code to its premium selection set. The result is a list holding at most
 * one ExclusiveSet.
 */
package com.raldeno.domain.usecase.exclusives

import com.raldeno.domain.constants.MEN_PREMIUM_SELECTION_SET
import com.raldeno.domain.constants.WOMEN_PREMIUM_SELECTION_SET
import com.raldeno.domain.models.exclusives.ExclusiveSet
import com.raldeno.domain.usecase.SimpleUseCase

class GetExclusiveSetsUseCase : SimpleUseCase<GetExclusiveSetsData, List<ExclusiveSet>>() {
    override fun execute(query: GetExclusiveSetsData): List<ExclusiveSet> {
        val exclusiveSets = mutableListOf<ExclusiveSet>()
        // Any other code matches no branch, so the result is an empty list rather than null.
        when (query.genderCategory) {
            // women category
            141258 -> {
                exclusiveSets.add(ExclusiveSet(WOMEN_PREMIUM_SELECTION_SET))
            }
            // men category
            141259 -> {
                exclusiveSets.add(ExclusiveSet(MEN_PREMIUM_SELECTION_SET))
            }
        }
        return exclusiveSets
    }
}
