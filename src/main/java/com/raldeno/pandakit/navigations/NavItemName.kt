package com.raldeno.pandakit.navigations

/** A tab of the bottom navigation; [value] is the resource name of its menu item id. */
enum class NavItemName(val value: String) {
    HOME("home"),
    CATEGORY("category"),
    DISCOVERY("discover"),
    BAG("bag"),
    ME("me"),
}
