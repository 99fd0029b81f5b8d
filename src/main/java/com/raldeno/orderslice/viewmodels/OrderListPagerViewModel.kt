/*
 * Exposes a paged stream of orders and deletes orders one at a time. The pager makes a new
 * OrderListDataSource for the current listType each time it needs a source. It caches the stream,
 * then joins it with a set of locally deleted ids so those orders drop out without a reload.
 * deleteOrder reports Loading, then Success or Failure, through resultEvents, and adds the id to
 * that set only after the repository call returns. Empty-state and signed-in checks read the
 * current user from accountRepo.
 */
package com.raldeno.orderslice.viewmodels

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import com.raldeno.appkit.common.CommonException
import com.raldeno.appkit.common.Device
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.common.NetworkType
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.utils.NoInternetException
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.common.parse
import com.raldeno.orderslice.models.OrderItem
import com.raldeno.orderslice.repos.OrderListDataSource
import com.raldeno.orderslice.repos.OrderRepository
import com.raldeno.pandakit.navigations.OrderListParameter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class OrderListPagerViewModel(
    private val orderRepository: OrderRepository,
) : ViewModel() {

    /**
     * The source factory reads this value only when it builds a source, so a change takes effect
     * on the next refresh or invalidation.
     */
    var listType: OrderListParameter.Type = OrderListParameter.Type.ALL

    // Ids of orders deleted locally; they are filtered out of the paged list.
    private val deletedOrderIds = MutableStateFlow<Set<String>>(emptySet())

    /**
     * Pages hold 20 items and the next load starts within 10 items of the end. The cache holds
     * unfiltered pages, so the filter runs again whenever the deleted-id set changes.
     */
    val orderPagingFlow: Flow<PagingData<OrderItem>> = Pager(
        config = PagingConfig(
            pageSize = 20,
            prefetchDistance = 10,
            enablePlaceholders = false
        ),
        pagingSourceFactory = { OrderListDataSource(listType, orderRepository) }
    ).flow
        .cachedIn(viewModelScope)
        .combine(deletedOrderIds) { pagingData, ids ->
            pagingData.filter { !ids.contains(it.orderId) }
        }

    private val mutableResultEvents = MutableLiveData<Event<Result<Unit>>>()
    val resultEvents: LiveData<Event<Result<Unit>>> = mutableResultEvents

    fun deleteOrder(orderId: String) {
        val handler = CoroutineExceptionHandler { _, throwable ->
            Logger.error("Delete order failed", throwable)
            // A NoInternetException keeps its own message. Otherwise, a known network other than
            // NONE gives the generic message, and a null or NONE network gives the no-internet
            // message.
            val error = when {
                throwable is NoInternetException -> throwable.message
                (Device.networkType != null && Device.networkType != NetworkType.NONE) -> CommonException.Generic().message!!
                else -> NoInternetException().message
            }
            mutableResultEvents.value = Event(Result.Failure(error))
        }

        viewModelScope.launch(handler) {
            mutableResultEvents.value = Event(Result.Loading())
            // If this throws, no Success is posted and the order stays in the list.
            orderRepository.deleteOrder(orderId).parse
            mutableResultEvents.value = Event(Result.Success(Unit))
            // The += builds a new set, which makes the StateFlow emit. Adding an id that is
            // already present gives an equal set, so nothing is emitted.
            deletedOrderIds.value += orderId
        }
    }

    fun shouldShowEmptyState(itemCount: Int): Boolean {
        // A signed-out user sees the empty state even when items exist.
        return itemCount == 0 || !isUserLoggedIn
    }

    val isUserLoggedIn: Boolean
        get() = !accountRepo.currentUser?.userId.isNullOrBlank()

    val loggedInVisibility: Int
        get() = if (isUserLoggedIn) View.GONE else View.VISIBLE
}
