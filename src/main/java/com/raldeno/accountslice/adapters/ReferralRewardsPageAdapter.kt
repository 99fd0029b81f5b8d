/*
 * Pages one ReferralRewardsPageFragment per promo code type, in the set's iteration order, with
 * the pages owned by the host's child fragment manager and tied to its view lifecycle.
 */
package com.raldeno.accountslice.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.raldeno.accountslice.fragments.referral.ReferralRewardsPageFragment

class ReferralRewardsPageAdapter(items: Set<PromoCodeType>, fragment: Fragment) :
    FragmentStateAdapter(fragment.childFragmentManager, fragment.viewLifecycleOwner.lifecycle) {
    val promoTypes = items

    override fun createFragment(position: Int): Fragment {
        // elementAt walks the set, so position 0 is its first element.
        return ReferralRewardsPageFragment.newInstance(promoTypes.elementAt(position))
    }

    override fun getItemCount(): Int {
        return promoTypes.size
    }


}
