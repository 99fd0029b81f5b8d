/*
 * Koin wiring for the search page: one shared SearchPageRepository, a fresh SearchPageViewModel
 * per request, and the suggestion length threshold.
 */
@file:JvmName("SearchPageViewModelKt")

package com.raldeno.listingslice.search.viewmodels

import com.raldeno.listingslice.search.repos.SearchPageRepository
import com.raldeno.pandakit.content.CachedContentRepository
import org.koin.dsl.module

internal const val MINIMUM_TEXT_LENGTH = 1

internal val searchPageViewModelModule = module {
    single { SearchPageRepository(get<CachedContentRepository>()) }
    factory { SearchPageViewModel(get()) }
}
