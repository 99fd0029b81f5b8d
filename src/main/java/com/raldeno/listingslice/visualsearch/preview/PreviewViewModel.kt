/*
 * Holds the picked photo path as a flow for the preview page. It starts from the repository's path
 * and writes each new pick back, so other screens read the same path.
 */
package com.raldeno.listingslice.visualsearch.preview

import androidx.lifecycle.ViewModel
import com.raldeno.listingslice.visualsearch.VisualSearchRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The photo picked to search with, before the search starts. */
class PreviewViewModel(private val repository: VisualSearchRepository) : ViewModel() {
    private val _imagePath = MutableStateFlow(repository.imagePath)
    val imagePath: StateFlow<String?> = _imagePath

    fun selectImage(path: String) {
        repository.imagePath = path
        _imagePath.value = path
    }
}
