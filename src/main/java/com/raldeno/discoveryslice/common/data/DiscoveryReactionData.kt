package com.raldeno.discoveryslice.common.data

/**
 * A like or unlike of content [contentId]; [isLiked] is the state asked for, [likeCount] the count
 * shown before it, [position] the content's place in its list (-1 when not in one).
 */
data class DiscoveryReactionData(
    val contentId: String,
    val isLiked: Boolean,
    val likeCount: Int,
    val title: String?,
    val sourceType: DiscoverySourceType,
    val coverUrl: String?,
    val position: Int = -1,
    val contentType: String? = null,
    val authorId: String? = null,
) {
    /** The state to send: true likes, false reverts the like. */
    val reactionState: Boolean get() = isLiked
}
