package com.raldeno.accountslice.models

/** Validation patterns of address fields; input must match [regex] as a whole. */
enum class RegexPattern(val regex: String) {
    NAME_GENERAL("^.{1,50}$"),
    PHONE_CN("^1\\d{10}$"),
    PHONE_GENERAL("^\\d{4,20}$"),
    ADDRESS_GENERAL("^.{1,200}$"),
    ADDRESS_NON_CHINESE("^[\\x20-\\x7E\\u00C0-\\u024F]{1,200}$"),
    ADDRESS_NON_CHINESE_NULLABLE("^[\\x20-\\x7E\\u00C0-\\u024F]{0,200}$"),
    LEAST_CHINESE_CHAR(".*[\\u4e00-\\u9fa5].*"),
    POSTAL_CODE_CN("^\\d{6}$"),
    POSTAL_GENERAL("^[A-Za-z0-9 -]{1,12}$"),
    TIN("^[A-Za-z0-9]{11,16}$");

    val pattern: String
        get() = regex
}
