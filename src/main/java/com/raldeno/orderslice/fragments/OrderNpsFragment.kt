/*
 * Shows an NPS question sheet in a bottom sheet dialog and records how the user leaves it. The
 * view model is built from a JSON parameter read from the fragment arguments. The Compose content
 * draws one widget per question state in the view model's `uiState`, followed by a button that
 * calls `submit`. `onViewCreated` closes the sheet when there is no `uiState`, and otherwise
 * watches submit results: a success records the leave and dismisses, a failure shows a toast. A
 * cancel records the leave with `isCancel` true.
 */
package com.raldeno.orderslice.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.raldeno.appkit.common.EventObserver
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.common.moshi
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.orderslice.models.OrderNpsParameter
import com.raldeno.orderslice.ui.NpsButtonSelectGroup
import com.raldeno.orderslice.ui.NpsButtonSelectGroupUiState
import com.raldeno.orderslice.ui.NpsScoreBar
import com.raldeno.orderslice.ui.NpsScoreBarUiState
import com.raldeno.orderslice.ui.NpsTextArea
import com.raldeno.orderslice.ui.NpsTextAreaUiState
import com.raldeno.orderslice.viewmodels.OrderNpsViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The NPS popover of an order: the sheet's questions and a submit button; leaving it cancels. */
class OrderNpsFragment : BottomSheetDialogFragment() {

    /**
     * The initializer runs only when the view model is first created, so the arguments are parsed
     * once per view model; a null parameter is passed through to the view model as is.
     */
    val viewModel: OrderNpsViewModel by viewModels {
        viewModelFactory { initializer { OrderNpsViewModel(readParameter()) } }
    }

    /**
     * A missing argument and unparsable JSON both give null: `runCatching` absorbs the parse
     * exception, and `fromJson` may itself return null.
     */
    private fun readParameter(): OrderNpsParameter? = arguments?.getString(Navigator.PARAMETER)?.let {
        runCatching { moshi.adapter(OrderNpsParameter::class.java).fromJson(it) }.getOrNull()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent {
                Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp)) {
                    // A null `uiState` or a null question list draws no questions, leaving only
                    // the button.
                    viewModel.uiState?.questions?.forEach { state ->
                        when (state) {
                            is NpsScoreBarUiState -> NpsScoreBar(uiState = state)
                            is NpsButtonSelectGroupUiState -> NpsButtonSelectGroup(uiState = state)
                            is NpsTextAreaUiState -> NpsTextArea(state)
                        }
                    }
                    Button(onClick = { viewModel.submit() }, modifier = Modifier.fillMaxWidth()) {
                        Text(stringResource(android.R.string.ok))
                    }
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a `uiState` there is nothing to ask, so the sheet closes before any observer is
        // registered. Allowing state loss lets the dismiss go through even after the state has
        // been saved.
        if (viewModel.uiState == null) return dismissAllowingStateLoss()
        // Observing with `viewLifecycleOwner` ties delivery to the view's lifecycle, so results
        // stop arriving once the view is destroyed. Results other than success or failure are
        // ignored.
        viewModel.submitResult.observe(viewLifecycleOwner, EventObserver { result ->
            when (result) {
                is Result.Success -> {
                    (dialog as? BottomSheetDialog)?.let { trackPageView(it, false) }
                    // A programmatic dismiss does not trigger `onCancel`, so the success branch
                    // records the leave itself with `isCancel` false. That keeps a success from
                    // being recorded as a cancel.
                    dismissAllowingStateLoss()
                }
                is Result.Failure -> Toast.makeText(requireContext(), result.message, Toast.LENGTH_SHORT).show()
                else -> Unit
            }
        })
    }

    override fun onCancel(dialog: DialogInterface) {
        // Back presses and touches outside the sheet arrive here; the leave is recorded only when
        // the dialog is a BottomSheetDialog.
        super.onCancel(dialog)
        (dialog as? BottomSheetDialog)?.let { trackPageView(it, true) }
    }

    /** The sheet is left, by a cancel or after sending; tracked by OrderNpsFragmentAspect. */
    protected fun trackPageView(dialog: BottomSheetDialog, isCancel: Boolean) {
    }
}
