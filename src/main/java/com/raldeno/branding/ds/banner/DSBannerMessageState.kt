/*
 * Holds one banner's content. Only info is required, and type defaults to INFO.
 */
package com.raldeno.branding.ds.banner

import com.raldeno.branding.ds.link.ClickableLink

data class DSBannerMessageState(
    val icon: Int? = null,
    val title: String? = null,
    val info: String,
    val link: ClickableLink? = null,
    val type: DSBannerMessageType = DSBannerMessageType.INFO
)
