/*
 * The exclusive zone home widget's header, tabs and selected tab; key and version make up the keys
 * the tab views use for their state and impressions.
 */
package com.raldeno.homeslice.models

import androidx.annotation.DrawableRes
import com.raldeno.appservice.models.GenderType

/** Home widget of member-only content, one tab per item. */
data class ExclusiveZoneUiState(
    val id: String? = null,
    override val title: String? = null,
    val subtitle: String? = null,
    @Transient @DrawableRes val icon: Int? = null,
    @Transient val items: List<ExclusiveZoneItemUiState>? = null,
    @Transient val gender: GenderType? = null,
    val version: Int = 0
) : HomeWidget(title) {
    /**
     * Declared in the body, so equals, hashCode and copy of the data class ignore it.
     */
    var selectedTabIndex: Int = 0

    /**
     * A null id or gender shows up as the text "null" in the key.
     */
    val key: String get() = "$id:${gender?.value}"

    val content: List<ExclusiveZoneItemUiState>? get() = items

    val tabNames: List<String> get() = items.orEmpty().map { it.name }
}
