/*
 * Lists the scale choices passed as navigation arguments in a bottom-sheet overlay and hands the
 * tapped choice to a view model shared through Koin, then closes. The choice is posted to
 * selectedScale wrapped in Event.
 */
package com.raldeno.productslice.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.ui.fragments.OverlayFragment
import com.raldeno.appkit.ui.fragments.OverlayType
import com.raldeno.appkit.ui.utils.onItemClick
import com.raldeno.productslice.adapter.size.ScaleAdapter
import com.raldeno.productslice.databinding.FragmentMappingSelectBinding
import com.raldeno.productslice.viewmodel.ScaleSelectedShareViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ScaleSelectFragment:OverlayFragment<FragmentMappingSelectBinding>(OverlayType.BOTTOM_SHEET) {
    val args by navArgs<ScaleSelectFragmentArgs>()
    val viewModel by sharedViewModel<ScaleSelectedShareViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        FragmentMappingSelectBinding.inflate(inflater, container, false).also {
            binding = it
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = ScaleAdapter()
        binding.contentList.also {
            it.adapter = adapter
            it.onItemClick { _, position, _ ->
                viewModel.selectedScale.postValue(Event(args.contents[position]))
                dismiss()
            }
        }
        // toList copies the argument array into the List that ListAdapter diffs.
        adapter.submitList(args.contents.toList())
    }
}
