package com.raldeno.pandakit.discovery.model

/** The kind of page a discovery click leads to, as sent in exit interactions. */
enum class DiscoveryTargetType(val value: String) {
    ARTICLE_DETAIL("article_detail"),
    VIDEO_DETAIL("video_detail"),
    LISTING_TAG("listing_tag"),
    LISTING_CATEGORY("listing_category"),
}
