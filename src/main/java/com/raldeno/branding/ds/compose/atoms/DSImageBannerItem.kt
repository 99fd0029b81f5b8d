package com.raldeno.branding.ds.compose.atoms

/**
 * Data class represents a banner item with image and additional information.
 *
 * @param text The text associated with the banner item.
 * @param imageUrl The URL of the image associated with the banner item.
 * @param deeplinkUrl The deep link URL associated with the banner item.
 * @param id The unique identifier of the banner item.
 */
data class DSImageBannerItem(val text: String = "", val imageUrl: String = "", val deeplinkUrl: String = "", val id: String = "")
