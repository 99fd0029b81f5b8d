package com.raldeno.branding.ds.banner

/** Look of a DSBannerMessage. */
enum class DSBannerMessageType {
    INFO,
    AUTO_APPLIED_DISCOUNT
}
