package com.raldeno.listingslice.search.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.raldeno.appkit.common.Event
import com.raldeno.listingslice.search.models.SearchViewActionModel
import com.raldeno.pandakit.content.CachedContentRepository
import com.raldeno.pandakit.content.models.BWSearchModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** State the search screen shares with its gender pages: the typed text, hot searches and page actions. */
class SearchViewModel(contentRepository: CachedContentRepository) : ViewModel() {
    val searchText = MutableLiveData<String>()
    val searchModel: LiveData<BWSearchModel?> = contentRepository.searchModelFlow.asLiveData()
    val searchEvent = MutableLiveData<Event<SearchViewActionModel>>()

    /** A page action is handed to the search screen, which navigates or searches. */
    fun onSearchAction(action: SearchViewActionModel) {
        searchEvent.value = Event(action)
    }
}

internal val searchViewModelModule = module {
    includes(searchPageViewModelModule)
    viewModel { SearchViewModel(get()) }
}
