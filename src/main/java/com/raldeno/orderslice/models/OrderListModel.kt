package com.raldeno.orderslice.models

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import com.raldeno.appkit.common.PagingLoadStatus

/**
 * To present business relative information
 *
 * @param pageList The [PagedList] which is used to display the list of [OrderItem]
 * @param loadStatus The instance of [PagingLoadStatus] could be observed to reflect the loading status. <br/>
 * See [OrderItem].
 * @param refresh The function which will be invoke to refresh the list of [OrderItem]
 */
data class OrderListModel(
    val pageList: LiveData<PagedList<OrderItem>>,
    val loadStatus: LiveData<PagingLoadStatus<OrderItem>>,
    val refresh: () -> Unit
)
