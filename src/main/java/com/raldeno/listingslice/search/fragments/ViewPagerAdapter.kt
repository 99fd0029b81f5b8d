/*
 * Supplies a ViewPager2 with one SearchPageFragment per gender in the set, tied to the host
 * fragment's child manager and view lifecycle.
 */
package com.raldeno.listingslice.search.fragments

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.raldeno.appservice.models.GenderType

internal class ViewPagerAdapter(
    val genders: Set<GenderType>,
    fragment: Fragment
) : FragmentStateAdapter(fragment.childFragmentManager, fragment.viewLifecycleOwner.lifecycle) {

    override fun createFragment(position: Int): Fragment {
        // Page order follows the set's iteration order, and position must be below genders.size.
        return SearchPageFragment.newInstance(genders.elementAt(position))
    }

    override fun getItemCount(): Int {
        return genders.size
    }
}
