/*
 * Shows a size guide as one scrolling list built from three adapters, stacked as live models,
 * fitting and measurement, then size mappings. The view model is built from a JSON parameter in
 * the navigation arguments. The fragment observes its loading status, content streams and
 * selection events. A selection event opens a picker, and the picker's result comes back through
 * the back stack entry under the "picker" key to update the selected index. Loading status
 * switches between a loading indicator, an empty-state title and a retry error that calls refresh.
 */
package com.raldeno.productslice.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ConcatAdapter
import com.raldeno.appkit.common.EventObserver
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.common.moshi
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.fragments.BaseFragment
import com.raldeno.appkit.ui.fragments.setupBackStackEntryObserver
import com.raldeno.pandakit.automation.setupContentDescription
import com.raldeno.pandakit.navigations.SizeGuideParameter
import com.raldeno.pandakit.picker.PickerFragmentArgs
import com.raldeno.pandakit.picker.PickerParameter
import com.raldeno.productslice.R
import com.raldeno.productslice.adapter.size.FittingAndMeasurementAdapter
import com.raldeno.productslice.adapter.size.LiveModelAdapter
import com.raldeno.productslice.adapter.size.SizeGuideAdapter
import com.raldeno.productslice.automation.ProductDetailContentDescription.PAGE_SIZE_GUIDE
import com.raldeno.productslice.automation.ProductDetailContentDescription.TV_EMPTY_VIEW_TITLE
import com.raldeno.productslice.automation.ProductDetailContentDescription.TV_NAV_TITLE
import com.raldeno.productslice.databinding.FragmentSizeGuideBinding
import com.raldeno.productslice.databinding.LayoutSizeGuideEmptyViewBinding
import com.raldeno.productslice.model.SelectionSource
import com.raldeno.productslice.viewmodel.SizeGuideViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SizeGuideFragment : BaseFragment<FragmentSizeGuideBinding>() {

    val args: SizeGuideFragmentArgs by navArgs()

    val viewModel: SizeGuideViewModel by viewModel {
        // args.parameter is parsed with Moshi when viewModel is first read, and the parsed value
        // is handed to Koin as the view model's parameter; fromJson's result is nullable.
        parametersOf(moshi.adapter(SizeGuideParameter::class.java).fromJson(args.parameter))
    }

    val liveModelAdapter by lazy { LiveModelAdapter() }
    val fittingAndMeasurementAdapter by lazy { FittingAndMeasurementAdapter() }
    /**
     * Creating this adapter reads viewModel, so it also builds the view model if nothing has yet.
     */
    val sizeGuideAdapter by lazy { SizeGuideAdapter(viewModel) }

    // Intercepted by SizeGuideAspect.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is inflated unattached and stored with setBinding before super.onCreateView,
        // whose return value is the view handed back.
        FragmentSizeGuideBinding.inflate(inflater, container, false).apply {
            setBinding(this)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setNavTitle(viewModel.title)

        // Live models are read once here rather than observed, so this section is filled only when
        // the view is created.
        liveModelAdapter.submitList(viewModel.liveModels)
        // The ConcatAdapter shows its adapters in the order given, so this order is the on-screen
        // order of the sections.
        binding.rvSizeGuide.adapter = ConcatAdapter(
            liveModelAdapter,
            fittingAndMeasurementAdapter,
            sizeGuideAdapter
        )

        setupContentDescriptions()
        observeContents()
        observeEvents()
        // The result pairs a SelectionSource name with the chosen id. valueOf throws
        // IllegalArgumentException for a name that matches no constant. A null result is ignored.
        setupBackStackEntryObserver<Pair<String, String>>(
            key = "picker",
            onResult = {
                it?.run {
                    viewModel.updateSelectedIndex(SelectionSource.valueOf(first), second)
                }
            }
        )
    }

    fun observeContents() {
        viewModel.loadingStatus.observe(viewLifecycleOwner) {
            // A Loading result shows the indicator with its message, and every other result hides
            // it before the cases below.
            if (it is Result.Loading) {
                showLoading(false, it.message)
            } else {
                hideLoading(false)
            }
            // Loading hides the empty view. Success shows it only when there is no size guide
            // data. Failure leaves it as it was and shows a retry error on cl_root_size_guide.
            when (it) {
                is Result.Loading -> {
                    updateEmptyView(false)
                }
                is Result.Success -> {
                    updateEmptyView(viewModel.isNoSizeGuideData())
                }
                is Result.Failure -> {
                    showRetryError(R.id.cl_root_size_guide) {
                        this.viewModel.refresh()
                    }
                }
            }
        }
        viewModel.fittingAndMeasurement.observe(viewLifecycleOwner) { data ->
            data?.let {
                // Null emissions are skipped, and this section only ever holds one item.
                fittingAndMeasurementAdapter.submitList(listOf(data))
            }
        }

        viewModel.sizeMappings.observe(viewLifecycleOwner) {
            // Read before submitList, so scrollToPosition(0) runs only when the list was empty before
            // this submission, once the new list is committed.
            val isEmpty = sizeGuideAdapter.currentList.isEmpty()
            sizeGuideAdapter.submitList(it) {
                if (isEmpty) binding.rvSizeGuide.scrollToPosition(0)
            }
        }
    }

    fun observeEvents() {
        viewModel.selectionEvent.observe(viewLifecycleOwner, EventObserver {
            val (source, options) = it

            navigator.navigate(
                destination = R.id.action_sizeGuideFragment_to_picker,
                args = PickerFragmentArgs(
                    PickerParameter(
                        key = source.name,
                        selectedOptionId = viewModel.getSelectedIdFor(source),
                        options = options,
                    ),
                ).toBundle(),
            )
        })
    }

    fun setupContentDescriptions() {
        navToolbar?.setTitleContentDes(TV_NAV_TITLE.value)
        binding.apply {
            setupContentDescription(
                root to PAGE_SIZE_GUIDE,
                LayoutSizeGuideEmptyViewBinding.bind(root).tvEmptyViewTitle to TV_EMPTY_VIEW_TITLE
            )
        }
    }

    /**
     * The list and the empty title are always set to opposite visibilities, so only one shows at a
     * time.
     */
    fun updateEmptyView(shouldShowEmptyView: Boolean) {
        binding.apply {
            rvSizeGuide.visibility =
                if (shouldShowEmptyView) View.GONE else View.VISIBLE
            LayoutSizeGuideEmptyViewBinding.bind(root).tvEmptyViewTitle.visibility =
                if (shouldShowEmptyView) View.VISIBLE else View.GONE
        }
    }
}
