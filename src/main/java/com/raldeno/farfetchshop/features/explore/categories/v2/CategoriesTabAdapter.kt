/*
 * Feeds a ViewPager2 with one CategoriesListFragment per CategoryMegaNav, built from the item's
 * identifier. Fragments restored by the fragment manager after recreation do not pass through
 * createFragment. For that reason the adapter keeps a weak reference per position: it stores one
 * on creation, and on bind it recovers a missing one from the fragment manager by tag. getFragment
 * lets callers reach the live fragment of a tab without keeping it alive.
 */
package com.raldeno.farfetchshop.features.explore.categories.v2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import com.raldeno.domainmodels.menu.CategoryMegaNav
import java.lang.ref.WeakReference

class CategoriesTabAdapter(
    private val categoryMegaNavList: List<CategoryMegaNav>,
    private val fm: FragmentManager,
    lifecycle: Lifecycle,
) : FragmentStateAdapter(fm, lifecycle) {

    /**
     * References are weak so the map never keeps a destroyed fragment alive; a cleared reference
     * reads as null.
     */
    private val fragmentReferences: HashMap<Int, WeakReference<CategoriesListFragment>> = hashMapOf()

    override fun getItemCount(): Int = categoryMegaNavList.size

    override fun createFragment(position: Int): Fragment {
        val categoryMegaNav = categoryMegaNavList[position]
        val fragment = CategoriesListFragment.newInstance(categoryMegaNav.itemIdentifierId)
        fragmentReferences[position] = WeakReference(fragment)
        return fragment
    }

    override fun onBindViewHolder(
        holder: FragmentViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        super.onBindViewHolder(holder, position, payloads)

        // Skips the lookup while the cached fragment is still reachable.
        if (fragmentReferences[position]?.get() != null) return

        // Recover a fragment restored by the fragment manager, matched by the position in its tag
        val fragment: CategoriesListFragment? = fm.fragments
            .filterIsInstance<CategoriesListFragment>()
            .firstOrNull { it.tag?.endsWith(position.toString()) ?: false }
        // When nothing matches, the entry stays empty and getFragment returns null for that
        // position.
        fragment?.let { fragmentReferences[position] = WeakReference(it) }
    }

    fun getFragment(position: Int): CategoriesListFragment? = fragmentReferences[position]?.get()

    /**
     * position must lie in 0 until itemCount, otherwise the list access throws.
     */
    fun getCategoryMegaNavById(position: Int): CategoryMegaNav = categoryMegaNavList[position]

    fun getFm(): FragmentManager = fm
}
