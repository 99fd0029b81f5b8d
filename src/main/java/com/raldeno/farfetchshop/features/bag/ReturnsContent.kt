/*
 * Two singleton cases that separate returns message content from returns title content.
 */
package com.raldeno.farfetchshop.features.bag

sealed interface ReturnsContent {
    data object ReturnsMessageContent : ReturnsContent
    data object ReturnsTitleContent : ReturnsContent
}
