package com.raldeno.campaign.dynamiclandingpage.models

/** The row kinds of a dynamic landing page list. */
enum class DLPViewType {
    HEADER,
    BANNER,
    PRODUCT,
}
