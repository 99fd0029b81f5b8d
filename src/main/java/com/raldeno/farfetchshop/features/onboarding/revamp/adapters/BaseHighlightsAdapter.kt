/*
 * Feeds a ViewPager2 from a list of highlight pages that a subclass supplies, so page count and
 * page instances both come from fragmentsList. The pager's owner can also stop a page's zoom
 * animation and read a page's tag by position.
 */
package com.raldeno.farfetchshop.features.onboarding.revamp.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.raldeno.farfetchshop.core.FFParentFragment
import com.raldeno.farfetchshop.features.onboarding.revamp.fragments.HighlightFragment

abstract class BaseHighlightsAdapter(
    fragmentActivity: FragmentActivity
) : FragmentStateAdapter(fragmentActivity) {

    override fun createFragment(position: Int): Fragment {
        return fragmentsList[position]
    }

    override fun getItemCount(): Int {
        return fragmentsList.size
    }

    abstract val fragmentsList: List<HighlightFragment<*>>

    fun resetScaleUpAnimationByPosition(position: Int) {
        // getOrNull turns an out-of-range position into a no-op, whereas getFragmentTagByPosition
        // indexes directly and throws.
        fragmentsList.getOrNull(position)?.resetScaleUpAnimation()
    }


    fun getFragmentTagByPosition(position: Int): String {
        val fragment = fragmentsList[position]
        return (fragment as? FFParentFragment<*>)?.getFragmentTag() ?: ""
    }
}
