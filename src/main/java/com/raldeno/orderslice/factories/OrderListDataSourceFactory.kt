/*
 * Builds page-keyed Android Paging sources that fetch orders of one list type from an
 * OrderRepository and report progress through LiveData. Each create() makes a new inner source and
 * posts it to sourceLiveData, so observers can reach the newest source's loadStatus. loadInitial
 * resets the repository and fetches the first page; loadAfter fetches the keyed page and drops
 * orders already sent in the previous batch. Both loads block their calling thread and switch to
 * the main dispatcher only to set status values.
 */
package com.raldeno.orderslice.factories

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource
import com.raldeno.appkit.common.CommonException
import com.raldeno.appkit.common.Device
import com.raldeno.appkit.common.NetworkType
import com.raldeno.appkit.common.PagingLoadStatus
import com.raldeno.appkit.utils.NoInternetException
import com.raldeno.orderslice.models.OrderItem
import com.raldeno.orderslice.models.getOrderType
import com.raldeno.orderslice.repos.OrderRepository
import com.raldeno.pandakit.navigations.OrderListParameter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class OrderListDataSourceFactory(
    val rep: OrderRepository,
    val type: OrderListParameter.Type
) : DataSource.Factory<Int, OrderItem>() {
    /**
     * Holds the latest source from create(); postValue delivers it on the main thread later, so
     * observers may briefly still see the previous source.
     */
    val sourceLiveData = MutableLiveData<OrderListDataSource>()
    override fun create(): DataSource<Int, OrderItem> {
        val source = OrderListDataSource()
        sourceLiveData.postValue(source)
        return source
    }

    inner class OrderListDataSource : PageKeyedDataSource<Int, OrderItem>() {
        val loadStatus = MutableLiveData<PagingLoadStatus<OrderItem>>()
        /**
         * Holds only the most recent batch, because each load overwrites it, so duplicates are
         * checked against the previous page only.
         */
        var loadedItems: List<OrderItem>? = null

        override fun loadAfter(
            params: LoadParams<Int>,
            callback: LoadCallback<Int, OrderItem>
        ) = runBlocking {
            // LiveData.value must be set on the main thread; withContext suspends this blocked
            // thread until the status is written.
            withContext(Dispatchers.Main) {
                loadStatus.value = PagingLoadStatus.Loading()
            }
            try {
                val response = rep.fetchOrderList(
                    getOrderType(type),
                    params.key
                )

                val orders = rep.toOrderItems(
                    response
                )
                // map is used only for its side effect: every order gets priceVisibility 8 for
                // RETURN lists and 0 otherwise.
                orders.map {
                    it.priceVisibility =
                        if (type == OrderListParameter.Type.RETURN) {
                            8
                        } else {
                            0
                        }
                }
                // Skip items that were already delivered by the previous load
                val finalItems = orders.filter { item ->
                    loadedItems?.find { i -> i.orderId == item.orderId } == null
                }

                // The explicit "== false" check means a null isLastPage also ends paging; for
                // example, key 3 with more pages gives next key 4.
                callback.onResult(
                    finalItems,
                    if (response.isLastPage == false) {
                        params.key + 1
                    } else {
                        null
                    }
                )
                loadedItems = finalItems
                withContext(Dispatchers.Main) {
                    loadStatus.value = PagingLoadStatus.Success()
                }
            } catch (e: Exception) {
                // A NoInternetException keeps its own message; any other error becomes the
                // no-internet message when the network type is null or NONE, else the generic
                // message.
                val errorMessage = when (e) {
                    is NoInternetException -> e.message
                    else -> if (Device.networkType == null || Device.networkType == NetworkType.NONE) {
                        NoInternetException().message
                    } else {
                        CommonException.Generic().message!!
                    }
                }
                withContext(Dispatchers.Main) {
                    loadStatus.value = PagingLoadStatus.Failure(errorMessage)
                }
            }
            // Makes runBlocking return Unit so the expression body matches the overridden
            // signature.
            Unit
        }

        override fun loadInitial(
            params: LoadInitialParams<Int>,
            callback: LoadInitialCallback<Int, OrderItem>
        ) = runBlocking {
            withContext(Dispatchers.Main) {
                loadStatus.value = PagingLoadStatus.InitLoading()
            }

            try {
                // Resets the repository before the first fetch, which is requested without a page
                // key.
                rep.reset()
                val response = rep.fetchOrderList(
                    getOrderType(type)
                )
                val orders = rep.toOrderItems(
                    response
                )
                orders.map {
                    it.priceVisibility =
                        if (type == OrderListParameter.Type.RETURN) {
                            8
                        } else {
                            0
                        }
                }

                // Unlike loadAfter, the success status is set before the callback receives the
                // items.
                withContext(Dispatchers.Main) {
                    loadStatus.value = PagingLoadStatus.InitSuccess()
                }
                loadedItems = orders
                callback.onResult(
                    orders,
                    null,
                    if (response.isLastPage == false) {
                        // The first page counts as page 1, so the next key is 2; the null previous
                        // key means no pages before it.
                        2
                    } else {
                        null
                    }
                )

            } catch (e: Exception) {
                val errorMessage = when (e) {
                    is NoInternetException -> e.message
                    else -> if (Device.networkType == null || Device.networkType == NetworkType.NONE) {
                        NoInternetException().message
                    } else {
                        CommonException.Generic().message!!
                    }
                }
                withContext(Dispatchers.Main) {
                    loadStatus.value = PagingLoadStatus.InitFailure(errorMessage)
                }
            }
            Unit
        }

        /**
         * Left empty, so the list only grows forward, matching the null previous key from
         * loadInitial.
         */
        override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, OrderItem>) {}

    }
}
