/*
 * Mega-nav colour constants, each bound to a string value that find looks up.
 */
package com.raldeno.contentapi.models.menu

enum class MegaNavColorDTO(val value: String) {
    DEFAULT(""),
    SALE_RED("saleRed");

    companion object {

        /**
         * Linear scan over values(): find("saleRed") returns SALE_RED, while an unmatched string
         * such as "x" returns null.
         */
        fun find(value: String): MegaNavColorDTO? {
            for (category in values()) {
                if (category.value == value) {
                    return category
                }
            }

            return null
        }
    }
}
