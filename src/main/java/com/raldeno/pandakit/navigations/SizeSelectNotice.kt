package com.raldeno.pandakit.navigations

/**
 * A notice shown above the size selector. [type] decides its wording and link; some types show
 * their own [title] and [message].
 */
data class SizeSelectNotice(
    val type: Type,
    val title: String = "",
    val message: String = ""
) {
    enum class Type { FINAL_SALE, PRICE_DIFF, PRE_ORDER, CATEGORY, FASHION_CONCIERGE }
}
