/*
 * Maps navigation context strings to constants; from needs an exact, case-sensitive match and
 * returns null for unknown values.
 */
package com.raldeno.contentapi.utils

enum class NavigationContextType(val type: String) {
    CATEGORY("category"),
    DESIGNER("designer"),
    SET("set"),
    TERMS_AND_CONDITIONS("termsAndConditions"),
    EXCLUSIVE_DESIGNER("exclusiveDesigners"),
    MULTI_EXCLUSIVE_DESIGNERS("multiExclusiveDesigners");


    companion object {
        @JvmStatic
        fun from(type: String): NavigationContextType? {
            return values().find { it.type == type }
        }
    }
}
