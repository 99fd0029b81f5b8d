package com.raldeno.appservice.search

import java.io.Serializable

/** The sort of a search, sent as its `sort` parameter. */
data class SortQuery(val sortType: SearchFilter.SortType) : Serializable {
    override fun toString(): String = sortType.value
}
