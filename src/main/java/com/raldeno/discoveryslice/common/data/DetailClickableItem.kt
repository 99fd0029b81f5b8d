/*
 * Holds the code and video flag shared by content items such as ContentFeedsUiModel.
 */
package com.raldeno.discoveryslice.common.data

interface DetailClickableItem {
    val code: String
    val isVideoContent: Boolean
}
