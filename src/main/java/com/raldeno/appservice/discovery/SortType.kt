package com.raldeno.appservice.discovery

/** The order of a discovery content list; [value] is its query value. */
enum class SortType(val value: String) { NEWEST("newest") }
