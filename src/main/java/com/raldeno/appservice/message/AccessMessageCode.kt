package com.raldeno.appservice.message

/** The page an Access message is requested for; [code] is its query value. */
enum class AccessMessageCode(val code: String) {
    POS("pos"),
    PLP("plp"),
}
