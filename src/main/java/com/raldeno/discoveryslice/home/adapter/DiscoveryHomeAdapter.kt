/*
 * Supplies a ViewPager2 with one HomeListingFragment page per category in items. Pages are kept in
 * the host fragment's child fragment manager and tied to its view lifecycle, so the adapter must
 * be built while that view exists.
 */
package com.raldeno.discoveryslice.home.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.raldeno.discoveryslice.common.data.CategoryItem
import com.raldeno.discoveryslice.home.HomeListingFragment

class DiscoveryHomeAdapter(
    val items: List<CategoryItem>,
    fragment: Fragment
) :
    FragmentStateAdapter(fragment.childFragmentManager, fragment.viewLifecycleOwner.lifecycle) {

    override fun getItemCount(): Int = items.size

    override fun createFragment(position: Int): HomeListingFragment {
        // An id that is blank, meaning empty or only whitespace, reaches newInstance as null.
        return HomeListingFragment.newInstance(
            items[position].id.ifBlank { null }
        )
    }
}
