/*
 * Singleton repository that exposes the category list as a Single; its background and foreground
 * hooks do nothing.
 */
package com.raldeno.farfetchshop.repository

import com.raldeno.core.repositories.FFBaseRepository
import com.raldeno.farfetchshop.rx.CategoryRx
import com.raldeno.sdk.models.products.Category

import io.reactivex.Single

object CategoriesRepository : FFBaseRepository() {

    override fun onEnterBackground() {}

    override fun onEnterForeground() {}

    fun getCategories(): Single<List<Category>> {
        // Only the first emission of the category stream is used; if the stream completes empty,
        // the Single fails with NoSuchElementException.
        return CategoryRx.getCategories().firstOrError()
    }
}
