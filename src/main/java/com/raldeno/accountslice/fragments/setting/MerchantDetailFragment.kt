/*
 * Shows one merchant's details, taken from the navigation arguments when the view is created.
 * Name, location and description go into text views and the image URL is loaded into the image
 * view. Tapping the toolbar pops this screen off the navigator.
 */
package com.raldeno.accountslice.fragments.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.raldeno.accountslice.databinding.FragmentMerchantDetailBinding
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.fragments.BaseFragment
import com.raldeno.appkit.ui.utils.load

class MerchantDetailFragment : BaseFragment<FragmentMerchantDetailBinding>() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is handed to the base class first, so requireBinding() can return it on the
        // next line and again in onViewCreated.
        val binding = FragmentMerchantDetailBinding.inflate(inflater, container, false)
        setBinding(binding)
        return (requireBinding() as FragmentMerchantDetailBinding).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val vb = requireBinding() as FragmentMerchantDetailBinding
        // With no arguments bundle, every field is left in its layout default, but the toolbar
        // listener below is still attached.
        arguments?.let {
            val merchantModel = MerchantDetailFragmentArgs.fromBundle(it).merchant
            vb.tvMerchantUnitName.text = merchantModel.merchantName
            vb.ivMerchant.load(merchantModel.imageUrl)
            vb.tvMerchantLocation.text = merchantModel.location
            vb.tvMerchantDescription.text = merchantModel.description
        }
        vb.toolbarMerchantSetting.setOnClickListener { navigator.pop() }
    }

    override fun isDefaultBehaviorEnabled(): Boolean {
        return false
    }
}
