/*
 * Shows a paged list of orders for one list type, which is read from the fragment arguments, along
 * with an empty-state view and a confirmation prompt before an order is deleted. Paging data goes
 * from the view model's paging flow into the adapter. The adapter's load states then drive the
 * loading indicator, a retry error, toasts for append failures and the empty view. Collection
 * restarts on each resume, and only for logged-in users. The load-state listener is added when the
 * view is created and removed when it is destroyed.
 */
package com.raldeno.orderslice.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.common.CommonException
import com.raldeno.appkit.common.Device
import com.raldeno.appkit.common.EventObserver
import com.raldeno.appkit.common.NetworkType
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.fragments.BaseFragment
import com.raldeno.appkit.ui.fragments.PromptFragment
import com.raldeno.appkit.ui.utils.drawable
import com.raldeno.appkit.utils.NoInternetException
import com.raldeno.appkit.utils.serializable
import com.raldeno.orderslice.OrderContentDescription
import com.raldeno.orderslice.R
import com.raldeno.orderslice.adapters.OrderListAdapter
import com.raldeno.orderslice.analytics.OrderListPagerFragmentAspect
import com.raldeno.orderslice.databinding.FragmentOrderListPagerBinding
import com.raldeno.orderslice.databinding.ViewEmptyOrderListBinding
import com.raldeno.orderslice.viewmodels.OrderListPagerViewModel
import com.raldeno.pandakit.inappmessage.InAppMessagePage
import com.raldeno.pandakit.navigations.OrderListParameter
import com.raldeno.pandakit.utils.login
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

@InAppMessagePage
class OrderListPagerFragment : BaseFragment<FragmentOrderListPagerBinding>() {

    /**
     * Assigned in onCreateView, before onViewCreated and onResume, which are the only places that
     * can reach updateEmptyView.
     */
    private lateinit var emptyView: ViewEmptyOrderListBinding

    /**
     * Parent of both collectors, so a later resume can cancel it before launching again instead of
     * stacking duplicate collectors.
     */
    private var collectJob: Job? = null

    /**
     * Kept so onDestroyView removes exactly the listener that was added, since the adapter is a
     * fragment property and outlives each view.
     */
    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null

    private val viewModel by viewModel<OrderListPagerViewModel>()

    /**
     * Opens a two-button prompt for the order's id. Only the positive button deletes the order,
     * and it then dismisses the prompt with state loss allowed.
     */
    val adapter = OrderListAdapter { orderId ->
        PromptFragment.build {
            ctaStyle(PromptFragment.CTAStyle.DUO)
            title(R.string.order_order_list_delete_dialog_title)
            message(R.string.order_order_list_delete_dialog_msg)
            positiveButton(R.string.order_order_list_delete_dialog_confirm)
            negativeButton(R.string.pandakit_cs_cancel)
        }.apply {
            setPositiveClickListener {
                viewModel.deleteOrder(orderId)
                dismissAllowingStateLoss()
            }
            showPrompt()
        }
    }

    override fun showsToolbar(): Boolean {
        return false
    }

    private fun trackPageView(view: View, pageType: OrderListParameter.Type) {
        OrderListPagerFragmentAspect.aspectOf().onPageView(view, pageType)
    }

    override fun onResume() {
        super.onResume()
        // When the user is not logged in, no collection starts, so the adapter receives no paging
        // data.
        if (viewModel.isUserLoggedIn) {
            collectJob?.cancel()
            // Runs in the view lifecycle scope, so the job also ends when the view is destroyed.
            collectJob = viewLifecycleOwner.lifecycleScope.launch {
                launch {
                    viewModel.orderPagingFlow
                        .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                        .collectLatest { adapter.submitData(it) }
                }
                // Re-evaluates the empty view on every load-state change, not only the refresh
                // cases that the listener handles.
                launch {
                    adapter.loadStateFlow
                        .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                        .collectLatest {
                            updateEmptyView()
                        }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentOrderListPagerBinding.inflate(inflater, container, false)
        setBinding(binding)

        // If the argument is missing or null, the view model keeps its current list type.
        arguments?.let {
            val type = it.serializable(ORDER_LIST_TYPE, OrderListParameter.Type::class.java)
            if (type != null) {
                viewModel.listType = type
            }
        }

        // empty view
        binding.viewEmpty.apply {
            ivBox.setImageDrawable(drawable(R.drawable.ic_box_grey))
            // The view model decides whether the text and login container is visible, based on
            // login state.
            splTextContainer.visibility = viewModel.loggedInVisibility
            btnLogin.setOnClickListener {
                navigator.login()
            }
            ivBox.setContentDesc(OrderContentDescription.IV_BOX.value)
            tvEmptyList.setContentDesc(OrderContentDescription.TV_EMPTY_LIST.value)
            emptyView = this
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        trackPageView(view, viewModel.listType)

        binding.rvOrder.apply {
            val orderAdapter = this@OrderListPagerFragment.adapter
            // Only the refresh state drives loading and the retry error. An append error just
            // shows a toast, so items already loaded stay on screen.
            val listener: (CombinedLoadStates) -> Unit = { loadState ->
                when (val state = loadState.refresh) {
                    is LoadState.Loading -> {
                        showLoading(false)
                    }
                    is LoadState.Error -> {
                        hideLoading(false)
                        showRetryError(R.id.container, onRetry = { this@OrderListPagerFragment.adapter.retry() })
                    }
                    else -> {
                        hideLoading(false)
                        updateEmptyView()
                    }
                }
                val errorState = loadState.append as? LoadState.Error
                errorState?.let {
                    val message = when (it.error) {
                        is NoInternetException -> (it.error as NoInternetException).message
                        else -> {
                            // Any other error shows the generic message when the device reports a
                            // network type other than NONE. Otherwise it shows the no-internet
                            // message, so an error with a null network type is reported as no
                            // internet.
                            if (Device.networkType != null && Device.networkType != NetworkType.NONE) {
                                CommonException.Generic().message!!
                            } else {
                                NoInternetException().message
                            }
                        }
                    }
                    showToast(message, R.drawable.ic_warning)
                }
            }
            orderAdapter.addLoadStateListener(listener)
            loadStateListener = listener
            adapter = orderAdapter
        }

        // A loading result shows the indicator with its message, and any other result hides it.
        // Failures also show their message as a toast.
        viewModel.resultEvents.observe(viewLifecycleOwner, EventObserver<Result<Unit>> {
            if (it is Result.Loading) showLoading(false, it.message) else hideLoading(false)
            if (it is Result.Failure) {
                showToast(it.message)
            }
        })
    }

    override fun onDestroyView() {
        // Unregisters the listener and detaches the adapter so that the adapter, which the
        // fragment keeps across view recreations, no longer refers to the destroyed view.
        loadStateListener?.let { adapter.removeLoadStateListener(it) }
        loadStateListener = null
        binding.rvOrder.adapter = null
        super.onDestroyView()
    }

    private fun updateEmptyView() {
        // The view model decides from the current item count whether the empty state applies.
        emptyView.root.visibility = if (viewModel.shouldShowEmptyState(adapter.itemCount)) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    companion object {
        /**
         * Argument key read in onCreateView. Its value is read as a serializable
         * OrderListParameter.Type.
         */
        const val ORDER_LIST_TYPE = "orderListType"
    }
}
