/*
 * Declares the category lookups of the data layer as RxJava Observables of domain Category values:
 * the full list, one category by id, the children of a parent, and the top level. Each lookup has
 * a deprecated legacy twin with the same signature, and ReplaceWith points IDE quick fixes at the
 * non-legacy name.
 */
package com.raldeno.data.repositories.categories

import com.raldeno.data.di.annotations.RepositoryComponent
import com.raldeno.domainmodels.category.Category

import io.reactivex.rxjava3.core.Observable

@RepositoryComponent
interface CategoriesRepository {

    /**
     * Emits the complete list of categories.
     */
    fun getCategories(): Observable<List<Category>>

    @Deprecated(
        message = "If possible avoid using calls that return DTOs instead of Domain models.",
        replaceWith = ReplaceWith("getCategories()", "com.raldeno.data.repositories.categories")
    )
    /**
     * Same signature as getCategories, so switching to the replacement needs no change at the call
     * site.
     */
    fun getCategoriesLegacy(): Observable<List<Category>>

    /**
     * Emits the single category matching the given id.
     */
    fun getCategoryById(categoryId: Int): Observable<Category>

    @Deprecated(
        message = "If possible avoid using calls that return DTOs instead of Domain models.",
        replaceWith = ReplaceWith("getCategoryById()", "com.raldeno.data.repositories.categories")
    )
    fun getCategoryByIdLegacy(categoryId: Int): Observable<Category>

    /**
     * Emits the direct children of the category whose id is given.
     */
    fun getChildrenFromCategory(parentCategoryId: Int): Observable<List<Category>>

    @Deprecated(
        message = "If possible avoid using calls that return DTOs instead of Domain models.",
        replaceWith = ReplaceWith("getChildrenFromCategory()", "com.raldeno.data.repositories.categories")
    )
    fun getChildrenFromCategoryLegacy(parentCategoryId: Int): Observable<List<Category>>

    /**
     * Emits only the top-level categories.
     */
    fun getTopCategories(): Observable<List<Category>>

    @Deprecated(
        message = "If possible avoid using calls that return DTOs instead of Domain models.",
        replaceWith = ReplaceWith("getTopCategories()", "com.raldeno.data.repositories.categories")
    )
    fun getTopCategoriesLegacy(): Observable<List<Category>>

}
