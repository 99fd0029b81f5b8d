/*
 * Describes one named, typed component that may carry any of several payloads, each nullable, plus
 * optional display options. Nesting happens only through the list payload, whose components are
 * exposed as this component's children.
 */
package com.raldeno.domainmodels.contextualmessages.component

import com.raldeno.domainmodels.contextualmessages.DateComponent
import com.raldeno.domainmodels.contextualmessages.ImageComponent
import com.raldeno.domainmodels.contextualmessages.LinkComponent
import com.raldeno.domainmodels.contextualmessages.ListComponent
import com.raldeno.domainmodels.contextualmessages.NumberComponent
import com.raldeno.domainmodels.contextualmessages.TextComponent
import com.raldeno.domainmodels.contextualmessages.displayOptions.DisplayOptions

data class Component(
    val name: ComponentName,
    val type: ComponentType,
    val linkComponent: LinkComponent? = null,
    val textComponent: TextComponent? = null,
    val dateComponent: DateComponent? = null,
    val listComponent: ListComponent? = null,
    val imageComponent: ImageComponent? = null,
    val numberComponent: NumberComponent? = null,
    val displayOptions: DisplayOptions? = null
) {
    /**
     * Recomputed from listComponent on every read, so it always matches that field; null whenever
     * listComponent is null.
     */
    val children: List<Component>?
        get() = listComponent?.components
}
