/*
 * Groups search slots into three required lists, male, female and kid, with each Slot carrying two
 * flags and an optional Action. The Action's cta link supplies the slot's text and href. Adapters
 * are generated from the JsonClass annotations.
 */
package com.raldeno.pandakit.content.models

import com.raldeno.appkit.cache.Cacheable
import com.raldeno.appservice.content.BWCustomizable
import com.raldeno.appservice.content.BWLink
import com.raldeno.appservice.content.ElementType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SearchConfig(
    @param:ElementType(elementClazz = Slot::class)
    val male: List<Slot>,
    @param:ElementType(elementClazz = Slot::class)
    val female: List<Slot>,
    @param:ElementType(elementClazz = Slot::class)
    val kid: List<Slot>,
) : BWCustomizable, Cacheable {
    /**
     * The false defaults mean JSON that omits either flag yields a slot that is not selected by
     * the per-gender lookup.
     */
    @JsonClass(generateAdapter = true)
    data class Slot(
        val present: Boolean = false,
        val defaultCopy: Boolean = false,
        val action: Action?,
    ) : BWCustomizable {
        /**
         * This is null when action, cta or the link text is null, and the same chain applies to
         * actionHref below.
         */
        val actionText: String? get() = action?.cta?.text
        val actionHref: String? get() = action?.cta?.href

    }

    @JsonClass(generateAdapter = true)
    data class Action(val cta: BWLink?) : BWCustomizable
}
