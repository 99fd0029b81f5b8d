package com.raldeno.appservice.content

/** What a listing route points at, named by the type of its slug. */
enum class ListingType { CATEGORY, DESIGNER, BOUTIQUE, STORE, SET }

/** The listings a route resolves to, in route order. */
data class ListingMapModel(val listings: List<Pair<ListingType, String>>)
