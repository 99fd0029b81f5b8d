/*
 * Turns numbered server pages into paging results that only append, and hides prices on every item
 * of a return list.
 */
package com.raldeno.orderslice.repos

import android.view.View
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.raldeno.orderslice.models.OrderItem
import com.raldeno.orderslice.models.getOrderType
import com.raldeno.pandakit.navigations.OrderListParameter

/** Pages the orders of [type]; the first page restarts the repository's duplicate check. */
class OrderListDataSource(
    private val type: OrderListParameter.Type,
    private val repository: OrderRepository,
) : PagingSource<Int, OrderItem>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, OrderItem> = try {
        val key = params.key ?: 1
        // Must run before toOrderItems, or ids kept from an earlier load would filter out the
        // reloaded first page.
        if (key == 1) repository.reset()
        val page = repository.fetchOrderList(getOrderType(type), key, params.loadSize)
        val items = repository.toOrderItems(page).onEach {
            if (type == OrderListParameter.Type.RETURN) it.priceVisibility = View.GONE
        }
        // Pages only append, so there is no previous key; for example, page 3 not marked last
        // yields next key 4.
        LoadResult.Page(items, null, if (page.isLastPage) null else key + 1)
    } catch (e: Exception) {
        LoadResult.Error(e)
    }

    override fun getRefreshKey(state: PagingState<Int, OrderItem>): Int? = null
}
