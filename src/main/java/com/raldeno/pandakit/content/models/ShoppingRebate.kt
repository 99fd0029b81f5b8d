package com.raldeno.pandakit.content.models

/** A rebate offered after an order; its type decides how the confirmation page shows it. */
open class BaseShoppingRebate(val type: Type?) {
    enum class Type { TASK, ACCESS, CUSTOM }
}

/** A rebate whose texts, icon and call to action come from the CMS. */
class ShoppingRebateCustom(
    type: Type?,
    val titleText: String?,
    val descriptionText: String?,
    val iconMedia: BWMedia?,
    val ctaText: String?,
    val ctaUrl: String?
) : BaseShoppingRebate(type)
