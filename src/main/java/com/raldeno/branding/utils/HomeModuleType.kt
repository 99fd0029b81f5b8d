package com.raldeno.branding.utils

/**
 * Determines what kind of view it will be displayed, identified by its [type].
 */
enum class HomeModuleType(val type: Int) {
    /**
     * Each kind is identified by its numeric type, so keep the values unique.
     */
    FST(0),
    PRODUCT_LIST(1)
}
