/*
 * Text card with a paragraph, an optional background pair, call to action, reference and editor
 * credit; its font colour is mutable and black by default.
 */
package com.raldeno.contentapi.models.homepage.homemodules

import com.raldeno.contentapi.models.homepage.homemodules.shared.Cta
import com.raldeno.contentapi.models.homepage.homemodules.shared.Reference

class TextCard(
    val paragraph: String?,
    val background: Pair<String, String>?,
    val cta: Cta?,
    val reference: Reference?,
    val editorCredit: String? = null
) : FTSCard() {
    var fontColor: String = "black"
}
