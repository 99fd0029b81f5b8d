/*
 * Holds the category screen's data for every gender in categoryGenderSet and can reload it on
 * demand. A Koin module provides one content repository and one brand repository and builds the
 * view model from them. On creation the view model registers for setting events and calls load.
 * That function fetches the category pages, two brand lists per gender and the favourite brand ids
 * concurrently, publishes them through LiveData and reports Loading, then Success or Failure. A
 * gender change from settings is relayed as an Event, and onCleared unregisters from the bus.
 */
package com.raldeno.categoryslice.viewmodel

import android.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.eventbus.EventBus
import com.raldeno.appkit.logger.Logger
import com.raldeno.appservice.brand.BrandService
import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.common.getAccountRepo
import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.user.AccountRepository
import com.raldeno.categoryslice.model.BrandWidget
import com.raldeno.categoryslice.model.categoryGenderSet
import com.raldeno.pandakit.content.ContentRepository
import com.raldeno.pandakit.content.models.BaseCategoryComponent
import com.raldeno.pandakit.events.SettingEvent
import com.raldeno.pandakit.repos.BrandRepository
import com.raldeno.pandakit.repos.PreferenceRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The repositories are singletons shared by every view model instance. PreferenceRepository is not
 * declared here, so it must come from another loaded module.
 */
internal val categoryViewModel = module {
    single { ContentRepository() }
    single { BrandRepository(ApiClient.retrofit.create(BrandService::class.java)) }
    viewModel {
        CategoryViewModel(
            getAccountRepo(), get<ContentRepository>(),
            get<BrandRepository>(), get<PreferenceRepository>()
        )
    }
}

/**
 * The category screen's data shared by its gender pages: each page's tabs, every brand and the
 * favourite brand ids, by gender.
 */
class CategoryViewModel(
    private val accountRepo: AccountRepository,
    private val contentRepo: ContentRepository,
    private val brandRepo: BrandRepository,
    val preferenceRepository: PreferenceRepository,
) : ViewModel(), SettingEvent {

    private val pages = MutableLiveData<Map<GenderType, List<BaseCategoryComponent>>>()
    val categoryPages: LiveData<Map<GenderType, List<BaseCategoryComponent>>> = pages
    val favoriteBrandIds = MutableLiveData<Map<GenderType, List<String>>>()
    val allBrands = MutableLiveData<Map<GenderType, List<BrandWidget>>>()
    private val result = MutableLiveData<Result<Any>>()
    private val switchGender = MutableLiveData<Event<GenderType>>()

    init {
        EventBus.register(SettingEvent::class, this)
        load()
    }

    /**
     * Returns an empty list until a load has set the pages, or when the gender has none.
     */
    fun pageComponents(genderType: GenderType): List<BaseCategoryComponent> = pages.value?.get(genderType).orEmpty()

    /**
     * Only writes the gender to the account; it reloads nothing here.
     */
    fun selectGender(genderType: GenderType) = accountRepo.updateGender(genderType)

    fun switchGenderEvent(): LiveData<Event<GenderType>> = switchGender

    fun categoryResult(): LiveData<Result<Any>> = result

    fun retry() = load()

    override fun onGenderDidChange(source: SettingEvent.Source, genderType: GenderType) {
        // postValue allows the bus to call this from any thread.
        switchGender.postValue(Event(genderType))
    }

    private fun load() {
        // Loading is set before the coroutine starts, so retry shows progress at once.
        result.value = Result.Loading()
        viewModelScope.launch {
            try {
                // If any async child fails, coroutineScope cancels the others and rethrows into
                // the catch. Values already assigned stay, so pages can be set while the result is
                // Failure.
                coroutineScope {
                    // Both brand requests per gender start immediately. With three genders, for
                    // example, six brand requests run alongside the favourites and the pages
                    // request.
                    val brands = categoryGenderSet.associateWith { gender ->
                        async { brandRepo.fetchBrandsByGender(gender, isExclusive = false, includeProducts = false) } to
                            async { brandRepo.fetchBrandsByGender(gender, isExclusive = true, includeProducts = false) }
                    }
                    val favorites = async { preferenceRepository.fetchFavoriteBrandIds() }
                    // The pages request runs while the async requests proceed; the assignment uses
                    // .value on the scope's thread.
                    pages.value = contentRepo.fetchCategoryPages(categoryGenderSet)
                    allBrands.value = brands.mapValues { (_, pages) ->
                        val exclusiveIds = pages.second.await()?.entries.orEmpty().map { it.id }.toSet()
                        pages.first.await()?.entries.orEmpty().toBrandWidgets(exclusiveIds)
                    }
                    favoriteBrandIds.value = favorites.await()
                    result.value = Result.Success(Unit)
                }
            } catch (e: Exception) {
                Logger.error("Category pages could not be loaded", e)
                result.value = Result.Failure(e.localizedMessage)
            }
        }
    }

    /** Sorted by name and tagged by initial; names not starting with a letter go under "#". */
    private fun List<com.raldeno.appservice.brand.Brand>.toBrandWidgets(exclusiveIds: Set<String>) = mapNotNull { brand ->
        val name = brand.name?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
        // Only ASCII A–Z gets its own tag, so "Émile" and "3.1 Phillip" both go under "#".
        val initial = name.first().uppercaseChar()
        // Brands with a blank or missing name were dropped above; the colour is always black.
        BrandWidget(brand.id, name, if (initial in 'A'..'Z') initial.toString() else "#", Color.BLACK, brand.id in exclusiveIds)
    }.sortedWith(compareBy({ it.tag == "#" }, { it.brandName.uppercase() }))

    override fun onCleared() {
        // Unregistering stops the bus from calling back into a cleared view model.
        EventBus.unregister(SettingEvent::class, this)
        super.onCleared()
    }
}
