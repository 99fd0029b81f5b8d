/*
 * Supplies a ViewPager2 with one BrandsListFragment per department id and pushes the shared
 * BrandsStateUI into those fragments. Fragments are remembered by position through weak
 * references. A reference is stored when the adapter creates a fragment, or, for fragments the
 * FragmentManager restored on its own, found by tag when the page is bound.
 */
package com.raldeno.farfetchshop.features.explore.designers.v2.components

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import com.raldeno.farfetchshop.features.explore.designers.v2.BrandsListFragment
import com.raldeno.farfetchshop.features.explore.designers.v2.BrandsStateUI
import java.lang.ref.WeakReference

class BrandsTabAdapter(
    var categories: List<String>,
    var currentUIState: BrandsStateUI,
    private val fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    // Map to hold weak references to the fragments
    private val fragmentReferences = HashMap<Int, WeakReference<BrandsListFragment>>()
    var previousPosition: Int = -1

    override fun onBindViewHolder(
        holder: FragmentViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)

        // FragmentStateAdapter tags its fragments with "f" plus the item id, which lets a restored
        // fragment be matched to this position.
        if (fragmentReferences[position]?.get() == null) {
            val activeFragments = fragmentManager.fragments.filterIsInstance<BrandsListFragment>()
            activeFragments.firstOrNull {
                it.tag == "f${getItemId(position)}"
            }?.also { fragment ->
                fragmentReferences[position] = WeakReference(fragment)
            }
        }

        // Every bind pushes currentUIState into the page's fragment; if no fragment reference is
        // found, nothing is reloaded.
        fragmentReferences[position]?.get()?.reload(currentUIState, false)
    }

    /**
     * Department ids must be numeric strings, because toInt throws NumberFormatException
     * otherwise.
     */
    override fun createFragment(position: Int): Fragment =
        BrandsListFragment.newInstance(
            departmentId = categories.elementAt(position).toInt(),
            uiState = currentUIState
        ).also { fragment ->
            fragmentReferences[position] = WeakReference(fragment)
        }

    override fun getItemCount(): Int = categories.size
    fun getFragment(position: Int): BrandsListFragment? = fragmentReferences[position]?.get()

    /**
     * Stores the state first so that pages created or bound later receive it. It then reloads
     * every BrandsListFragment the manager holds, not just those referenced by position.
     */
    fun reloadFragments(uiState: BrandsStateUI) {
        currentUIState = uiState
        fragmentManager.fragments.filterIsInstance<BrandsListFragment>().forEach { fragment ->
            fragment.reload(uiState)
        }
    }
}
