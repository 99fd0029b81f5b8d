/*
 * Shows a bottom-sheet overlay whose toolbar title and body text come from navigation arguments.
 * onCreateView inflates the view binding and returns the view built by the base overlay class, and
 * onViewCreated then fills in the title and the content.
 */
package com.raldeno.accountslice.fragments.nonaccess

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.navArgs

import com.raldeno.accountslice.databinding.FragmentCouponInstructionBinding
import com.raldeno.appkit.ui.fragments.OverlayFragment
import com.raldeno.appkit.ui.fragments.OverlayType

class CouponInstructionFragment :
    OverlayFragment<FragmentCouponInstructionBinding>(OverlayType.BOTTOM_SHEET, 0.5) {
    private val args by navArgs<CouponInstructionFragmentArgs>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is inflated without attaching it to the container and is assigned before
        // delegating to the base class, whose result becomes this fragment's view.
        binding = FragmentCouponInstructionBinding.inflate(inflater, container, false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setToolbarTitle(args.title)
        binding.tvContent.text = args.content
    }
}
