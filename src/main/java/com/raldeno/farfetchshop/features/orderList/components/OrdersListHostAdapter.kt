/*
 * Supplies the order list pages to a ViewPager2, creating one OrdersFragment for each entry of
 * fragmentIds and remembering each page by position through a weak reference. These references let
 * the host reach a page's presenter and broadcast a notify-me dismissal without keeping fragments
 * alive. When pages are restored rather than created, createFragment does not run. Binding then
 * recovers the reference by searching the fragment manager.
 */
package com.raldeno.farfetchshop.features.orderList.components

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import com.raldeno.farfetchshop.features.orderDetails.OnDismissOrderUpdateListener
import com.raldeno.farfetchshop.features.orderList.OrdersFragment
import java.lang.ref.WeakReference

class OrdersListHostAdapter(
    var fragmentIds: List<Int>,
    val fm: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fm, lifecycle) {

    sealed class OrdersListType(val position: Int) {
        object ActiveOrder : OrdersListType(0)
        object OrderHistory : OrdersListType(1)
    }

    /**
     * Keyed by pager position. An entry can point to a collected or detached fragment, so callers
     * check get() and isAdded.
     */
    private val fragmentReferences = hashMapOf<Int, WeakReference<OrdersFragment>>()
    private var dismissListener: OnDismissOrderUpdateListener? = null

    override fun getItemCount(): Int = fragmentIds.size

    override fun onBindViewHolder(
        holder: FragmentViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        // The search runs only when the reference is missing or cleared. It takes the first
        // OrdersFragment whose tag contains the position's digits, so for position 1 any tag
        // containing "1" matches.
        if (fragmentReferences[position]?.get() == null) {
            val orderFragment = fm.fragments
                .filterIsInstance<OrdersFragment>().firstOrNull {
                    it.tag?.contains(position.toString()) ?: false
                }
            orderFragment?.let { fragmentReferences[position] = WeakReference(it) }
        }
    }

    override fun createFragment(position: Int): Fragment {
        val fragment = OrdersFragment
            .newInstance(fragmentIds[position])
        fragmentReferences[position] = WeakReference(fragment)
        return fragment
    }

    fun dismissAllNotifyMe() {
        fragmentReferences.forEach {
            val fragment = it.value.get()
            if (fragment != null && fragment.isAdded)
                fragment.dismissNotifyMe()
        }
    }

    /**
     * Returns null before the page has been created or found, or after its fragment has been
     * collected.
     */
    fun getFragment(position: Int): OrdersFragment? {
        return fragmentReferences[position]?.get()
    }

    fun setOnDismissOrderUpdateListener(listener: OnDismissOrderUpdateListener) {
        dismissListener = listener
    }
}
