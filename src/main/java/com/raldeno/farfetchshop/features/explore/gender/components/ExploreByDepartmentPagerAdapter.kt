/*
 * Supplies ViewPager2 with a fixed list of department fragments and keeps weak references to them
 * by position, so the search screen can reach a page's fragment through getFragment.
 * createFragment is the single place that records a reference, and getFragment calls it again when
 * the reference is missing or has been cleared.
 */
package com.raldeno.farfetchshop.features.explore.gender.components

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.raldeno.farfetchshop.features.explore.gender.ExploreByDepartmentFragment
import com.raldeno.farfetchshop.features.explore.search.ExploreSearchFragment
import java.lang.ref.WeakReference

class ExploreByDepartmentPagerAdapter(
    var fragments: List<ExploreByDepartmentFragment>,
    fm: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fm, lifecycle) {
    /** One page per top department of the search screen (women, men, kids), each reporting to it. */
    constructor(searchFragment: ExploreSearchFragment) : this(
        List(DEPARTMENT_COUNT) { tab ->
            ExploreByDepartmentFragment.newInstance(searchFragment.dataSource.getTopCategory(tab).toInt())
                .apply { setTrackingListener(searchFragment) }
        },
        searchFragment.childFragmentManager,
        searchFragment.lifecycle
    )

    private val fragmentReferences = HashMap<Int, WeakReference<ExploreByDepartmentFragment>>()

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment {
        val fragment = fragments[position]
        fragmentReferences[position] = WeakReference(fragment)
        return fragment
    }

    fun getFragment(position: Int): ExploreByDepartmentFragment? {
        // Position -1 is never created, so getFragment(-1) returns null unless a reference was
        // stored for it. Any other position must lie within the fragment list, since
        // createFragment indexes it directly.
        if (fragmentReferences[position]?.get() == null && position != -1) {
            fragmentReferences[position] = WeakReference(createFragment(position) as ExploreByDepartmentFragment)
        }

        return fragmentReferences[position]?.let { it.get() }
    }

    private companion object {
        const val DEPARTMENT_COUNT = 3
    }
}
