/*
 * Registers a Koin module with two view model factories: one for the new user zone and one for
 * gender selection. The new user zone factory decodes optional JSON navigation parameters from the
 * fragment args, then settles the journey-skip flag and gender by falling back to stored and
 * account values. It also builds fresh repositories on the shared Retrofit client.
 */
package com.raldeno.campaign.newuserzone.viewmodels

import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.store.KeyValueStoreDelegate
import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.common.getAccountRepo
import com.raldeno.appservice.content.ContentService
import com.raldeno.appservice.search.SearchService
import com.raldeno.campaign.newuserzone.fragments.NewUserZoneFragmentArgs
import com.raldeno.campaign.newuserzone.models.GenderSelectionViewModel
import com.raldeno.campaign.newuserzone.repositories.NewUserZoneRepository
import com.raldeno.pandakit.navigations.NewUserZoneParameter
import com.raldeno.pandakit.search.SearchRepository
import com.raldeno.pandakit.utils.getMoshi
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

private const val DEFAULT_TAB_INDEX = 0

private const val DEFAULT_BRAND_COUNT = 5

private const val BRAND_ANIM_DELAY = 4000L

private const val DEFAULT_PRODUCT_SIZE = 100

/**
 * Nullable, so an unset value lets the factory below fall through to its final default.
 */
var KeyValueStore.hasExperiencedJourney: Boolean? by KeyValueStoreDelegate()

val newUserZoneViewModelModule = module {
    // Callers must pass a NewUserZoneFragmentArgs as the Koin parameter, or this destructuring
    // fails.
    viewModel { (args: NewUserZoneFragmentArgs) ->
        // Navigation parameters arrive as a JSON string
        val params = args.params?.let { queryString ->
            getMoshi().adapter(NewUserZoneParameter::class.java).fromJson(queryString)
        }
        // An explicit skipJourney in the params wins; otherwise the stored flag is used, then
        // false. With no params and the stored flag set to true, the result is true.
        val skipJourney = params?.skipJourney ?: KeyValueStore.hasExperiencedJourney ?: false
        // A gender in the params overrides the account's selected gender.
        val gender = params?.gender ?: getAccountRepo().selectedGender

        // Each view model gets its own repository instances, but all of them share
        // ApiClient.retrofit.
        NewUserZoneViewModel(
            skipJourney,
                gender,
            NewUserZoneRepository(ApiClient.retrofit.create(ContentService::class.java)),
            SearchRepository(ApiClient.retrofit.create(SearchService::class.java))
        )
    }

    viewModel {
        GenderSelectionViewModel()
    }
}
