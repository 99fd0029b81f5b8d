/*
 * Converts categories between the domain and SDK forms, singly or per collection, passing
 * arguments by position in the order id, name, parentId, gender.
 */
package com.raldeno.mappers.category

import com.raldeno.domainmodels.category.Category
import com.raldeno.sdk.models.products.CategoryDTO

internal fun Category.asDTO(): CategoryDTO {
    // Gender goes through productGenderMapper, so a null or unmatched gender becomes DEFAULT.
    return CategoryDTO(id, name, parentId, productGenderMapper(gender))
}

internal fun Collection<CategoryDTO>.toDomain(): List<Category> = map { it.toDomain() }

internal fun Collection<Category>.asDTO(): List<CategoryDTO> = map { it.asDTO() }

internal fun CategoryDTO.toDomain(): Category {
    return Category(id, name, parentId, productGenderMapper(gender))
}
