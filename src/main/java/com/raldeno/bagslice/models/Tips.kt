/*
 * Bag list item model for a tip row with icon, title, description and two display flags.
 */
package com.raldeno.bagslice.models

data class Tips(
    internal val icon: Int,
    val title: String,
    internal val description: String,
    override val tag: String? = null,
    internal val shouldShowLearnMore: Boolean = false,
    internal val shouldShowBottomBlank: Boolean = false,
) : BagItemUIModel(tag) {
    /**
     * These getters expose the internal fields to callers outside the module; title is already
     * public and needs none.
     */
    fun getDescription(): String {
        return description
    }

    fun getIcon(): Int {
        return icon
    }

    fun getShouldShowBottomBlank() = shouldShowBottomBlank

    fun getShouldShowLearnMore() = shouldShowLearnMore
}
