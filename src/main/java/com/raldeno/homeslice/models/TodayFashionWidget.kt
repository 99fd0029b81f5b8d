/*
 * Widget data holding a nullable title and its list of fashion items.
 */
package com.raldeno.homeslice.models

data class TodayFashionWidget(
    override val title: String?,
    val items: List<TodayFashionItem>
) : HomeWidget(title = title)
