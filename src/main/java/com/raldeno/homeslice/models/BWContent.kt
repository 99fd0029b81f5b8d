package com.raldeno.homeslice.models

import com.raldeno.appservice.content.BWComponent
import com.raldeno.appservice.content.BWCustom
import com.raldeno.appservice.content.BWEntry
import com.raldeno.appservice.content.BWList
import com.raldeno.appservice.content.pageToComponents
import com.raldeno.appservice.models.Page

/** Components of the entry published under [code]. */
fun Page<BWEntry>.getContentCodeComponents(code: String): List<BWComponent>? = pageToComponents(code)

/** The fields of a custom component, by name. */
@Suppress("UNCHECKED_CAST")
val BWCustom.components: Map<String, BWComponent>?
    get() = (raw["fields"] as? Map<String, Any?>)?.entries
        ?.mapNotNull { (name, value) -> (value as? Map<String, Any?>)?.let { name to BWComponent.from(it) } }
        ?.toMap()

/** The plain values of a custom component's fields. */
val BWCustom.properties: Map<String, Any?>?
    get() = components?.mapValues { (_, component) -> component.raw["value"] ?: component.raw["content"] }

val BWList.items: List<BWComponent> get() = components
