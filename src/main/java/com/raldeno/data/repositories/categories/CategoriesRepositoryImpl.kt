package com.raldeno.data.repositories.categories

import com.raldeno.common.rx.CategoryRx
import com.raldeno.domainmodels.category.Category
import com.raldeno.mappers.category.toDomain

import io.reactivex.rxjava3.core.Observable

internal object CategoriesRepositoryImpl : CategoriesRepository {

    /**
     * The whole emitted list is mapped at once, so each emission from CategoryRx produces one
     * mapped list.
     */
    override fun getCategories(): Observable<List<Category>> {
        return CategoryRx
            .getCategories()
            .map { it.toDomain() }
    }

    /**
     * Identical to getCategories; kept only to satisfy the deprecated interface member.
     */
    override fun getCategoriesLegacy(): Observable<List<Category>> {
        return CategoryRx
            .getCategories()
            .map { it.toDomain() }
    }

    /**
     * The id is passed through as given, with no check done here.
     */
    override fun getCategoryById(categoryId: Int): Observable<Category> {
        return CategoryRx
            .getCategoryById(categoryId)
            .map { it.toDomain() }
    }

    override fun getCategoryByIdLegacy(categoryId: Int): Observable<Category> {
        return CategoryRx
            .getCategoryById(categoryId)
            .map { it.toDomain() }
    }

    /**
     * Children are looked up by the parent id and mapped together as a list.
     */
    override fun getChildrenFromCategory(parentCategoryId: Int): Observable<List<Category>> {
        return CategoryRx
            .getChildrenFromCategory(parentCategoryId)
            .map { it.toDomain() }
    }

    override fun getChildrenFromCategoryLegacy(parentCategoryId: Int): Observable<List<Category>> {
        return CategoryRx
            .getChildrenFromCategory(parentCategoryId)
            .map { it.toDomain() }
    }

    /**
     * Emits mapped top-level categories with the same mapping used by the other list lookups.
     */
    override fun getTopCategories(): Observable<List<Category>> {
        return CategoryRx
            .getTopCategories()
            .map { it.toDomain() }
    }

    override fun getTopCategoriesLegacy(): Observable<List<Category>> {
        return CategoryRx
            .getTopCategories()
            .map { it.toDomain() }
    }

}
