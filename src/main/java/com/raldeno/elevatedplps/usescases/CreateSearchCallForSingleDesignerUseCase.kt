/*
 * Fetches one page of products for a search query together with the current user's preferences,
 * and pairs the mapped UI model with a flag saying whether the user's preferences contain the
 * query's designer. Both sources are combined with Single.zip, so the result emits only after both
 * emit, and an error from either fails it.
 */
package com.raldeno.elevatedplps.usescases

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.data.repositories.preferences.PreferencesRepository
import com.raldeno.data.repositories.search.SearchRepository
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domain.usecase.search.GetDesignerKeyFromSearchQueryUseCase
import com.raldeno.elevatedplps.mappers.asUIModel
import com.raldeno.elevatedplps.ui.models.PLPSearch

import io.reactivex.rxjava3.core.Single

/**
 * Each repository default is taken from DIFactory and cast with as?, and !! then throws at
 * construction if no instance of that type is returned.
 */
class CreateSearchCallForSingleDesignerUseCase(
    private val searchRepository: SearchRepository =
        (DIFactory.factoryStrategy.getInstanceOf(SearchRepository::class.java) as? SearchRepository)
            .also { DIFactory.checkInstance(it, SearchRepository::class.java) }!!,
    private val preferencesRepository: PreferencesRepository =
        (DIFactory.factoryStrategy.getInstanceOf(PreferencesRepository::class.java) as? PreferencesRepository)
            .also { DIFactory.checkInstance(it, PreferencesRepository::class.java) }!!,
    private val userRepository: UserRepository =
        (DIFactory.factoryStrategy.getInstanceOf(UserRepository::class.java) as? UserRepository)
            .also { DIFactory.checkInstance(it, UserRepository::class.java) }!!,
    private val getDesignerKeyFromSearchQueryUseCase: GetDesignerKeyFromSearchQueryUseCase = GetDesignerKeyFromSearchQueryUseCase(),
) {
    // Page size is fixed at 20, and requireUser runs when invoke is called, not at subscription.
    // singleOrError fails the preferences stream unless it emits exactly one item.
    operator fun invoke(
        query: FFSearchQuery,
        currentPage: Int,
        designerId: Int
    ): Single<Pair<PLPSearch, Boolean>> {
        val designerKey = getDesignerKeyFromSearchQueryUseCase(query)
        return Single
            .zip(
                searchRepository.getProducts(query, currentPage, 20),
                preferencesRepository.getUserPreferences(userRepository.requireUser().id)
                    .singleOrError()
            ) { productSearchResult, ffUserPreference ->
                productSearchResult.asUIModel() to (designerKey?.let {
                    // The flag is false whenever no designer key is derived from the query,
                    // whatever designerId is.
                    ffUserPreference.contains(it, designerId)
                } ?: false)
            }
    }
}
