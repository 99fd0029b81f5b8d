/*
 * Shows the return confirmation screen in Compose and reacts to the result of the return reference
 * request. Koin builds the view model from the return data in the navigation arguments. The
 * screen's explain and contact actions call into that view model. observeResult turns its
 * reference result into a loading indicator and, on success, into navigation to the return
 * reference page. Both the bottom button and the toolbar close item go through onClose.
 */
package com.raldeno.orderslice.fragments

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import com.raldeno.appkit.automation.ContentDescription
import com.raldeno.appkit.common.EventObserver
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.fragments.BaseComposeFragment
import com.raldeno.appkit.ui.fragments.sendData
import com.raldeno.appkit.ui.utils.drawable
import com.raldeno.appkit.ui.views.NavToolbar
import com.raldeno.orderslice.OrderContentDescription
import com.raldeno.orderslice.R
import com.raldeno.orderslice.ui.ReturnConfirmationView
import com.raldeno.orderslice.ui.buildReturnConfirmationItemUiStates
import com.raldeno.orderslice.viewmodels.ReturnConfirmationViewModel
import com.raldeno.pandakit.automation.setupContentDescription
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ReturnConfirmationFragment : BaseComposeFragment() {

    val navArgs by navArgs<ReturnConfirmationFragmentArgs>()
    /**
     * Lazy, so navArgs.returnData is read only when the view model is first used.
     */
    val viewModel: ReturnConfirmationViewModel by viewModel { parametersOf(navArgs.returnData) }

    /**
     * Inside with(viewModel), returnReferenceResult and parameter resolve on the view model.
     */
    fun observeResult() = with(viewModel) {
        returnReferenceResult.observe(viewLifecycleOwner,
                EventObserver {
                    when (it) {
                        is Result.Loading -> showLoading(false, it.message)
                        else -> hideLoading(false)
                    }
                    // Checked after the when, so the loading indicator is already hidden before
                    // navigating.
                    if (it is Result.Success) {
                        val args = OrderReturnReferenceFragmentArgs(
                                links = it.data.toTypedArray(),
                                orderId = parameter.orderId)
                        navigator.navigate(R.id.orderReturnReferenceFragment, args = args.toBundle())
                    }
                })
    }

    fun onInitViews() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setContent {
            // Rebuilt from the view model whenever the content recomposes.
            val itemUiStates = buildReturnConfirmationItemUiStates(vm = viewModel)
            ReturnConfirmationView(
                uiStates = itemUiStates,
                onExplainClick = viewModel::downloadReturnReference,
                onContactClick = viewModel::onContactUs,
                onBottomClick = { onClose(false) }
            )
        }

        setupContentDescription(binding.root to OrderContentDescription.PAGE_RETURN_CONFIRMATION)
        // Runs here and not in onCreate because viewLifecycleOwner only exists once the view has
        // been created.
        observeResult()
    }

    override fun setupToolbar() {
        // With an empty back stack the toolbar gets no close item.
        if (navigator.backStackEntryCount == 0) return

        toolbar?.setTrailingNavItems(
            listOf(
                NavToolbar.NavItem(
                    drawable(R.drawable.ic_close),
                    onClick = { onClose(true) },
                    margin = R.dimen.spacing_S_PLUS,
                    contentDescription = ContentDescription.NAV_CLOSE.lowerName,
                )
            )
        )
    }

    // Notifies the order detail page, then pops back past the return item selection.
    fun onClose(isCancel: Boolean = false) {
        // The same string serves as both the key and the payload.
        sendData(
                data = "ON_CLOSE_RETURN_CONFIRMATION_PAGE",
                dstId = R.id.orderDetailFragment,
                key = "ON_CLOSE_RETURN_CONFIRMATION_PAGE")
        navigator.pop(R.id.returnItemSelectionFragment)
    }
}
