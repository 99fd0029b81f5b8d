package com.raldeno.homeslice.viewmodels

/** Codes of the home page's CMS contents; [rawValue] is the code sent to the content service. */
enum class ContentCode(val rawValue: String) {
    MEN("men"),
    WOMEN("women"),
    EXCLUSIVE_MEN("exclusive_men"),
    EXCLUSIVE_WOMEN("exclusive_women"),
    POS("pos"),
    POS_MEN("pos_men"),
    POS_WOMEN("pos_women")
}
