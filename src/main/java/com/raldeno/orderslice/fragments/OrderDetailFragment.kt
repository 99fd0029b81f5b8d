/*
 * Shows one order's details as a list in a RecyclerView, backed by an OrderDetailViewModel that
 * Koin builds from a JSON navigation argument. onCreateView attaches the adapter and routes its
 * click callbacks either to view model calls or to this fragment's handlers. onViewCreated
 * registers every view model observer and then calls loadDataOnce. Most result streams share one
 * pattern: Loading shows the overlay, any other state hides it, and then Success or Failure
 * navigates, refreshes the list or shows a toast. Every back path goes through handleBack, which
 * may show a confirmation prompt before it posts PidPreloadEvent and leaves the page.
 */
package com.raldeno.orderslice.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.common.EventObserver
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.common.moshi
import com.raldeno.appkit.common.throttle
import com.raldeno.appkit.eventbus.EventBus
import com.raldeno.appkit.navigator.NavMode
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.fragments.BaseFragment
import com.raldeno.appkit.ui.fragments.setupBackStackEntryObserver
import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.appkit.ui.utils.dimen
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.utils.showToast
import com.raldeno.appservice.feedback.Feedback
import com.raldeno.orderslice.OrderContentDescription
import com.raldeno.orderslice.R
import com.raldeno.orderslice.adapters.ListItemDividerDecoration
import com.raldeno.orderslice.adapters.OrderDetailAdapter
import com.raldeno.orderslice.adapters.ReturnInfoUiState
import com.raldeno.orderslice.databinding.FragmentOrderDetailBinding
import com.raldeno.orderslice.models.CommentModel
import com.raldeno.orderslice.models.DisplayType
import com.raldeno.orderslice.models.OrderNpsParameter
import com.raldeno.orderslice.models.ReturnExplanationType
import com.raldeno.orderslice.viewmodels.ContestReturnParameter
import com.raldeno.orderslice.viewmodels.OrderDetailViewModel
import com.raldeno.orderslice.viewmodels.ReturnExplanationParameter
import com.raldeno.orderslice.viewmodels.ReturnItemSelectionPage
import com.raldeno.orderslice.viewmodels.ReturnItemSelectionParameter
import com.raldeno.pandakit.events.PidPreloadEvent
import com.raldeno.pandakit.navigations.OrderDetailParameter
import com.raldeno.pandakit.navigations.PidFormParameter
import com.raldeno.pandakit.navigations.PidSourceType
import com.raldeno.pandakit.navigations.getPageName
import com.raldeno.pandakit.ui.view.PidEntryView
import com.raldeno.pandakit.utils.WebUriUtil
import com.raldeno.pandakit.utils.addTextToClipBoard
import com.raldeno.pandakit.utils.leaveAppThenGo
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Implements PidEntryView.ActionListener so that onCreateView can pass this fragment to the
 * adapter through setPidActionListener, which sends pid entry actions to onAction.
 */
internal class OrderDetailFragment : BaseFragment<FragmentOrderDetailBinding>(), PidEntryView.ActionListener {

    /**
     * The parsed parameter is handed to the view model factory, so the first use of viewModel also
     * parses the navigation argument; a null parameter is passed on unchanged.
     */
    val viewModel: OrderDetailViewModel by viewModel { parametersOf(orderDetailParameter) }
    /**
     * Created once for each fragment instance and kept when the view is recreated; onDestroyView
     * detaches it from the RecyclerView, because the adapter outlives the view.
     */
    val adapter: OrderDetailAdapter by lazy {
        OrderDetailAdapter()
    }

    private val navArgsLazy by navArgs<OrderDetailFragmentArgs>()
    val args get() = navArgsLazy

    /**
     * Parsed on first access only, and every later access reuses the result; a JSON null gives a
     * null parameter, and malformed JSON makes that first access throw.
     */
    private val parameterLazy = lazy {
        moshi.adapter(OrderDetailParameter::class.java).fromJson(args.parameterJson)
    }

    /**
     * Order detail parameter parsed from the navigation arguments.
     *
     */
    val orderDetailParameter: OrderDetailParameter? get() = parameterLazy.value

    /**
     * Built lazily so that every click shares one throttled function tied to the view model's
     * scope. A HowToReturn state keeps its instructions and courier pickup flag; every other state
     * maps to RETURN_STANDARD with null instructions and false. The result is serialized and
     * presented as the return explanation page.
     */
    private val returnCardClickLazy =
        lazy<(ReturnInfoUiState) -> Unit> {
            throttle(0L, viewModel.viewModelScope, 300L) { item ->
                navigator.navigate(
                    R.id.returnExplanationFragment,
                    NavMode.PRESENT,
                    ReturnExplanationFragmentArgs(
                        moshi.adapter(ReturnExplanationParameter::class.java)
                            .toJson(
                                when (item) {
                                    is ReturnInfoUiState.HowToReturn -> ReturnExplanationParameter(
                                        ReturnExplanationType.HOW_TO_RETURN,
                                        item.instructions,
                                        item.isCourierPickup
                                    )

                                    else -> ReturnExplanationParameter(
                                        ReturnExplanationType.RETURN_STANDARD,
                                        null,
                                        false
                                    )
                                }
                            )
                    ).toBundle()
                )
            }
        }

    val returnCardClickHandler: (ReturnInfoUiState) -> Unit by returnCardClickLazy

    /**
     * Notify the PidPreloadEvent subscribers and leave the order detail page
     *
     */
    fun dismissPage() {
        // Subscribers to PidPreloadEvent are notified before the page is left, so they receive the
        // flush request while this page is still on the stack.
        EventBus.post(PidPreloadEvent::class) {
            it.postToFlushUp()
        }
        // Calls the base implementation directly, because this class overrides navigateBack to
        // call handleBack, and calling it here would loop back into the prompt.
        super.navigateBack()
    }

    /**
     * Handle back navigation. If the view model provides a prompt, show it and leave the page
     * once it is confirmed, else leave the order detail page directly.
     *
     */
    fun handleBack() {
        // A null prompt means there is nothing to confirm, so the page closes at once.
        val prompt = viewModel.createPidPrompt()
        if (prompt != null) {
            // Only the left button is wired; it closes the page and then dismisses the dialog
            // without checking saved state.
            prompt.setOnLeftBtnClick {
                dismissPage()
                prompt.dismissAllowingStateLoss()
            }
            prompt.show()
        } else {
            dismissPage()
        }
    }

    /**
     * Build params for nps dialog and navigate to nps dialog
     *
     * @param params the feedback, the selected question option and the return reference;
     * nothing happens when the feedback is null
     */
    fun navigateToNps(
        params: Triple<Feedback?, Feedback.QuestionSheet.Question.Option?, String?>
    ) {
        // Only the feedback must be non-null; the option and the return reference may be null and
        // are forwarded as they are.
        val (nps, option, returnReference) = params
        if (nps != null) {
            navigator.navigate(
                getPageName(R.string.page_order_nps),
                OrderNpsParameter(
                    nps,
                    option,
                    viewModel.orderId,
                    returnReference
                )
            )
        }
    }

    /**
     * Observe data from view model
     *
     */
    fun observeViewModel() {
        viewModel.run {
            updateItemEvent.observe(viewLifecycleOwner, EventObserver {
                // The index must lie in 0 until the list size. With 5 items, index 5 or -1 is
                // ignored. A valid index refreshes the whole adapter, not just that row.
                if (it >= 0 && it < adapter.currentItems().size) {
                    adapter.refresh()
                }
            })

            // Any state other than Loading, including Success, hides the overlay.
            pidResult.observe(viewLifecycleOwner, EventObserver { result ->
                if (result is Result.Loading) {
                    showLoading(false, result.message)
                } else {
                    hideLoading(false)
                }
                // A failure shows a toast only when its message has text, so a blank message fails
                // silently.
                if (result is Result.Failure && result.message.isNotBlank()) {
                    requireContext().showToast(result.message)
                }
            })

            returnRefreshResult.observe(viewLifecycleOwner, EventObserver { result ->
                if (result is Result.Loading) {
                    showLoading(false, result.message)
                } else {
                    hideLoading(false)
                }
            })

            // Success carries the feedback and a return reference; the NPS page opens with no
            // preselected option, and a null feedback leads to no navigation.
            returnNpsResult.observe(viewLifecycleOwner, EventObserver { result ->
                if (result is Result.Loading) {
                    showLoading(false, result.message)
                } else {
                    hideLoading(false)
                }
                when (result) {
                    is Result.Success -> {
                        val (feedback, returnReference) = result.data
                        navigateToNps(Triple(feedback, null, returnReference))
                    }

                    is Result.Failure -> showToast(result.message)
                    else -> Unit
                }
            })

            // A null payload does nothing. If courier pickup is supported and this is not a
            // contest, the item selection entrance opens with only the items that match this
            // merchant order and item. If it is a contest, nothing happens here. If courier pickup
            // is not supported, the user leaves the app for the returns web page.
            itemReturnOptionResult.observe(viewLifecycleOwner, EventObserver { result ->
                if (result is Result.Loading) {
                    showLoading(false, result.message)
                } else {
                    hideLoading(false)
                }
                when (result) {
                    is Result.Success -> {
                        result.data?.run {
                            if (this.isCourierPickupOptionSupported) {
                                if (!isContest) {
                                    navigator.navigate(
                                        R.id.returnItemSelectionFragment,
                                        args = ReturnItemSelectionFragmentArgs(
                                            ReturnItemSelectionParameter(
                                                page = ReturnItemSelectionPage.ENTRANCE,
                                                orderId = viewModel.orderId,
                                                merchantOrderId = merchantOrderId,
                                                merchantInfo = merchantInfo,
                                                address = viewModel.order?.shippingAddress,
                                                items = viewModel.getReturnItems(
                                                    selectedMerchantOrderId = merchantOrderId,
                                                    itemId = itemId
                                                ),
                                                orderLiveChatCardInfo = viewModel.contactUsCardInfo
                                            )
                                        ).toBundle()
                                    )
                                }
                            } else {
                                requireContext().leaveAppThenGo(WebUriUtil.returnsUrl)
                            }
                        }
                    }

                    else -> Unit
                }
            })

            // The event payload is turned into the contest return page's parameter and shown
            // modally.
            returnConfirmEvent.observe(viewLifecycleOwner, EventObserver {
                navigator.navigate(
                    R.id.contestReturnFragment,
                    NavMode.PRESENT,
                    ContestReturnFragmentArgs(
                        ContestReturnParameter.from(it)
                    ).toBundle()
                )
            })

            // Unlike the other streams, this one is observed directly rather than through
            // EventObserver. A recreated view therefore receives the latest list state again. On
            // failure, a retry error is placed in the container, and the retry runs a full
            // loadData.
            orderDetailResult.observe(viewLifecycleOwner) { result ->
                if (result is Result.Loading) {
                    showLoading(false, result.message)
                } else {
                    hideLoading(false)
                }
                when (result) {
                    is Result.Success -> {
                        adapter.submitList(result.data)
                    }

                    is Result.Failure -> {
                        showRetryError(R.id.container) {
                            viewModel.loadData()
                        }
                    }

                    else -> Unit
                }
            }

            returnReferenceResult.observe(viewLifecycleOwner, EventObserver {
                if (it is Result.Loading) {
                    showLoading(false, it.message)
                } else {
                    hideLoading(false)
                }
                // Success data is a list of links, converted to an array to fit the navigation
                // argument type.
                if (it is Result.Success) {
                    navigator.navigate(
                        R.id.orderReturnReferenceFragment,
                        args = OrderReturnReferenceFragmentArgs(links = it.data
                            .toTypedArray(), orderId = viewModel.orderId).toBundle()
                    )
                }
            })

            // Opens the comment page in BRIEF view, using the item's comment as the note id.
            commentItemEvent.observe(viewLifecycleOwner, EventObserver { orderItem ->
                navigator.navigate(
                    getPageName(R.string.page_order_comment),
                    CommentModel(
                        orderId = viewModel.orderId,
                        view = CommentModel.ViewStatus.BRIEF,
                        noteId = orderItem.comment,
                        product = CommentModel.OrderItemBrief.from(orderItem)
                    )
                )
            })

            scrollToItemEvent.observe(viewLifecycleOwner, EventObserver { position ->
                binding.run {
                    recyclerView.run {
                        // The scroll is posted to the view's queue, so it runs after the work
                        // already queued, such as a layout started by submitList.
                        post {
                            smoothScrollToPosition(position)
                        }
                    }
                }
            })

            returnCancelResult.observe(viewLifecycleOwner, EventObserver { result ->
                if (result is Result.Loading) {
                    showLoading(false, result.message)
                } else {
                    hideLoading(false)
                }
                // As with the pid result, a blank failure message is not shown.
                if (result is Result.Failure && result.message.isNotBlank()) {
                    showToast(result.message)
                }
            })

            confirmDeliveryResult.observe(viewLifecycleOwner, EventObserver { result ->
                if (result is Result.Loading) {
                    showLoading(false, result.message)
                } else {
                    hideLoading(false)
                }

                // A failure always shows a toast with the error icon, even when the message is
                // blank; success reloads the whole order rather than patching one item.
                if (result is Result.Failure) {
                    showToast(result.message, R.drawable.ic_error_alert)
                } else if (result is Result.Success) {
                    viewModel.loadData()
                }
            })

            // Each key below receives a result set by another page on this back stack entry, and
            // each routes that result to one view model action.
            setupBackStackEntryObserver(
                viewModel::onCreateOrderItemCommentsSuccess,
                "ON_CREATE_ORDER_ITEM_COMMENT_SUCCESS"
            )
            // A null return reference from the returning page is ignored; otherwise the reference
            // is downloaded.
            setupBackStackEntryObserver({ returnReference: String? ->
                returnReference?.let { returnReference ->
                    viewModel.downloadReturnReference(returnReference)
                }
            }, "OPEN_RETURN_REFERENCE")

            setupBackStackEntryObserver(
                viewModel::refreshFeedback,
                "NPS_DISMISS"
            )

            // Closing the return confirmation page reloads the whole order, whatever value was
            // sent.
            setupBackStackEntryObserver({ _: String? ->
                viewModel.loadData()
            }, "ON_CLOSE_RETURN_CONFIRMATION_PAGE")

            // Confirming a contest clears the stored item return option; the value sent is not
            // used.
            setupBackStackEntryObserver({ _: String? ->
                viewModel.resetItemReturnOption()
            }, "ON_CONFIRM_CONTEST_RETURN")
        }
    }

    /**
     * Routes the base class's back navigation through handleBack, so the pid prompt also applies
     * there.
     */
    override fun navigateBack() {
        handleBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Only the NPS score bar acts, using the view model's current feedback and no return
     * reference; every other display type is ignored.
     */
    fun onQuestionOptionClick(type: DisplayType, option: Feedback.QuestionSheet.Question.Option?) {
        when(type){
            DisplayType.NPS_SCORE_BAR -> navigateToNps(Triple(viewModel.feedback, option, null))
            else -> { }
        }
    }

    /**
     * A DeliveryMethod state with a null reference does nothing. When both flags are set, download
     * wins over refresh, and when neither is set nothing happens. Every other state goes to the
     * throttled handler.
     */
    fun onReturnInfoClick(uiState: ReturnInfoUiState) {
        when (uiState) {
            is ReturnInfoUiState.DeliveryMethod -> {
                uiState.reference?.run {
                    if (uiState.canDownload) {
                        viewModel.downloadReturnReference(this)
                    } else if (uiState.canRefresh) {
                        viewModel.refreshOrderReturn(this)
                    }
                }
            }

            else -> returnCardClickHandler(uiState)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding must be set before recyclerView is used below.
        setBinding(FragmentOrderDetailBinding.inflate(inflater, container, false))
        binding.recyclerView.run {
            adapter = this@OrderDetailFragment.adapter
            // Rows tagged ITEM_WITH_DIVIDER_TAG are passed to the decoration as excludeTags.
            addItemDecoration(
                ListItemDividerDecoration(
                    marginHorizontal = dimen(R.dimen.spacing_XS_PLUS),
                    color = colorInt(R.color.fill6),
                    excludeTags = setOf("ITEM_WITH_DIVIDER_TAG")
                )
            )
        }
        binding.root.setContentDesc(OrderContentDescription.PAGE_ORDER_DETAIL.value)
        adapter.setOnReturnReferenceClick {
            viewModel.downloadReturnReference(it)
        }
        // A return option click starts a courier pickup check, whose result arrives through
        // itemReturnOptionResult.
        adapter.setOnItemReturnOptionClick {
            viewModel.checkItemCourierPickupOption(
                it
            )
        }
        adapter.setPidActionListener(this)
        adapter.setOnSubscriptionChange(viewModel::updateSubscriptionOfOrderUpdates)
        // The copied text goes to the clipboard, and the callback's value is localized for the
        // confirmation toast.
        adapter.setOnCopyOrderId { text ->
            requireContext().addTextToClipBoard(text) {
                showToast(localizedString(it))
            }
        }
        adapter.setOnReturnInfoClick(::onReturnInfoClick)
        adapter.setOnQuestionOptionClick(::onQuestionOptionClick)
        // These references are bound to the view model that exists now and are called directly
        // from adapter events.
        adapter.setOnReturnNpsClick(viewModel::onClickReturnNps)
        adapter.setOnDeliveryConfirmed(viewModel::onDeliveryConfirmed)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(localizedString(R.string.order_order_detail_title_navbar))
        toolbar?.setTitleContentDes(OrderContentDescription.TV_ODP_TITLE.value)
        // Observers are registered before loadDataOnce, so the load's Loading and result states
        // reach the observers set up here.
        observeViewModel()
        viewModel.loadDataOnce()
    }

    override fun onDestroyView() {
        // Detaching stops the long-lived adapter from referencing the RecyclerView of a view that
        // is being destroyed.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun isRootPage(): Boolean = false

    /**
     * The system back press uses the same prompt-then-leave path as navigateBack.
     */
    override fun onBackPressed() = handleBack()

    override fun onAction(type: PidEntryView.ActionType, source: PidSourceType) {
        // Actions from any other pid source are ignored.
        if (source == PidSourceType.ORDER_DETAIL) {
            when (type) {
                PidEntryView.ActionType.EDIT_OR_ADD_PID -> {
                    // With current pid data, the pid form opens prefilled, using the checkout
                    // order id as an Int; with no pid data, the view model's pid logic runs
                    // instead.
                    viewModel.currentPidData?.run {
                        navigator.navigate(
                            getPageName(R.string.page_pid_form),
                            PidFormParameter(
                                source = PidSourceType.ORDER_DETAIL,
                                currentPidData = this,
                                orderId = viewModel.order?.checkoutOrderId?.toInt()
                            )
                        )
                    } ?: viewModel.handlePidLogic()
                }

                // Changing the pid always defers to the view model.
                PidEntryView.ActionType.CHANGE_PID -> {
                    viewModel.handlePidLogic()
                }

                else -> Unit
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code is forwarded; the result code and the data are not checked.
        viewModel.onSubscriptionNotificationRequest(requestCode)
    }


}
