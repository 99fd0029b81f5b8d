/*
 * Shows the shipping items passed in the navigation arguments as a bottom-sheet overlay and lets
 * the user pick one. The view model is shared with the activity and created from those arguments.
 * Tapping a row selects that position in the view model and redraws the whole list. Done applies
 * the selection and then closes the sheet. Only successful results from the view model's list
 * reach the adapter.
 */
package com.raldeno.checkoutslice.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.fragments.OverlayType
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.ui.utils.onItemClick
import com.raldeno.checkoutslice.R
import com.raldeno.checkoutslice.databinding.FragmentShippingOptionsBinding
import com.raldeno.checkoutslice.fragments.base.BaseOverlayFragment
import com.raldeno.checkoutslice.viewmodels.ShippingOptionsViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf

class ShippingOptionsFragment : BaseOverlayFragment(OverlayType.BOTTOM_SHEET, 0.6) {

    private val args: ShippingOptionsFragmentArgs by navArgs()

    private val viewModel: ShippingOptionsViewModel by sharedViewModel {
        // The Koin shared view model is scoped to the activity, so these arguments only take
        // effect when that instance is first created; a later opening reuses the existing view
        // model.
        parametersOf(args.shippingItems)
    }

    /**
     * The adapter is created lazily and reused, so every click handler and observer below works on
     * the same instance.
     */
    private val adapter by lazy { ShippingOptionsAdapter() }

    private fun setupViews() {
        setTitle(localizedString(R.string.checkout_shipping_method_page_title))

        (requireBinding() as FragmentShippingOptionsBinding).recyclerView.also {
            it.adapter = adapter
            it.onItemClick { _, position, _ ->
                viewModel.selectOption(position)
                // This rebinds every row so each radio button reflects the view model's new
                // selection, without waiting for a new list.
                adapter.notifyDataSetChanged()
            }
        }

        (requireBinding() as FragmentShippingOptionsBinding).actionDone.setOnClickListener {
            viewModel.applySelection()
            // The selection is applied before popping, so it is handed over before this screen is
            // closed.
            navigator.pop()
        }
    }

    private fun observeOptions() {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed.
        viewModel.shippingItems.observe(viewLifecycleOwner) {
            // Any result other than Success is ignored, and the list keeps the items it was last
            // given.
            if (it is Result.Success) {
                adapter.submitList(it.data)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentShippingOptionsBinding.inflate(inflater, container, false)
        // The binding is handed to the base class before super.onCreateView builds the returned
        // view; setupViews reads it back through requireBinding.
        initBinding(binding)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeOptions()
    }
}
