/*
 * A home widget carrying a nullable list of operational items and a nullable gender. items exposes
 * the same list.
 */
package com.raldeno.homeslice.models

import com.raldeno.appservice.content.ElementType
import com.raldeno.appservice.models.GenderType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OperationWidget(
    @ElementType(elementClazz = OperationItem::class)
    val operationals: List<OperationItem>?,
    val gender: GenderType?,
) : HomeWidget() {
    val items: List<OperationItem>? get() = operationals
}
