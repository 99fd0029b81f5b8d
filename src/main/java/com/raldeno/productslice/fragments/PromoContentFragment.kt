/*
 * Shows promo title and content in a bottom-sheet overlay. The content comes from navigation
 * arguments, which navArgs reads lazily from the fragment's arguments through
 * PromoContentFragmentArgs.fromBundle. That call throws if either key is absent.
 */
package com.raldeno.productslice.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.raldeno.appkit.ui.fragments.OverlayFragment
import com.raldeno.appkit.ui.fragments.OverlayType
import com.raldeno.productslice.databinding.FragmentPromoContentBinding

class PromoContentFragment : OverlayFragment<FragmentPromoContentBinding>(OverlayType.BOTTOM_SHEET) {

    private val args: PromoContentFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is assigned before the call is handed to the overlay base class.
        binding = FragmentPromoContentBinding.inflate(inflater, container, false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reading args here runs fromBundle for the first time, so a bundle missing "title" or
        // "content" fails at this point.
        title = args.title
        binding.let {
            it.tvPromoContent.text = args.content
        }
    }
}
