/*
 * Hosts the size guide screen, whose view model is built by Koin from this fragment's navigation
 * arguments. Tapping a start or end scale dropdown opens a picker. The dropdown's name is the
 * picker key, and each option id joins a category id and a scale id with the separator. When the
 * picker answers through the back stack entry observed under "picker", the id is split back into
 * its parts. Those parts go to the view model's selectScale together with that key.
 */
package com.raldeno.listingslice.filter.fragments

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.fragments.BaseComposeFragment
import com.raldeno.appkit.ui.fragments.setupBackStackEntryObserver
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.listingslice.R
import com.raldeno.listingslice.filter.models.SizeScaleUiState
import com.raldeno.listingslice.filter.viewmodels.CategorySizeGuideViewModel
import com.raldeno.listingslice.filter.views.CategorySizeGuideScreen
import com.raldeno.listingslice.filter.views.HeaderDropdown
import com.raldeno.pandakit.picker.PickerFragmentArgs
import com.raldeno.pandakit.picker.PickerOption
import com.raldeno.pandakit.picker.PickerParameter
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Joins category id and scale id into one picker option id. An id that itself contains "::" splits
 * into more than two parts, and that result is dropped.
 */
private const val SEPARATOR = "::"

internal class CategorySizeGuideFragment : BaseComposeFragment() {

    private val navArgs: CategorySizeGuideFragmentArgs by navArgs()
    internal val viewModel: CategorySizeGuideViewModel by viewModel { parametersOf(navArgs) }

    // Join point for CategorySizeGuideAspect.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setNavTitle(localizedString(R.string.pandakit_pdp_size_guide))

        setContent {
            CategorySizeGuideScreen(viewModel, ::onClickScaleDropdown)
        }

        // The key is the dropdown name sent as the picker key. For example ("START", "c1::s2")
        // becomes selectScale("START", "c1", "s2"). A null result, or a value that does not split
        // into exactly two parts, changes nothing.
        setupBackStackEntryObserver({ result: Pair<String, String>? ->
            result?.let { (key, value) ->
                value.split(SEPARATOR).takeIf { it.size == 2 }?.let { (categoryId, sizeScaleId) ->
                    viewModel.selectScale(key, categoryId, sizeScaleId)
                }
            }
        }, "picker")
    }

    private fun onClickScaleDropdown(
        dropdown: HeaderDropdown,
        categoryId: String,
        scales: List<SizeScaleUiState>,
    ) {
        // Options exclude the scale already chosen on the opposite dropdown.
        val otherScales = if (dropdown == HeaderDropdown.START) viewModel.getEndScales() else viewModel.getStartScales()
        // If the other dropdown has no scale for this category, the lookup gives null and every
        // scale stays in the list.
        val options = scales.filter { it.sizeScaleId != otherScales[categoryId] }.map { scale ->
            PickerOption(
                "$categoryId$SEPARATOR${scale.sizeScaleId}",
                scale.description,
            )
        }

        // The selected option id is built in the same "categoryId::scaleId" form as the options,
        // so the picker can match it against them.
        val selectedScales = if (dropdown == HeaderDropdown.START) viewModel.getStartScales() else viewModel.getEndScales()

        navigator.navigate(
            R.id.action_categorySizeGuideFragment_to_picker,
            args = PickerFragmentArgs(
                PickerParameter(
                    key = dropdown.name,
                    selectedOptionId = "$categoryId$SEPARATOR${selectedScales[categoryId]}",
                    options = options,
                ),
            ).toBundle(),
        )
    }
}
