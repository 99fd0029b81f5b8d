package com.raldeno.bagslice.models

/** The bag screen: its rows, the headers of merchant and unavailable groups, and the summary bar. */
class BagUIModel internal constructor(
    val displayItemUIModels: List<BagItemUIModel>,
    val merchantGroupHeaders: Map<String?, MerchantGroupHeader>,
    val summaryUIModel: SummaryUIModel,
    internal val unavailableGroupHeaders: Map<String?, UnavailableItemGroupHeader>,
) {
    val summary: SummaryUIModel get() = summaryUIModel

    /** The rows shown by the empty bag view. */
    val emptyViewItems: List<BagItemUIModel> get() = displayItemUIModels

    fun isEmpty(): Boolean = displayItemUIModels.any { it is EmptyUiState }
}
