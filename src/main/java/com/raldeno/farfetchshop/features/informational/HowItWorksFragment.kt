/*
 * Shows the how-it-works layout and hides the main activity's bottom bar while visible, showing it
 * again on detach.
 */
package com.raldeno.farfetchshop.features.informational

import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.core.FFParentFragment
import com.raldeno.farfetchshop.features.home.MainActivity

class HowItWorksFragment : FFParentFragment<HowItWorksPresenter>() {
    override fun getResourceLayout(): Int = R.layout.fragment_how_it_works

    override fun onDetach() {
        (mActivityCallback as? MainActivity)?.showBottomBar(true)
        super.onDetach()
    }

    /**
     * Runs on every resume, so returning here hides the bar again; nothing happens when the host
     * is not MainActivity.
     */
    override fun onResume() {
        (mActivityCallback as? MainActivity)?.showBottomBar(false)
        super.onResume()
    }
}
