/*
 * Builds one category tree per gender from the repository's category list when the object is first
 * accessed; callers then read the three public tree fields.
 */
package com.raldeno.farfetchshop.managers

import com.raldeno.farfetchshop.repository.CategoriesRepository
import com.raldeno.sdk.models.products.Category
import timber.log.Timber

object CategoriesManager {

    val manTree = CategoryTree()
    val womanTree = CategoryTree()
    val kidsTree = CategoryTree()

    init {
        // blockingGet stalls whichever thread first touches this object until the categories
        // arrive.
        val categoriesList = CategoriesRepository.getCategories().blockingGet()
        val categoriesByGender = categoriesList.groupBy { it.gender }
        // The log runs only when a gender has no group at all; apply returns the list itself, so a
        // found group never logs.
        categoriesByGender[Category.ProductGender.MAN]?.apply { manTree.populateTree(this) }
                ?: Timber.tag("CategoriesManager").i("No categories present in man's category tree")
        categoriesByGender[Category.ProductGender.WOMAN]?.apply { womanTree.populateTree(this) }
                ?: Timber.tag("CategoriesManager").i("No categories present in woman's category tree")
        categoriesByGender[Category.ProductGender.KID]?.apply { kidsTree.populateTree(this) }
                ?: Timber.tag("CategoriesManager").i("No categories present in kid's category tree")

    }
}
