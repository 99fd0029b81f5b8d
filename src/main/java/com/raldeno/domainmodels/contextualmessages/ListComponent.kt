/*
 * Groups a nested list of components into one value.
 */
package com.raldeno.domainmodels.contextualmessages

import com.raldeno.domainmodels.contextualmessages.component.Component

data class ListComponent(
    val components: List<Component>
)
