/*
 * Holds a USP widget read from JSON and builds its USPUiState once, on first access to uiState, so
 * later changes to items are not reflected. A null title or content becomes an empty string and
 * missing items an empty list.
 */
package com.raldeno.homeslice.models

import com.raldeno.appservice.content.BWAsset
import com.raldeno.appservice.content.ElementType
import com.raldeno.pandakit.content.models.getSource
import com.raldeno.pandakit.usp.USPUiState
import com.squareup.moshi.JsonClass

/**
 * Basic USP (Unique Selling Point)
 */
@JsonClass(generateAdapter = true)
data class USPWidget(
        override val title: String?,
        @ElementType(elementClazz = USPData::class) val items: MutableList<USPData>?
): HomeWidget() {
    val uiState: USPUiState by lazy {
        USPUiState(title = title ?: "", items?.map {
            // An item without media or assets gets a null iconUrl; otherwise its assets are
            // resolved at the XS size.
            USPUiState.ItemUiState(iconUrl = it.media?.assets?.let {
                getSource(url = it, size = BWAsset.Size.XS)
            } , title = it.title ?: "", content = it.content ?: "")
        } ?: listOf())
    }
}
