package com.raldeno.appservice.category

import com.raldeno.appservice.models.GenderType
import java.io.Serializable

/** A category of the catalogue; a department (a root category) has no parent. */
data class Category(
    val id: String,
    val name: String? = null,
    val parentId: String? = null,
    val gender: GenderType? = null
) : Serializable
