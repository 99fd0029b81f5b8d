/*
 * Exposes a visual search for one fixed photo path as a Loading, Success or Failure flow. The
 * search starts when the view model is created and can be rerun.
 */
package com.raldeno.listingslice.visualsearch.loader

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.logger.Logger
import com.raldeno.listingslice.visualsearch.VisualSearchRepository
import com.raldeno.listingslice.visualsearch.result.ResultUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** Runs the search for the photo at [input]. */
class LoaderViewModel(private val input: String, private val repository: VisualSearchRepository) : ViewModel() {
    private val _result = MutableStateFlow<Result<ResultUiState>>(Result.Loading())
    val result: StateFlow<Result<ResultUiState>> = _result

    init {
        search()
    }

    fun search() {
        // Reset to Loading first so that a retry after a failure shows progress again.
        _result.value = Result.Loading()
        viewModelScope.launch {
            _result.value = try {
                Result.Success(repository.search(input))
            } catch (e: Exception) {
                Logger.error("Visual search failed.", e)
                // Failure carries only the exception message, which may be null.
                Result.Failure(e.message)
            }
        }
    }
}
