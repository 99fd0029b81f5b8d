package com.raldeno.appservice.search

import com.raldeno.appservice.models.GenderType

/** A top-level category of the shop: its category id. */
enum class Department(val categoryId: String) {
    WOMEN("141258"),
    MEN("141259"),
    KIDS("141260");

    companion object {
        /** The ids of every department's category. */
        val allCategories: Set<String> = entries.map { it.categoryId }.toSet()
    }
}

/** The department of this gender; null for unisex. */
val GenderType.department: Department?
    get() = when (this) {
        GenderType.WOMAN -> Department.WOMEN
        GenderType.MAN -> Department.MEN
        GenderType.KID -> Department.KIDS
        GenderType.UNISEX -> null
    }
