/*
 * Holds the state of one home page: the list's scroll state, saved child view states per widget
 * type, the widget contents and recommendations, and LiveData holders for the new-in and billboard
 * UI states.
 */
package com.raldeno.homeslice.viewmodels

import android.os.Parcelable
import android.util.SparseArray
import androidx.lifecycle.MutableLiveData
import com.raldeno.homeslice.models.BillboardUiState
import com.raldeno.homeslice.models.HomeWidget
import com.raldeno.homeslice.models.NewInUiState
import com.raldeno.homeslice.models.RecommendationTitleWidget
import com.raldeno.pandakit.utils.ListState

data class PageData(
    var listState: ListState = ListState(),
    val childStates: MutableMap<WidgetType, SparseArray<Parcelable>> = mutableMapOf(),
    var contents: MutableList<HomeWidget> = mutableListOf(),
    val recommendations: MutableList<HomeWidget> = mutableListOf(),
    val newInUiState: MutableLiveData<NewInUiState> = MutableLiveData(),
    val billboardUiState: MutableLiveData<BillboardUiState> = MutableLiveData()
) {
    /**
     * Scans contents in order and returns at the first RecommendationTitleWidget, so an empty list
     * yields false.
     */
    fun hasRecommendationTitle(): Boolean {
        contents.forEach {
            if (it is RecommendationTitleWidget) {
                return true
            }
        }
        return false
    }
}
