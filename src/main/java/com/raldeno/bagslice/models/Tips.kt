package com.raldeno.bagslice.models

/**
 * Both display flags default to false, so learn-more and the bottom blank stay off unless
 * requested.
 */
data class Tips(
    private val icon: Int,
    val title: String,
    private val description: String,
    private val tag: String? = null,
    private val shouldShowLearnMore: Boolean = false,
    private val shouldShowBottomBlank: Boolean = false,
) : BagItemUIModel(tag) {
    override fun getTag(): String? {
        return tag
    }

    fun getDescription(): String {
        return description
    }

    fun getIcon(): Int {
        return icon
    }

    fun getShouldShowBottomBlank() = shouldShowBottomBlank

    fun getShouldShowLearnMore() = shouldShowLearnMore
}
