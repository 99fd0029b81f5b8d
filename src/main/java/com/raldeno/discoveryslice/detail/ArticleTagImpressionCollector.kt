/*
 * Turns a batch of visible index ranges into one analytics call, mapping each distinct index to
 * its tag or to empty when past the tags.
 */
package com.raldeno.discoveryslice.detail

import com.raldeno.discoveryslice.detail.data.ArticleDataUiModel

internal class ArticleTagImpressionCollector(private val model: ArticleDataUiModel) : suspend (List<IntRange>) -> Unit {
    override suspend fun invoke(actionImpressionRanges: List<IntRange>) {
        analytics_onArticleTagImpression(actionImpressionRanges.flatten().distinct().associateWith {
            model.tags.getOrNull(it).orEmpty()
        })
    }
}
