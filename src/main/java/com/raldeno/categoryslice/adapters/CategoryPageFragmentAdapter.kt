/*
 * Pages a ViewPager2 across a set of genders, with one category page fragment per position.
 */
package com.raldeno.categoryslice.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.raldeno.appservice.models.GenderType
import com.raldeno.categoryslice.fragments.CategoryPageFragment

/** One [CategoryPageFragment] per gender of [genderTypes], in the set's order. */
internal class CategoryPageFragmentAdapter(
    private val genderTypes: Set<GenderType>,
    fragment: Fragment
) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = genderTypes.size

    /**
     * elementAt walks the set in iteration order, so position 1 creates the page for the second
     * gender the set yields.
     */
    override fun createFragment(position: Int): Fragment =
        CategoryPageFragment.newInstance(genderTypes.elementAt(position))
}
