/*
 * Shows installment details in a bottom-sheet overlay. The view is inflated through its binding,
 * the sheet title is set to a localized installment string, and the body text comes from the
 * navigation argument content.
 */
package com.raldeno.productslice.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.raldeno.appkit.ui.fragments.OverlayFragment
import com.raldeno.appkit.ui.fragments.OverlayType
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.productslice.R
import com.raldeno.productslice.databinding.FragmentInstallmentDetailBinding

class InstallmentDetailFragment : OverlayFragment<FragmentInstallmentDetailBinding>(OverlayType.BOTTOM_SHEET) {

    private val args by navArgs<InstallmentDetailFragmentArgs>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is stored before the superclass's onCreateView runs, and the view that call
        // returns, not the binding root, is what this method returns.
        FragmentInstallmentDetailBinding.inflate(inflater, container, false).run {
            binding = this
            return super.onCreateView(inflater, container, savedInstanceState)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title = localizedString(R.string.product_incentive_content_title_installment)

        // Content is null when the caller passed none, and a TextView shows null as empty text.
        binding.tvContent.text = args.content
    }
}
