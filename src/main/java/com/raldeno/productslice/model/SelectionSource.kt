package com.raldeno.productslice.model

/** Which picker of the size guide a selection comes from. */
enum class SelectionSource {
    CATEGORY,
    MAPPING_START,
    MAPPING_END
}
