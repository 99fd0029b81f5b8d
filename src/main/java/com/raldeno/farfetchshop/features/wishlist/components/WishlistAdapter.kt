/*
 * Backs a ViewPager2 with one WishlistByTypeFragment page per WishlistFragmentInfo entry, in list
 * order, and keeps weak references to the created fragments keyed by page position. createFragment
 * fills that cache, and onBindViewHolder refills it from the FragmentManager when an entry is
 * missing or collected, for example after fragments are restored. Callers change pages through
 * addFragment, removeFragment and clear, each of which edits the shared list before notifying the
 * adapter. Scroll offsets and scroll-to-top reach live pages only through the cache, so a page
 * with no cached fragment gets the default result.
 */
package com.raldeno.farfetchshop.features.wishlist.components

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder

import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.RaldenoShopApp
import com.raldeno.farfetchshop.features.wishlist.WishlistByTypeFragment
import com.raldeno.farfetchshop.features.wishlist.WishlistByTypeFragmentListener

import java.lang.ref.WeakReference

class WishlistAdapter(
    private val fragmentsInfo: MutableList<WishlistFragmentInfo>,
    private val wishlistByTypeListener: WishlistByTypeFragmentListener,
    private val fm: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fm, lifecycle), IWishlistAdapter {

    /**
     * Weak so the cache never keeps a destroyed fragment alive; keys are page positions, and a
     * cleared reference reads the same as a missing page.
     */
    private val fragmentRefs: HashMap<Int, WeakReference<WishlistByTypeFragment>> = hashMapOf()

    override fun onBindViewHolder(
        holder: FragmentViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        // Only a missing or collected reference triggers the lookup. FragmentStateAdapter tags its
        // fragments with "f" plus the item id, which by default is the position, so the tag of
        // page 2 contains "2".
        if (fragmentRefs[position]?.get() == null) {
            fm.fragments.filterIsInstance<WishlistByTypeFragment>()
                .firstOrNull {
                    it.tag?.contains(position.toString()) == true
                }?.let {
                    fragmentRefs[position] = WeakReference(it)
                }
        }
    }

    fun addFragment(fragmentInfo: WishlistFragmentInfo) {
        // A known id overwrites the entry holding that id, at its list position. The live
        // fragment, if cached, gets the new items directly.
        val index = fragmentsInfo.indexOfFirst { it.id == fragmentInfo.id }
        if (index >= 0) {
            fragmentsInfo[index] = fragmentInfo
            fragmentRefs[index]?.get()?.recoverWishListItemList(fragmentInfo.initialLoad)
            notifyItemChanged(index)
        } else {
            fragmentsInfo.add(fragmentInfo)
            // A new id is appended, so with two pages the insert is reported at index 2.
            notifyItemInserted(fragmentsInfo.size - 1)
        }
    }

    fun clear() {
        // The size is read before clearing so the removal notice still covers every old page, e.g.
        // range 0 with count 3 for three pages.
        val size = fragmentsInfo.size
        fragmentsInfo.clear()
        fragmentRefs.clear()
        notifyItemRangeRemoved(0, size)
    }

    override fun createFragment(position: Int): Fragment {
        return WishlistByTypeFragment.newInstance(
            fragmentsInfo[position].id,
            wishlistByTypeListener,
            fragmentsInfo[position].initialLoad
        ).also {
            // Caching here lets the scroll and lookup methods reach the page as soon as it is
            // created.
            fragmentRefs[position] = WeakReference(it)
        }
    }

    /** Tab title of the page: the full list at id 0, the sale list at id 1. */
    fun getTitle(position: Int): String = when (fragmentsInfo.getOrNull(position)?.id) {
        0 -> RaldenoShopApp.context.getString(R.string.wishlist_all)
        1 -> RaldenoShopApp.context.getString(R.string.wishlist_sale)
        else -> ""
    }

    fun getFragment(position: Int): WishlistByTypeFragment? {
        return fragmentRefs[position]?.get()
    }

    override fun getItemCount(): Int {
        return fragmentsInfo.size
    }

    override fun getScroll(position: Int): Int {
        // The guard compares the position with the number of cached refs, not with their keys; a
        // position at or past that count, or a collected fragment, yields 0.
        if (fragmentRefs.size > position) {
            return (fragmentRefs[position]?.get())?.getScrollY() ?: 0
        }
        return 0
    }

    fun removeFragment(position: Int) {
        if (fragmentsInfo.size > position) {
            fragmentsInfo.removeAt(position)
            notifyItemRemoved(position)
        }
        // The ref slot at that index, if any, is dropped.
        if (fragmentRefs.size > position) {
            fragmentRefs.remove(position)
        }
    }

    /**
     * Returns false only when the page's list already shows its first item completely; otherwise
     * it starts a smooth scroll to the top and returns true. A page at or beyond the cache count,
     * a missing fragment, view or list, or a layout manager that is not linear also yields true.
     */
    override fun scrollVisibleView(currentPage: Int): Boolean {
        if (currentPage >= fragmentRefs.size) return true
        fragmentRefs[currentPage]?.get()?.view?.findViewById<RecyclerView>(R.id.wishlistRv)?.let {
            (it.layoutManager as? LinearLayoutManager) ?: return true
            with((it.layoutManager as LinearLayoutManager)) {
                return if (this.findFirstCompletelyVisibleItemPosition() == 0) {
                    false
                } else {
                    it.smoothScrollToPosition(0)
                    true
                }
            }
        }
        return true
    }
}
