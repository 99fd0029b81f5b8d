/*
 * Feeds a ViewPager2 with a fixed list of SearchByDepartmentFragment pages, one page per list
 * entry. Each page handed out gets the shared event callback. Pages are remembered by position
 * through weak references. Text search and tracking ids go to every fragment in the list, whether
 * or not its page is showing.
 */
package com.raldeno.farfetchshop.features.explore.search.spotlight

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.raldeno.ui.Event
import java.lang.ref.WeakReference

class SearchPagerAdapter constructor(
    var fragments: List<SearchByDepartmentFragment>,
    fm: FragmentManager,
    lifecycle: Lifecycle,
    private val callback: (Event) -> Unit
) : FragmentStateAdapter(fm, lifecycle) {
    /**
     * Weak references stop the adapter from keeping fragments alive; an entry reads back as null
     * once its fragment has been collected.
     */
    private val fragmentReferences = HashMap<Int, WeakReference<SearchByDepartmentFragment>>()

    /**
     * Returns the remembered fragment if it is still alive; otherwise it goes through
     * createFragment, which records a new reference. Both paths return fragments[position] unless
     * the list has been replaced.
     */
    fun getItem(position: Int): SearchByDepartmentFragment {
        val fragmentRef = if (fragmentReferences.containsKey(position)) {
            fragmentReferences[position]?.get()
        } else null

        val fragment = fragmentRef ?: createFragment(position) as SearchByDepartmentFragment
        fragment.setCallback(callback)
        return fragment
    }

    override fun createFragment(position: Int): Fragment {
        // The adapter hands out the existing instance from the list rather than building a new
        // fragment.
        val fragment = fragments[position]
        fragment.setCallback(callback)
        fragmentReferences[position] = WeakReference(fragment)
        return fragment
    }

    fun executeFreeSearch(freeSearch: String, currentItem: Int) {
        // getItem also finds a page the pager restored without createFragment.
        getItem(currentItem).freeSearch(freeSearch)
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    fun onTextSearch(search: String, shouldShowSuggestions: Boolean = true) {
        // Every page is told about the text, not only the current one, so switching tabs shows
        // matching state.
        fragments.forEach {
            it.textSearchInteraction(search, shouldShowSuggestions)
        }
    }

    fun setUniqueViewId(trackingUniqueViewId: String) {
        fragments.forEach {
            it.setUniqueViewId(trackingUniqueViewId)
        }
    }
}
