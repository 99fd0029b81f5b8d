/*
 * Holds the app-wide category tree, loading it either from the categories repository or from the
 * Categories facet of a product search. Both loaders look up their repository through DIFactory on
 * each call and overwrite the shared categoryTree on success. init(expiresAt) adds caching: it
 * reuses the current tree while the stored expiry lies ahead, otherwise it reloads through init()
 * and then records the new expiry, such as one from nextExpirationPolicyWithRandomDelay.
 */
package com.raldeno.data.managers

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.model.categories.CategoryTree
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.data.repositories.categories.CategoriesRepository
import com.raldeno.data.repositories.search.SearchRepository
import com.raldeno.domainmodels.search.facet.Facet
import com.raldeno.sdk.models.search.FilterConstantsDTO
import com.raldeno.toolkit.http.RequestError
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.random.Random

object CategoryTreeManager {

    var categoryTree: CategoryTree? = null
        private set

    fun init(): Completable {
        val repository =
            DIFactory.factoryStrategy.getInstanceOf(CategoriesRepository::class.java) as? CategoriesRepository
        DIFactory.checkInstance(repository, CategoriesRepository::class.java)
        return repository!!.getCategories()
            .singleOrError()
            .retry(3)
            .doOnSuccess {
                categoryTree = CategoryTree(facets = null, rootName = "root", categories = it)
            }
            .onErrorResumeNext {
                Single.error(RequestError(RequestError.Type.HTTP, it))
            }
            .ignoreElement()
    }

    /**
     * Starts at zero, so the cache check in init(expiresAt) fails until that method stores an
     * expiry; init() and refresh() leave it unchanged.
     */
    private var treeExpiresAt = 0L

    /**
     * A moment one day ahead plus up to one hour, so clients do not all reload the tree together.
     */
    fun nextExpirationPolicyWithRandomDelay(): Long =
        System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1) + Random.nextLong(TimeUnit.HOURS.toMillis(1))

    /**
     * Reuses the loaded tree until it expires, otherwise loads it and keeps it until [expiresAt].
     */
    fun init(expiresAt: Long): Single<CategoryTree> {
        val tree = categoryTree
        if (tree != null && System.currentTimeMillis() < treeExpiresAt) return Single.just(tree)
        return init().andThen(Single.fromCallable {
            treeExpiresAt = expiresAt
            // The assertion holds because doOnSuccess in init() sets the tree before andThen runs
            // this callable.
            categoryTree!!
        })
    }

    fun refresh(): Single<List<Facet>> =
        FFSearchQuery().apply {
            addFilterValue(
                key = FilterConstantsDTO.Keys.FIELDS.toString(),
                filterValue = FFFilterValue(value = "id")
            )
            addFilterValue(
                key = FilterConstantsDTO.Keys.FACETS.toString(),
                filterValue = FFFilterValue(value = "Categories")
            )
        }.let { searchQuery ->
            val repository =
                DIFactory.factoryStrategy.getInstanceOf(SearchRepository::class.java) as? SearchRepository
            DIFactory.checkInstance(repository, SearchRepository::class.java)
            repository!!
                .getProducts(searchQuery, 1, 1)
                .map { search -> search.facets }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                // The retry below sits after this step, so each resubscription repeats the whole
                // search and scheduler switch.
                categoryTree = CategoryTree(facets = it, rootName = "root")
            }
            .retry(3)
}
