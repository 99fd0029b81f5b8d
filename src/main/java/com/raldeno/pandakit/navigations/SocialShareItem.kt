package com.raldeno.pandakit.navigations

/** An entry of the share sheet: its icon, title and optional tip, and how it shares. */
interface SocialShareItem {
    val iconRes: Int
    val titleRes: Int
    val tipRes: Int?
    val type: SocialShareType
}

/** How a share sheet entry shares: through a third-party SDK (WeChat) or by copying a link. */
enum class SocialShareType {
    SDK,
    COPY_LINK
}
