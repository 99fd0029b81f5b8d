/*
 * Shows active orders and order history as two pages of a ViewPager2, with tab titles supplied
 * through TabLayoutMediator. The adapter keeps weak references to the page fragments, so the host
 * can reach each page's presenter. dispatch() sends this presenter's navigate-away tag to the page
 * at selectedTabPosition. A notify-me dismissal is reported to this presenter and then passed to
 * every attached page. selectedTabPosition is public so code outside this class can update it.
 */
package com.raldeno.farfetchshop.features.orderList

import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.raldeno.branding.ds.navigation.DSTabLayout
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.core.FFParentFragment
import com.raldeno.farfetchshop.features.orderDetails.OnDismissOrderUpdateListener
import com.raldeno.farfetchshop.features.orderList.components.OrdersListHostAdapter
import com.google.android.material.tabs.TabLayoutMediator

class OrdersHostFragment : FFParentFragment<OrdersPresenter>(), OnDismissOrderUpdateListener {

    private lateinit var ordersViewPager: ViewPager2
    private lateinit var ordersTabLayout: DSTabLayout
    lateinit var ordersViewPagerAdapter: OrdersListHostAdapter
    /**
     * Index of the page that dispatch() targets. It starts at 0, the active orders page, and
     * nothing in this class changes it.
     */
    var selectedTabPosition = 0
    companion object {
        const val TAG = "OrdersListFragment"
    }

    override fun getResourceLayout(): Int =
        R.layout.content_orders_fragment_list

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ordersViewPager = view.findViewById(R.id.ordersViewPager)
        ordersTabLayout = view.findViewById(R.id.ordersTabLayout)
        val ordersAdapter = OrdersListHostAdapter(
            listOf(
                OrdersListHostAdapter.OrdersListType.ActiveOrder.position,
                OrdersListHostAdapter.OrdersListType.OrderHistory.position
            ),
            childFragmentManager,
            lifecycle
        )
        ordersViewPagerAdapter = ordersAdapter
        ordersAdapter.setOnDismissOrderUpdateListener(this)
        ordersViewPager.adapter = ordersViewPagerAdapter
        TabLayoutMediator(ordersTabLayout, ordersViewPager) { tab, position ->
            val menuItem = if (position == 0)
                R.string.orders_host_fragment_tab_active_orders
            else R.string.orders_host_fragment_tab_order_history
            val menuText = getString(menuItem)
            ordersTabLayout.setDSTabColor(position)
            tab.text = menuText
        }.attach()
    }

    /**
     * Unlike a tab losing selection, which passes null, this forwards the tag the host presenter
     * reports.
     */
    override fun dispatch() {
        dispatchTabNavigation(
            selectedTabPosition,
            dataSource.fetchCurrentNavigateAway()
        )
    }

    /**
     * The call is skipped if the adapter has no live fragment cached for the position or if that
     * fragment's presenter is null.
     */
    fun dispatchTabNavigation(position: Int, navigationTag: String?) {
        (ordersViewPagerAdapter.getFragment(position)?.dataSource as OrdersPresenter?)
            ?.dispatchTabNavigation(navigationTag)
    }

    /**
     * Updates and tracks through the host presenter first, then clears the notify-me state on each
     * attached page.
     */
    override fun onDismissOneNotifyMeListener() {
        dataSource?.onDismissOneNotifyMe()
        dataSource?.trackOnDismissOrderUpdates()
        ordersViewPagerAdapter.dismissAllNotifyMe()}
}
