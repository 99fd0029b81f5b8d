/*
 * Drives the order detail screen. It loads an order with its returns, NPS feedback,
 * confirm-delivery activities and PID clearance, turns them into a flat list of OrderDetailUIModel
 * rows, and publishes that list through LiveData. Later user actions change rows in place and emit
 * a row index on listIndexEvent, so only that row is redrawn. These actions include return
 * options, contest-return checks, return NPS, comments, delivery confirmation, reference
 * downloads, pickup refreshes and PID edits. Most methods read the shared uiModels, order and
 * returnOptions, so they do nothing useful until a load has succeeded. PID form results arrive
 * through the EventBus registration made in init and removed in onCleared.
 */
package com.raldeno.orderslice.viewmodels

import android.text.SpannableStringBuilder
import android.view.View
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raldeno.appkit.cache.MemoryCache
import com.raldeno.appkit.common.CommonException
import com.raldeno.appkit.common.Device
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.common.NetworkType
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.common.moshi
import com.raldeno.appkit.eventbus.EventBus
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.store.KeyValueStoreDelegate
import com.raldeno.appkit.ui.fragments.PromptFragment
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.utils.DatePattern
import com.raldeno.appkit.utils.FileUtil
import com.raldeno.appkit.utils.LocaleUtil
import com.raldeno.appkit.utils.NoInternetException
import com.raldeno.appkit.utils.getRecentWorkDay
import com.raldeno.appkit.utils.isSameDay
import com.raldeno.appkit.utils.sumWorkDay
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.common.jurisdiction
import com.raldeno.appservice.common.toResponseException
import com.raldeno.appservice.feedback.Feedback
import com.raldeno.appservice.merchant.Merchant
import com.raldeno.appservice.order.CommentStatus
import com.raldeno.appservice.order.Order
import com.raldeno.appservice.order.OrderItemActivity
import com.raldeno.appservice.order.OrderReturn
import com.raldeno.appservice.order.OrderReturnOption
import com.raldeno.appservice.pid.PidClearance
import com.raldeno.pandakit.viewmodel.PidException
import com.raldeno.appservice.shipping.DeliveryType
import com.raldeno.appservice.subscription.SubscriptionRepository
import com.raldeno.appservice.user.UserTier
import com.raldeno.appservice.user.tier
import com.raldeno.orderslice.R
import com.raldeno.orderslice.analytics.OrderDetailFragmentAspect
import com.raldeno.orderslice.models.BoutiqueInfoCellModel
import com.raldeno.orderslice.models.CommentModel
import com.raldeno.orderslice.models.CurrencyCache
import com.raldeno.orderslice.models.DisplayType
import com.raldeno.orderslice.models.ItemReturnOptionData
import com.raldeno.orderslice.models.MerchantOrderStatus
import com.raldeno.orderslice.models.OrderDetailContactUsModel
import com.raldeno.orderslice.models.OrderDetailHeaderModel
import com.raldeno.orderslice.models.OrderDetailItemModel
import com.raldeno.orderslice.models.OrderDetailNpsEntranceModel
import com.raldeno.orderslice.models.OrderDetailPidEntryModel
import com.raldeno.orderslice.models.OrderDetailTipModel
import com.raldeno.orderslice.models.OrderDetailTrackingSubscription
import com.raldeno.orderslice.models.OrderDetailUIModel
import com.raldeno.orderslice.models.OrderLiveChatCardInfo
import com.raldeno.orderslice.models.currencyList
import com.raldeno.orderslice.models.find
import com.raldeno.orderslice.models.generateMerchantOrderStatusList
import com.raldeno.orderslice.models.getAddress
import com.raldeno.orderslice.models.returnModel
import com.raldeno.orderslice.repos.OrderRepository
import com.raldeno.pandakit.content.CachedContentRepository
import com.raldeno.pandakit.content.models.ReturnConfirmModel
import com.raldeno.pandakit.events.PidEvent
import com.raldeno.pandakit.events.PidFormAction
import com.raldeno.pandakit.events.PidPreloadEvent
import com.raldeno.pandakit.feedback.FeedbackRepository
import com.raldeno.pandakit.feedback.Type
import com.raldeno.pandakit.feedback.isQuestionSheetOf
import com.raldeno.pandakit.navigations.OrderDetailParameter
import com.raldeno.pandakit.navigations.PIDType
import com.raldeno.pandakit.navigations.PidFormParameter
import com.raldeno.pandakit.navigations.PidSourceType
import com.raldeno.pandakit.navigations.getPageName
import com.raldeno.pandakit.repos.OrderUpdatesSubscriptionAdapter
import com.raldeno.pandakit.repos.PidRepository
import com.raldeno.pandakit.uimodel.PidDataModel
import com.raldeno.pandakit.uimodel.PidEntryModel
import com.raldeno.pandakit.utils.CountryFlagUtil
import com.raldeno.pandakit.utils.DisplayChannel
import com.raldeno.pandakit.utils.DisplayInfo
import com.raldeno.pandakit.utils.Feature
import com.raldeno.pandakit.utils.buildDisplayInfo
import com.raldeno.pandakit.utils.merchantInfo
import com.raldeno.pandakit.utils.setBoldSpan
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import org.joda.time.Days
import retrofit2.HttpException

/**
 * Implements PidEvent to receive PID form results from the bus. It also implements
 * OrderUpdatesSubscriptionAdapter, whose job, scrope, itemIndex, listIndexEvent and
 * subscriptionResult members are supplied here.
 */
class OrderDetailViewModel(
    private val parameter: OrderDetailParameter?,
    private val orderRepository: OrderRepository,
    private val pidRepository: PidRepository,
    private val cachedContentRepository: CachedContentRepository,
    override val subscriptionRepo: SubscriptionRepository,
    internal val feedbackRepository: FeedbackRepository
) :
    ViewModel(),
    PidEvent,
    OrderUpdatesSubscriptionAdapter {

    override var job: Job? = null

    /**
     * Assigned by generateUIModels on every list build, so it holds the order behind the rows last
     * built. The PID navigation and patch paths read its id and pass it on as an Int.
     */
    var order: Order? = null
        private set
    var feedback: Feedback? = null
        private set
    /**
     * Filled once by checkItemCourierPickupOption and then reused. Until that fetch,
     * isCourierPickupAvailable answers false for every merchant order, so getReturnItems returns
     * an empty list.
     */
    private var returnOptions: List<OrderReturnOption>? = null

    /**
     * Falls back to an empty string when there is no parameter or it has no id; that value is then
     * passed to every repository call.
     */
    val orderId: String = parameter?.orderId.orEmpty()

    /**
     * One-shot flag. The first handleNavigationIfNeeded consumes it, so prompts, return-flow entry
     * and scrolling happen after the first successful load only, never on reloads.
     */
    private val trackingSubscriptionEvent = Event(true)

    /**
     * The single store of the row list. While it holds Loading or Failure, uiModels is null, and
     * every in-place update and lookup below quietly does nothing.
     */
    private val _uiModelsResult = MutableLiveData<Result<List<OrderDetailUIModel>>>()
    val uiModelsResult: LiveData<Result<List<OrderDetailUIModel>>>
        get() = _uiModelsResult

    /**
     * Results and one-off signals are wrapped in Event, so an observer can take each emission once
     * with getContentIfNotHandled, while peekContent reads it without consuming it.
     */
    private val _returnReferenceResult = MutableLiveData<Event<Result<List<String>>>>()
    val returnReferenceResult: LiveData<Event<Result<List<String>>>>
        get() = _returnReferenceResult

    private val _commentItemEvent = MutableLiveData<Event<Order.Item>>()
    val commentItemEvent: LiveData<Event<Order.Item>>
        get() = _commentItemEvent

    private val _scrollToItemEvent = MutableLiveData<Event<Int>>()
    val scrollToItemEvent: LiveData<Event<Int>>
        get() = _scrollToItemEvent

    /**
     * Maps a return id to its downloadable references. buildBoutiqueInfoCellModel reads it to show
     * the email reference entrance, and downloadReturnReference reads it for the files. With an
     * empty map, neither finds anything.
     */
    internal var returnReferences: HashMap<String, List<OrderReturn.Reference>> = HashMap()
    /**
     * Cleared by onUiModelsReady; nothing in this class reads it.
     */
    internal var isFirstLoad = true

    /**
     * Carries the index of a single row whose model was mutated in place. It can be -1:
     * refreshData emits indexOfFirst unchanged when there is no NPS row.
     */
    override val listIndexEvent: MutableLiveData<Event<Int>> = MutableLiveData()

    val pidNetworkResult: MutableLiveData<Event<Result<Boolean>>> by lazy { MutableLiveData() }

    private val _returnRefreshResult = MutableLiveData<Event<Result<Unit>>>()
    val returnRefreshResult: LiveData<Event<Result<Unit>>>
        get() = _returnRefreshResult

    private val _itemReturnOptionResult = MutableLiveData<Event<Result<ItemReturnOptionData>>>()
    val itemReturnOptionResult: LiveData<Event<Result<ItemReturnOptionData>>>
        get() = _itemReturnOptionResult

    private val _returnConfirmEvent = MutableLiveData<Event<ReturnConfirmModel>>()
    val returnConfirmLiveData: LiveData<Event<ReturnConfirmModel>> = _returnConfirmEvent

    private val _returnNpsResult = MutableLiveData<Event<Result<Pair<Feedback, String>>>>()
    val returnNpsLiveData: LiveData<Event<Result<Pair<Feedback, String>>>> = _returnNpsResult
    /** Written by the return NPS click coroutine and its exception handler. */
    internal val returnNpsResult: MutableLiveData<Event<Result<Pair<Feedback, String>>>> get() = _returnNpsResult

    private val _confirmDeliveryResult = MutableLiveData<Event<Result<Unit>>>()
    val confirmDeliveryResult: LiveData<Event<Result<Unit>>>
        get() = _confirmDeliveryResult

    override val subscriptionResult: MutableLiveData<Event<Result<Unit>>> by lazy { MutableLiveData() }

    /**
     * Compose state handed to OrderDetailHeaderModel.create on every build, so all header models
     * built by this instance share this one state object.
     */
    private val isLoading = mutableStateOf(false)

    init {
        // Paired with the unregister in onCleared. Between the two, onPidCompleted and
        // onPidFormChanged receive PID events from every source and filter for ORDER_DETAIL.
        EventBus.register(PidEvent::class, this)
    }

    /**
     * Guards shouldInitializeData so the automatic first load runs once per ViewModel instance.
     */
    private var needsInitialLoad = true

    // Index of the tracking subscription entry in the list
    override val itemIndex: Int
        get() = uiModels?.indexOfFirst { it is OrderDetailTrackingSubscription } ?: 0

    /**
     * Gives the subscription adapter viewModelScope, so its coroutines are cancelled when this
     * ViewModel is cleared.
     */
    override val scrope: CoroutineScope
        get() = viewModelScope

    /**
     * Reads only a Success value. A list from an earlier load is not kept while a reload is in
     * Loading.
     */
    private val uiModels: List<OrderDetailUIModel>?
        get() = (_uiModelsResult.value as? Result.Success)?.data

    /**
     * Taken from the single contact-us row, which generateUIModels always appends last.
     */
    val liveChatCardInfo: OrderLiveChatCardInfo?
        get() = uiModels?.filterIsInstance<OrderDetailContactUsModel>()
            ?.firstOrNull()
            ?.liveChatCardInfo

    val currentPidDataModel: PidDataModel?
        get() = findPidEntryModel()?.first?.pidDataModel

    private val currentPidId: String?
        get() = currentPidDataModel?.pid?.id

    /**
     * Built fresh on each read. It returns null when there is no PID row or the row does not ask
     * for a prompt; otherwise it returns a dialog that cannot be cancelled and whose right button
     * acts on the PID.
     */
    val pidPrompt: PromptFragment?
        get() {
            val pidEntryModel = findPidEntryModel()?.first ?: return null
            if (!pidEntryModel.shouldPromptPid) return null
            // Captured when the dialog is built. A missing pidDataModel counts as complete, so the
            // button then runs handlePidLogic instead of opening the form.
            val isIncomplete = pidEntryModel.pidDataModel?.isIncomplete == true
            return PromptFragment.create { }.apply {
                isCancelable = false
                setOnRightBtnClick {
                    if (isIncomplete) {
                        // Opens the PID form for this screen, prefilled with the incomplete data.
                        // The order id is passed as an Int, or null before the order is loaded.
                        Navigator.current.navigate(
                            getPageName(R.string.page_pid_form),
                            PidFormParameter(PidSourceType.ORDER_DETAIL, pidEntryModel.pidDataModel, order?.id?.toInt())
                        )
                    } else {
                        handlePidLogic()
                    }
                    // Dismisses after either branch; state loss is allowed because the click can
                    // arrive after the host has saved its state.
                    dismissAllowingStateLoss()
                }
            }
        }

    /**
     * loadData only launches a coroutine and returns at once, so the flag is cleared even if that
     * load later fails. Retries must go through refreshData or loadData.
     */
    fun shouldInitializeData() {
        if (needsInitialLoad) {
            loadData()
            needsInitialLoad = false
        }
    }

    /**
     * Uses peekContent so checking the state does not consume the pending event.
     */
    private fun isLoadingItemReturnOption(): Boolean {
        return _itemReturnOptionResult.value?.peekContent() is Result.Loading
    }

    /**
     * Example: with options [{merchantOrderId "A", options [COURIER_PICK_UP]}], merchant order "A"
     * gives true, while "B", or any id while returnOptions is null, gives false.
     */
    private fun isCourierPickupAvailable(merchantOrderId: String): Boolean {
        return returnOptions.orEmpty().any { returnOption ->
            returnOption.merchantOrderId == merchantOrderId &&
                returnOption.options.orEmpty().any { option ->
                    option.type == OrderReturnOption.Option.Type.COURIER_PICK_UP
                }
        }
    }

    /**
     * Publishes Loading before the coroutine starts. The PID data and clearance are fetched
     * concurrently, while order, returns, feedback and confirm-delivery items are fetched one
     * after another. Feedback and activity fetches swallow their own errors. A failure in the
     * order or returns fetch, or in either async job, cancels the scope and ends in the catch
     * below.
     */
    internal fun loadData() {
        _uiModelsResult.value = Result.Loading()
        viewModelScope.launch {
            try {
                // coroutineScope waits for both async children before it completes, even when
                // pidJob is never awaited. Their failures therefore always reach the catch.
                coroutineScope {
                    val pidJob = pidJobAsync(this, orderId)
                    val orderClearanceJob = orderClearanceJobAsync(this, orderId)
                    val order = orderRepository.fetchOrder(orderId)
                    val returns = orderRepository.fetchOrderReturns(orderId)
                    val feedback = fetchFeedback(order)
                    val confirmDeliveryItems = fetchAvailableItemsActivities(order)
                    // Builds the rows without the PID entry. The subscription row is left out once
                    // hasOrderUpdatesTotallySubscribed reports full subscription.
                    val items = generateUIModels(
                        order = order,
                        returns = returns,
                        shouldShowSubscriptionEntry = !hasOrderUpdatesTotallySubscribed(this),
                        feedback = feedback,
                        confirmDeliveryItems = confirmDeliveryItems
                    )
                    // A null clearance status means no PID row. The PID data result is then
                    // discarded, though the fetch still had to finish.
                    val clearanceStatus = orderClearanceJob.await().status
                    val finalItems = if (clearanceStatus != null) {
                        addPidEntry(clearanceStatus, pidJob.await(), items)
                    } else {
                        items
                    }
                    // Published before navigation runs, because handlePidEntrance reads
                    // currentPidDataModel, which looks up the PID row through uiModels.
                    _uiModelsResult.value = Result.Success(finalItems)
                    handleNavigationIfNeeded(order, finalItems)
                }
            } catch (error: Exception) {
                // Message choice: a NoInternetException keeps its own message. Otherwise, if the
                // device reports a network type other than NONE, a generic error is used, for
                // example an HTTP failure on Wi-Fi. If no network is reported, the no-internet
                // message is used.
                val errorMessage = if (error is NoInternetException) {
                    error.message
                } else if (Device.networkType != null && Device.networkType != NetworkType.NONE) {
                    CommonException.Generic().message!!
                } else {
                    NoInternetException().message
                }
                _uiModelsResult.value = Result.Failure(errorMessage)
            }
        }
    }

    @Suppress("LongParameterList")
    private fun generateUIModels(
        order: Order,
        returns: List<OrderReturn>,
        shouldShowSubscriptionEntry: Boolean,
        feedback: Feedback?,
        confirmDeliveryItems: List<String>?
    ): List<OrderDetailUIModel> {
        // Side effect of building: the shared order and feedback are replaced here. Later actions
        // therefore act on the order of the most recent build.
        this.order = order
        this.feedback = feedback

        // Locale for price formatting, taken from the cached currency whose code matches the
        // order. It is null when the cache is empty or has no match; fetchCurrency is what fills
        // that cache.
        val orderCurrency = MemoryCache.currencyList
            ?.find { it.currency.code == order.currencyCode }
            ?.currency
            ?.cultureCode
            ?.let { LocaleUtil.fromCultureCode(it) }

        // Row order: header at 0, then the optional subscription row, optional NPS entrance, one
        // item row per matched order item, optional pre-order tip, and contact-us last.
        // addPidEntry later inserts the PID row at index 1.
        val uiList = mutableListOf<OrderDetailUIModel>()

        val data = OrderDetailHeaderModel.create(order, orderCurrency, isLoading)
        uiList.add(data)
        if (shouldShowSubscriptionEntry) {
            uiList.add(OrderDetailTrackingSubscription())
        }

        // NPS entrance
        feedback?.questionSheet?.questions?.find(DisplayType.NPS_SCORE_BAR)?.let { question ->
            if (!question.options.isNullOrEmpty()) {
                uiList.add(OrderDetailNpsEntranceModel(question))
            }
        }

        // Each order item gets its own row. Items whose merchantId matches no merchant of the
        // order produce no row.
        order.items?.forEach {
            order.merchants?.find { merchant ->
                merchant.id == it.merchantId
            }?.let { merchant ->
                val address = order.shippingAddress?.let { address -> getAddress(address) }
                val addressNotice = order.shippingAddress?.notice

                // Return NPS of the item
                val nps = (if (LocaleUtil.isFeedbackSupported) it else null)
                    ?.feedbackSummaries
                    ?.find { summary -> summary.isQuestionSheetOf(Type.RETURN_NPS) }

                val mBoutiqueInfoCellModel = buildBoutiqueInfoCellModel(
                    orderId = order.orderId,
                    items = listOf(it),
                    merchant = merchant,
                    returns = returns,
                    shippingAddress = address,
                    shippingNotice = addressNotice,
                    feedbackSummary = nps,
                    confirmDeliveryItems = confirmDeliveryItems
                )

                // buildBoutiqueInfoCellModel returns null only for an empty list, so with
                // listOf(it) a row is always added here.
                mBoutiqueInfoCellModel?.let { model ->
                    val globalOrderDetailItemModel = OrderDetailItemModel.create(listOf(it), model, orderCurrency)
                    uiList.add(globalOrderDetailItemModel)
                }
            }
        }

        // Pre-order tip
        val isPreOrder = order.items?.find { it1 -> it1.isPreOrder == true }
        if (isPreOrder != null) {
            val title = R.string.order_preorder_policy_label.localizedString()
            val message = R.string.order_order_detail_label_preorder.localizedString()
            uiList.add(OrderDetailTipModel(title, message, true))
        }

        // Live Chat
        val orderImage = order.items?.firstOrNull()?.images?.firstOrNull()
        // The contact card repeats the header's title, order number, item count and status text,
        // together with the first image of the first item.
        uiList.add(
            OrderDetailContactUsModel(
                OrderLiveChatCardInfo(
                    orderImage?.url.toString(),
                    data.title,
                    data.orderNumber.toString(),
                    data.itemCount,
                    data.statusText
                )
            )
        )

        return uiList
    }

    /**
     * Returns null when feedback is unsupported, the order has no ORDER_NPS summary, or that
     * summary lacks either id. Fetch errors are logged and also give null, so the screen still
     * loads without the NPS entrance.
     */
    private suspend fun fetchFeedback(order: Order): Feedback? {
        if (!LocaleUtil.isFeedbackSupported) return null
        val feedbackSummary = order.feedbackSummaries
            ?.find { it.isQuestionSheetOf(Type.ORDER_NPS) } ?: return null
        val questionSheetId = feedbackSummary.questionSheetId
        val responseId = feedbackSummary.responseId
        if (questionSheetId == null || responseId == null) return null
        return try {
            feedbackRepository.fetchFeedback(questionSheetId, responseId)
        } catch (e: Exception) {
            Logger.error("Failed to fetch feedback", e)
            null
        }
    }

    /**
     * Returns null when the order has no items, or when every item is cancelled, returned or
     * delivered. Example: statuses [DELIVERED, SHIPPED] still trigger the fetch, because one item
     * is outside that set. Otherwise it returns the string ids of items that allow
     * CONFIRM_DELIVERY, or null on error.
     */
    private suspend fun fetchAvailableItemsActivities(order: Order): List<String>? {
        val items = order.items ?: return null
        // Only orders with items that are not cancelled, returned or delivered
        items.takeIf { list ->
            list.any {
                it.orderStatus !in listOf(Order.Status.CANCELLED, Order.Status.RETURNED, Order.Status.DELIVERED)
            }
        } ?: return null
        return try {
            // Fetches activities for this screen's orderId rather than order.orderId.
            orderRepository.fetchItemActivities(orderId)
                .filter { itemActivity ->
                    itemActivity.activities?.any { it.type == OrderItemActivity.Activity.Type.CONFIRM_DELIVERY } == true
                }
                .mapNotNull { it.itemId?.toString() }
        } catch (e: Exception) {
            Logger.error("Failed to fetch available items activities")
            null
        }
    }

    /**
     * Started in the caller's scope so it runs alongside the sequential fetches. A failure fails
     * that whole scope, and also shows up at await.
     */
    private fun pidJobAsync(coroutineScope: CoroutineScope, orderId: String): Deferred<PidDataModel> =
        coroutineScope.async {
            pidRepository.fetchOrderPid(orderId)
        }

    private fun orderClearanceJobAsync(coroutineScope: CoroutineScope, orderId: String): Deferred<PidClearance> =
        coroutineScope.async {
            pidRepository.fetchOrderClearance(orderId)
        }

    /**
     * Maps a PID response error to a message resource. Any error that is not one of the three
     * known cases gets the generic message.
     */
    private fun getPidErrorMessageResId(e: Exception): Int =
        when (e.toResponseException(PidException.Companion)) {
            PidException.OrderBlocked -> R.string.pandakit_pid_id_selection_error_not_allowed
            PidException.PidInvalid -> R.string.pandakit_pid_id_selection_invalid_message
            PidException.OrderNotFound -> R.string.pandakit_pid_order_missing
            else -> R.string.pandakit_error_generic
        }

    /**
     * Inserts the PID row at index 1, right after the header. Example: [Header, Subscription,
     * Item] becomes [Header, Pid, Subscription, Item]. An empty list comes back as an empty copy.
     */
    private fun addPidEntry(
        orderClearanceStatus: PidClearance.Status,
        pidDataModel: PidDataModel?,
        listItems: List<OrderDetailUIModel>
    ): List<OrderDetailUIModel> {
        val data = PidEntryModel(
            orderClearanceStatus = orderClearanceStatus,
            sourceType = PidSourceType.ORDER_DETAIL,
            pidDataModel = pidDataModel
        )

        return listItems.toMutableList().apply {
            if (this.isNotEmpty()) {
                add(1, OrderDetailPidEntryModel(data))
            }
        }
    }

    private fun buildBoutiqueInfoCellModel(
        orderId: String,
        items: List<Order.Item>,
        merchant: Merchant,
        returns: List<OrderReturn>,
        shippingAddress: String?,
        shippingNotice: String?,
        feedbackSummary: Order.FeedbackSummary?,
        confirmDeliveryItems: List<String>?
    ): BoutiqueInfoCellModel? {
        // Returns null only for an empty item list. The row's status and ids come from this first
        // item, while returns and shipping may come from other items in the list.
        val item = items.firstOrNull() ?: return null
        // The return shown is taken preferably from an item whose return was canceled or refused,
        // and otherwise from any item with a return. Example: items A (return REFUSED) and B
        // (return open) select A.
        val selectedItem = items.find {
            val returnStatus = returns.returnModel(it.id)?.status
            returnStatus == OrderReturn.Status.CANCELED || returnStatus == OrderReturn.Status.REFUSED
        } ?: items.find { returns.returnModel(it.id) != null }
        val itemId = selectedItem?.id
        val orderReturn = itemId?.let { returns.returnModel(it) }
        // A null return id finds no references, which hides the email reference entrance.
        val references = returnReferences[orderReturn?.id]
        val merchantOrderStatus = MerchantOrderStatus.of(item, orderReturn)

        val isReturned = merchantOrderStatus in listOf(
            MerchantOrderStatus.RETURN_REQUEST,
            MerchantOrderStatus.RETURN_RETURNING,
            MerchantOrderStatus.RETURN_ARRIVED,
            MerchantOrderStatus.RETURN_PROCESSING
        )

        val namedDates = ArrayList<String>()

        val shippingOption = items.find { itemDetail ->
            itemDetail.shippingService?.minDeliveryDays != null
        }?.shippingService

        // Reads the shared order, which generateUIModels assigns before calling here, so it is the
        // order being built.
        val workDay = order?.createdDate?.getRecentWorkDay()
        val isPreOrder = items.firstOrNull()?.isPreOrder ?: false
        var statusDescription: CharSequence? = null

        when (merchantOrderStatus) {
            // While under review or being prepared, a pre-order shows its fulfilment date, which
            // is also recorded for bolding.
            MerchantOrderStatus.REVIEWING, MerchantOrderStatus.PREPARING_ORDER -> {
                if (isPreOrder) {
                    val preOrderDetail = items.firstOrNull()
                        ?.preOrderFulfillmentDate
                        ?.toString(DatePattern.NATURAL_DATE.pattern)
                    preOrderDetail?.let {
                        namedDates.add(it)
                        statusDescription = R.string.order_order_detail_preorder_fulfillment_date.localizedString(it)
                    }
                }
            }
            // Example: minDeliveryDays 3 and maxDeliveryDays 5 give two different dates and the
            // range text. Equal values, or missing ones that both fall back to 0, give the same
            // day and the single-date text. If workDay is null, both ends are null, so the range
            // text is used with empty strings.
            MerchantOrderStatus.SHIPPED -> {
                // Calculate the ETA by adding the minimum and maximum ETA days
                // to the most recent work day.
                val arrivalTimeStartDay = shippingOption?.minDeliveryDays
                val arrivalTimeEndDay = shippingOption?.maxDeliveryDays
                val arrivalTimeStart = workDay?.sumWorkDay(
                    workDays = arrivalTimeStartDay?.toInt() ?: 0
                )
                val arrivalTimeEnd = workDay?.sumWorkDay(
                    workDays = arrivalTimeEndDay?.toInt() ?: 0
                )
                // A null end date counts as not the same day.
                val isShowB = arrivalTimeEnd?.let {
                    arrivalTimeStart?.isSameDay(it)
                } ?: false
                val arrivalTimeStartStr = arrivalTimeStart?.toString(DatePattern.NATURAL_DATE.pattern) ?: ""
                val arrivalTimeEndStr = arrivalTimeEnd?.toString(DatePattern.NATURAL_DATE.pattern) ?: ""

                statusDescription = if (isShowB) {
                    namedDates.add(arrivalTimeEndStr)
                    R.string.order_order_detail_eta_template_date_b.localizedString(arrivalTimeEndStr)
                } else {
                    namedDates.add(arrivalTimeStartStr)
                    namedDates.add(arrivalTimeEndStr)
                    R.string.order_order_detail_eta_template_range.localizedString(arrivalTimeStartStr, arrivalTimeEndStr)
                }
            }
            else -> {}
        }

        // Falls back to a DisplayInfo with blank text when no display info is built for the
        // merchant and brand. Its countryId picks the flag drawable.
        val displayInfo = buildDisplayInfo(merchant.merchantInfo, item.brandId, DisplayChannel.ORDER_DETAIL)
            ?: DisplayInfo("", 999)
        val title = displayInfo.text
        val countryCode = displayInfo.countryId
        val image = CountryFlagUtil.getFlagDrawable(countryCode)

        // Bold every date inside the status description
        statusDescription = statusDescription?.takeIf { !it.isBlank() }?.let { description ->
            SpannableStringBuilder(description)
            var boldedDescription: CharSequence = description
            namedDates.filter { date ->
                date.isNotBlank()
            }.forEach { date ->
                boldedDescription = boldedDescription.setBoldSpan(date)
            }
            boldedDescription
        }

        val showPaymentButton = item.shippingService
        // Only the first item's delivery type decides the click-and-collect flag given to the
        // status list.
        val showPaymentButtonHref = showPaymentButton?.deliveryType == DeliveryType.CLICK_AND_COLLECT
        val merchantOrderStatusList = generateMerchantOrderStatusList(
            merchantOrderStatus,
            showPaymentButtonHref,
            orderReturn
        )

        // Comma-joined tracking numbers of the first item that has a minimum delivery day count;
        // null when there is none.
        val trackingNumbers = shippingOption?.trackingNumbers?.joinToString(",")
        // First item whose return is not available
        val completedOrderItem = items.find { item1 ->
            val isNotReturnable = item1.isReturnable == false
            when (item1.status) {
                Order.Item.Status.ORDER_DELIVERED, Order.Item.Status.RETURN_CANCELLED ->
                    isNotReturnable && item1.returnRestriction !in listOf(
                        Order.Item.ReturnRestriction.NONE,
                        Order.Item.ReturnRestriction.BLOCKED_BY_WORKFLOW
                    )
                Order.Item.Status.ORDER_COMPLETED -> isNotReturnable
                else -> false
            }
        }
        val isOrderCompleted = completedOrderItem?.status == Order.Item.Status.ORDER_COMPLETED
        // Null when no item matched above, and false when the matched item has a different
        // restriction.
        val isBlockedByThresholdValue = completedOrderItem?.let {
            it.returnRestriction == Order.Item.ReturnRestriction.BLOCKED_BY_THRESHOLD_VALUE
        }
        val cellItemId = item.id
        val countryName = merchant.address?.country?.name
        val countryId = merchant.address?.country?.id?.toIntOrNull()
        val merchantId = merchant.id
        val merchantName = merchant.name
        // The delivery status is shown only for final outcomes: refunded, refused or cancelled
        // returns, completed and cancelled orders.
        val deliveryStatusVisibility = if (
            merchantOrderStatus in listOf(
                MerchantOrderStatus.RETURN_REFUNDED,
                MerchantOrderStatus.RETURN_REFUSED,
                MerchantOrderStatus.RETURN_CANCELLED,
                MerchantOrderStatus.COMPLETED,
                MerchantOrderStatus.CANCELLED
            )
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }
        val orderStatusTitle = MerchantOrderStatus.title(merchantOrderStatus, orderReturn?.id, isPreOrder)

        // indexOf gives -1 when the status is not in the list; that is clamped to step 0.
        val currentStep = merchantOrderStatusList.indexOf(merchantOrderStatus)
        val safeCurrentStep = if (currentStep > 0) currentStep else 0

        val returnTrackingNumber = orderReturn?.transportInformation?.trackingNumber
        val pickUpLocation = orderReturn?.pickupAddress?.let { getAddress(it) }
        val returnId = orderReturn?.id
        // The receipt button needs a completed, shipped or delivered status and at least one
        // tracking number.
        val isShowReceiptButton = if (
            merchantOrderStatus in listOf(
                MerchantOrderStatus.COMPLETED,
                MerchantOrderStatus.SHIPPED,
                MerchantOrderStatus.DELIVERED
            ) &&
            !trackingNumbers.isNullOrEmpty()
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }
        val hasReturnableItem = items.any { it1 -> it1.isReturnable == true }
        // False when confirmDeliveryItems is null, for example when the activities fetch failed or
        // was skipped.
        val isDeliveryConfirmed = items.any { it1 -> confirmDeliveryItems?.contains(it1.id) == true }
        val showEmailReferenceEntrance = !references.isNullOrEmpty()
        val pickupDate = orderReturn?.pickupDate
        val pickupTimeSlot = orderReturn?.pickupTimeSlot
        val pickupSchedule = orderReturn?.pickupSchedule
        val commentStatus = item.commentStatus
        val comments = item.comment
        val isShowInAppReturnEntry = merchant.isOwnedByTenant

        // Arguments are positional, so their order must stay in step with the
        // BoutiqueInfoCellModel constructor.
        return BoutiqueInfoCellModel(
            orderId,
            cellItemId,
            image,
            countryName,
            countryId,
            merchantId,
            merchantName,
            title,
            statusDescription,
            merchantOrderStatus,
            merchantOrderStatusList,
            deliveryStatusVisibility,
            orderStatusTitle,
            safeCurrentStep,
            trackingNumbers,
            shippingAddress,
            returnTrackingNumber,
            pickUpLocation,
            shippingNotice,
            returnId,
            isShowReceiptButton,
            hasReturnableItem,
            isDeliveryConfirmed,
            isBlockedByThresholdValue,
            isOrderCompleted,
            isReturned,
            showEmailReferenceEntrance,
            pickupDate,
            pickupTimeSlot,
            pickupSchedule,
            commentStatus,
            comments,
            feedbackSummary,
            isShowInAppReturnEntry
        )
    }

    /**
     * Returns the PID entry model with its row index. It returns null when no successful list is
     * present or the list has no PID row.
     */
    private fun findPidEntryModel(): Pair<PidEntryModel, Int>? {
        val items = uiModels ?: return null
        val pidEntryModel = items.find { it is OrderDetailPidEntryModel } as? OrderDetailPidEntryModel
            ?: return null
        return Pair(pidEntryModel.pidEntryModel, items.indexOf(pidEntryModel))
    }

    /**
     * Marks PID work as loading and asks PidPreloadEvent subscribers to preload for this order.
     * When the preload completes, the subscriber's callback reloads the whole screen.
     */
    internal fun handlePidLogic() {
        pidNetworkResult.value = Event(Result.Loading())
        EventBus.post(PidPreloadEvent::class) {
            it.preload(PidSourceType.ORDER_DETAIL, currentPidId, order?.id?.toInt()) {
                loadData()
            }
        }
    }

    /**
     * Tries these in priority order and stops at the first that applies: PID entrance, then the
     * return flow for the requested merchant order, then the comment prompt, then scrolling to the
     * anchor item.
     */
    private suspend fun handleNavigationIfNeeded(
        order: Order,
        uiModels: List<OrderDetailUIModel>
    ) {
        // Only handled on the first load
        trackingSubscriptionEvent.getContentIfNotHandled()?.takeIf { it } ?: return

        if (parameter?.isPidEntrance == true) {
            handlePidEntrance(uiModels)
            return
        }

        // Open the return flow of the selected merchant order
        val returnItemModel = parameter?.merchantOrderId?.let { merchantOrderId ->
            (
                uiModels.find { uiModel ->
                    uiModel is OrderDetailItemModel && uiModel.merchantOrderId == merchantOrderId
                } as? OrderDetailItemModel
                )?.takeIf { it.boutiqueInfo.canReturn }
        }
        if (returnItemModel != null) {
            checkItemCourierPickupOption(ItemReturnOptionData.from(returnItemModel))
            return
        }

        val comment = findItemToComment(order)
        if (comment != null) {
            _commentItemEvent.value = Event(comment)
        } else {
            scrollToItemIfNeeded(uiModels)
        }
    }

    /**
     * Remembers the order id in KeyValueStore before returning the item. The comment prompt
     * therefore appears at most once per order, even across app restarts. Example: after order X
     * prompts once, later loads of X return null.
     */
    private fun findItemToComment(order: Order): Order.Item? {
        if (!LocaleUtil.isFeedbackSupported) return null
        // Each order only pops the comment once
        if ((KeyValueStore.popCommentOrders ?: emptyList()).contains(order.orderId)) return null
        val item = order.items?.find { it.commentStatus == CommentStatus.WAITING_COMMENT } ?: return null
        val popCommentOrders = KeyValueStore.popCommentOrders?.toMutableList() ?: mutableListOf()
        popCommentOrders.add(order.orderId)
        KeyValueStore.popCommentOrders = popCommentOrders
        return item
    }

    /**
     * The target must lie after the first item row, so the first item row is never scrolled to.
     * Example: [Header, Sub, ItemA, ItemB] with anchor ItemB gives first=2 and target=3, which
     * scrolls to 3. Anchor ItemA gives target 2, which is rejected.
     */
    private suspend fun scrollToItemIfNeeded(uiModels: List<OrderDetailUIModel>) {
        val orderListEntryPosition = uiModels.indexOfFirst { it is OrderDetailItemModel }
        val targetUIModelIndex = uiModels.indexOfFirst {
            it is OrderDetailItemModel &&
                it.items.firstOrNull()?.id == parameter?.anchorItemId.orEmpty()
        }.takeIf {
            it <= uiModels.lastIndex && orderListEntryPosition + 1 <= it
        } ?: return
        // Waits half a second before emitting the scroll index.
        delay(500)
        _scrollToItemEvent.value = Event(targetUIModelIndex)
    }

    /**
     * True keeps the list and only redraws the NPS entrance row (index -1 if there is none). Null
     * or false reloads everything.
     */
    fun refreshData(byPassCache: Boolean?) {
        if (byPassCache != true) {
            loadData()
        } else {
            uiModels?.let { ls ->
                val npsEntranceIndex = ls.indexOfFirst { it is OrderDetailNpsEntranceModel }
                listIndexEvent.value = Event(npsEntranceIndex)
            }
        }
    }

    override fun updateSubscriptionSwitch(isOn: Boolean) {
        // Mutates the row in place without emitting a redraw index.
        uiModels?.filterIsInstance<OrderDetailTrackingSubscription>()?.firstOrNull()?.isOn = isOn
    }

    override fun updateSubscriptionOfOrderUpdates(isOn: Boolean) {
        // Records the analytics event first, then runs the adapter's own subscription update.
        OrderDetailFragmentAspect.aspectOf().onOrderUpdatesSubscriptionChanged(isOn)
        super.updateSubscriptionOfOrderUpdates(isOn)
    }

    /**
     * Lists returnable rows of the chosen merchant order whose courier pickup is available
     * according to the cached returnOptions. The first cell of each row is marked as selected when
     * its itemId equals the given one. Returns an empty list when no success list or no options
     * are present.
     */
    fun getReturnItems(selectedMerchantOrderId: String, itemId: String): List<ReturnItemModel> =
        uiModels?.filterIsInstance<OrderDetailItemModel>()
            ?.filter {
                it.boutiqueInfo.canReturn &&
                    it.merchantOrderId == selectedMerchantOrderId &&
                    isCourierPickupAvailable(it.merchantOrderId)
            }
            ?.mapNotNull { model ->
                model.itemCells.firstOrNull()?.let { ReturnItemModel(itemId == it.itemId, it) }
            }
            .orEmpty()

    /**
     * With in-app return disabled, it emits the data unchanged as Success without any fetch. Calls
     * made while a return option is still loading are ignored. Any failure in the coroutine is
     * turned into Success with the data as passed in, so the flow still moves on.
     */
    fun checkItemCourierPickupOption(itemReturnOptionalData: ItemReturnOptionData) {
        if (Feature.DISABLE_IN_APP_RETURN.isEnabled()) {
            _itemReturnOptionResult.value = Event(Result.Success(itemReturnOptionalData))
            return
        }
        if (isLoadingItemReturnOption()) return

        viewModelScope.launch(
            CoroutineExceptionHandler { _, _ ->
                _itemReturnOptionResult.value = Event(Result.Success(itemReturnOptionalData))
            }
        ) {
            // Return options are only fetched once
            if (returnOptions == null) {
                // Loading is shown only when a network fetch is about to happen.
                _itemReturnOptionResult.value = Event(Result.Loading())
                returnOptions = orderRepository.fetchReturnOptions(orderId)
            }

            val isCourierPickupAvailable = isCourierPickupAvailable(itemReturnOptionalData.merchantOrderId)
            // Mutates the caller's object; the same instance is emitted later.
            itemReturnOptionalData.isCourierPickupAvailable = isCourierPickupAvailable

            // The contest check runs only when courier pickup is available, the locale supports
            // contest returns and the user is due for the check.
            if (isCourierPickupAvailable && LocaleUtil.isContestReturnSupported && shouldContestReturn()) {
                _itemReturnOptionResult.value = Event(Result.Loading())
                contestReturn(this, itemReturnOptionalData.productId, itemReturnOptionalData)
            } else {
                _itemReturnOptionResult.value = Event(Result.Success(itemReturnOptionalData))
            }
        }
    }

    /**
     * Emits a copy of the current success data with the eligibility request flag cleared. It does
     * nothing unless a success value is present.
     */
    fun resetCheckEligibilityRequesting() {
        val itemReturnOptionData = (_itemReturnOptionResult.value?.peekContent() as? Result.Success)?.data
            ?.copy(isCheckEligibilityRequesting = false) ?: return
        _itemReturnOptionResult.value = Event(Result.Success(itemReturnOptionData))
    }

    /**
     * The product fetch runs in parallel with the content fetch; a product failure becomes null
     * and matches nothing. The first content sharing any category id with the product triggers the
     * confirm event and records the time. Success is emitted in every case.
     */
    private suspend fun contestReturn(
        coroutineScope: CoroutineScope,
        productId: String,
        itemReturnOptionalData: ItemReturnOptionData
    ) {
        val productJob = coroutineScope.async {
            try {
                orderRepository.fetchProduct(productId)
            } catch (error: Exception) {
                null
            }
        }

        val returnConfirmContents = cachedContentRepository.fetchReturnConfirmContents()
        val categories = productJob.await()?.categories

        // Content matching any category of the product
        val matchedReturnConfirmContent = if (categories != null && returnConfirmContents != null) {
            val categoryIds = categories.map { category -> category.id }
            returnConfirmContents.find {
                categoryIds.intersect(it.categoryIds).isNotEmpty()
            }
        } else {
            null
        }

        matchedReturnConfirmContent?.let { returnConfirmContentModel ->
            itemReturnOptionalData.isReturnConfirmRequired = true
            _returnConfirmEvent.value = Event(returnConfirmContentModel)
            saveContestReturnTime()
        }

        _itemReturnOptionResult.value = Event(Result.Success(itemReturnOptionalData))
    }

    /**
     * Stores now as the last contest time for the signed-in user, and does nothing when nobody is
     * signed in. The whole map is rewritten, so other users' entries are kept.
     */
    private fun saveContestReturnTime() {
        val userId = accountRepo.user?.id ?: return
        val conditions = KeyValueStore.contestReturnConditions?.toMutableMap() ?: LinkedHashMap()
        conditions[userId] = DateTime.now()
        KeyValueStore.contestReturnConditions = conditions
    }

    /**
     * False without a user. Private clients are checked every time. Others are checked when they
     * have no record, or when the last check was more than 30 whole days ago. Example: 31 days ago
     * gives true, exactly 30 gives false.
     */
    private fun shouldContestReturn(): Boolean {
        val user = accountRepo.user ?: return false
        if (user.tier == UserTier.PRIVATE_CLIENT) return true
        val lastContestTime = KeyValueStore.contestReturnConditions?.get(user.id)
        return lastContestTime == null || Days.daysBetween(lastContestTime, DateTime.now()).days > 30
    }

    fun onClickReturnNps(feedbackSummary: Order.FeedbackSummary, productId: String) {
        // A second tap while a fetch is loading is ignored.
        if (_returnNpsResult.value?.peekContent() is Result.Loading) return

        viewModelScope.launch(
            CoroutineExceptionHandler { _, throwable ->
                _returnNpsResult.value = Event(Result.Failure(throwable.message.orEmpty()))
            }
        ) {
            _returnNpsResult.value = Event(Result.Loading())
            val questionSheetId = feedbackSummary.questionSheetId
            val responseId = feedbackSummary.responseId
            if (questionSheetId != null && responseId != null) {
                val feedback = feedbackRepository.fetchFeedback(questionSheetId, responseId)
                _returnNpsResult.value = Event(Result.Success(Pair(feedback, productId)))
            } else {
                // Missing ids give a Failure with an empty message, unlike thrown errors, which
                // carry their message through the handler.
                _returnNpsResult.value = Event(Result.Failure(""))
            }
        }
    }

    /**
     * Parses the comment result JSON with moshi. It returns early for null input or a null parse
     * result, then fetches the new comments for that item.
     */
    fun onCreateOrderItemCommentsSuccess(value: String?) {
        value ?: return
        val commentModel = moshi.adapter(CommentModel::class.java).fromJson(value) ?: return

        viewModelScope.launch {
            try {
                val comments = orderRepository.fetchOrderItemComments(commentModel.orderId, commentModel.itemId)
                uiModels?.let { list ->
                    val itemModel = list.filterIsInstance<OrderDetailItemModel>().find {
                        it.items.firstOrNull()?.id == commentModel.itemId
                    }
                    if (itemModel != null) {
                        val index = list.indexOf(itemModel)
                        // Updates the matching row in place and redraws just that row; nothing
                        // happens if the item has no row.
                        itemModel.boutiqueInfo.commentStatus = CommentStatus.COMMENTED
                        itemModel.boutiqueInfo.comments = comments
                        listIndexEvent.value = Event(index)
                    }
                }
            } catch (e: Exception) {
                // A 404 HTTP response is not logged; every other failure is.
                if ((e as? HttpException)?.code() != 404) {
                    Logger.error("Fetch Order Item Comments Fails", e)
                }
            }
        }
    }

    /**
     * Left button confirms delivery and logs isCancel false. Right button only logs, with the
     * default isCancel true. Both close the prompt.
     */
    fun onDeliveryConfirmed(itemId: String) {
        PromptFragment.create { }.apply {
            setOnLeftBtnClick {
                confirmDelivery(itemId)
                analytics_onDeliveryConfirmedPromptButtonClick(itemId, false)
                dismissAllowingStateLoss()
            }
            setOnRightBtnClick {
                analytics_onDeliveryConfirmedPromptButtonClick(itemId)
                dismissAllowingStateLoss()
            }
            showPrompt()
        }
    }

    private fun analytics_onDeliveryConfirmedPromptButtonClick(itemId: String, isCancel: Boolean = true) {
        OrderDetailFragmentAspect.aspectOf().onDeliveryConfirmedPromptButtonClick(itemId, isCancel)
    }

    /**
     * Posts the CONFIRM_DELIVERY activity for the item. Success is emitted without reloading the
     * list, so the row keeps its old state until the next load.
     */
    private fun confirmDelivery(itemId: String) {
        _confirmDeliveryResult.value = Event(Result.Loading())
        viewModelScope.launch {
            try {
                orderRepository.postItemActivity(
                    orderId,
                    itemId,
                    OrderItemActivity.Activity(OrderItemActivity.Activity.Type.CONFIRM_DELIVERY)
                )
                _confirmDeliveryResult.value = Event(Result.Success(Unit))
            } catch (error: Exception) {
                val errorMessage = if (error is NoInternetException) {
                    error.message
                } else if (Device.networkType != null && Device.networkType != NetworkType.NONE) {
                    CommonException.Generic().message!!
                } else {
                    NoInternetException().message
                }
                _confirmDeliveryResult.value = Event(Result.Failure(errorMessage))
            }
        }
    }

    /**
     * One PDF file per return id and reference type; an existing file is reused without
     * downloading. References without a type, or where createFile returns null, are skipped.
     * Example: id R1 with types label and invoice gives two paths.
     */
    fun downloadReturnReference(id: String) {
        _returnReferenceResult.value = Event(Result.Loading())
        viewModelScope.launch {
            try {
                val filePaths = ArrayList<String>()
                val references = returnReferences[id] ?: return@launch
                for (reference in references) {
                    val type = reference.type ?: continue
                    val file = FileUtil.createFile("$id-$type", "pdf") ?: continue
                    if (!file.exists()) {
                        val body = orderRepository.downloadReturnReference(id, type)
                        // The response body is written on the IO dispatcher, off the main thread.
                        withContext(Dispatchers.IO) { FileUtil.writeToFile(body.byteStream(), file) }
                    }
                    filePaths.add(file.path)
                }
                _returnReferenceResult.value = Event(Result.Success(filePaths))
            } catch (error: Exception) {
                val errorMessage = if (error is NoInternetException) {
                    error.message
                } else if (Device.networkType != null && Device.networkType != NetworkType.NONE) {
                    CommonException.Generic().message!!
                } else {
                    NoInternetException().message
                }
                _returnReferenceResult.value = Event(Result.Failure(errorMessage))
            }
        }
    }

    /**
     * Ignores calls while a refresh is running. The pickup fields are updated in place and the
     * matching item rows are redrawn; row 0 is redrawn only when a pickup date arrived.
     */
    fun refreshOrderReturn(returnId: String) {
        if (_returnRefreshResult.value?.peekContent() is Result.Loading) return

        viewModelScope.launch {
            try {
                _returnRefreshResult.value = Event(Result.Loading())
                val orderReturn = orderRepository.fetchOrderReturn(returnId)
                uiModels?.forEachIndexed { index, model ->
                    if (model is OrderDetailItemModel && model.boutiqueInfo.returnId == returnId) {
                        val boutiqueInfo = model.boutiqueInfo
                        // The pickup date is stored in deliveryMethodRaw and the time slot in
                        // deliveryComment, the fields the row reads for these values.
                        boutiqueInfo.deliveryMethodRaw = orderReturn.pickupDate
                        boutiqueInfo.deliveryComment = orderReturn.pickupTimeSlot
                        boutiqueInfo.pickupSchedule = orderReturn.pickupSchedule
                        listIndexEvent.value = Event(index)
                    }
                }
                if (!orderReturn.pickupDate.isNullOrBlank()) {
                    listIndexEvent.value = Event(0)
                }
                _returnRefreshResult.value = Event(Result.Success(Unit))
            } catch (e: Exception) {
                Logger.error("Update Order Return Fails", e)
                // Errors are logged, and the failure carries an empty message.
                _returnRefreshResult.value = Event(Result.Failure(""))
            }
        }
    }

    /**
     * Does nothing without a PID row. When a prompt is needed, it opens the form with the current
     * PID data, or runs handlePidLogic when there is no such data. Otherwise it only preloads when
     * the row asks for that.
     */
    private fun handlePidEntrance(uiModels: List<OrderDetailUIModel>) {
        val pidEntryModel = (
            uiModels.find { it is OrderDetailPidEntryModel } as? OrderDetailPidEntryModel
            )?.pidEntryModel ?: return
        if (pidEntryModel.shouldPromptPid) {
            val navigated = currentPidDataModel?.let { pidDataModel ->
                Navigator.current.navigate(
                    getPageName(R.string.page_pid_form),
                    PidFormParameter(PidSourceType.ORDER_DETAIL, pidDataModel, order?.id?.toInt())
                )
            }
            if (navigated == null) {
                handlePidLogic()
            }
        } else if (pidEntryModel.shouldPreloadPid) {
            handlePidLogic()
        }
    }

    /**
     * Replaces the deleted PID with the user's default PID when one exists and the order is
     * loaded; otherwise it clears the row. Errors also clear the row. The finally block always
     * ends with Success(true).
     */
    private fun onOrderPidDeleted() {
        viewModelScope.launch {
            pidNetworkResult.value = Event(Result.Loading())
            try {
                val defaultPid = pidRepository.fetchDefaultPid()

                if (defaultPid != null) {
                    // Use the default pid for this order
                    val id = order?.id
                    if (id != null) {
                        pidRepository.patchOrderPid(id, defaultPid.pid.id)
                        updatePidEntry(defaultPid)
                    }
                } else {
                    updatePidEntry(null)
                }
            } catch (e: Exception) {
                updatePidEntry(null)
                Logger.error("Update order pid error", e)
            } finally {
                pidNetworkResult.value = Event(Result.Success(true))
            }
        }
    }

    /**
     * Mutates the PID row in place and redraws only its index; it does nothing when the list has
     * no PID row.
     */
    private fun updatePidEntry(pidDataModel: PidDataModel?) {
        findPidEntryModel()?.let { (pidEntryModel, index) ->
            pidEntryModel.pidDataModel = pidDataModel
            listIndexEvent.value = Event(index)
        }
    }

    /**
     * Returns at once when there is no PID id. Success(true) is also emitted when the order is not
     * loaded, and then nothing is sent. Errors are mapped to a localized message and kept with the
     * exception.
     */
    private fun patchOrderPid(pidDataModel: PidDataModel?) {
        val pidId = pidDataModel?.pid?.id ?: return

        viewModelScope.launch {
            pidNetworkResult.value = Event(Result.Loading())
            try {
                val id = order?.id
                if (id != null) {
                    // Post order pid id to server
                    pidRepository.patchOrderPid(id, pidId)
                    updatePidEntry(pidDataModel)
                }
                pidNetworkResult.value = Event(Result.Success(true))
            } catch (e: Exception) {
                val errMessage = getPidErrorMessageResId(e)
                val error = Result.Failure<Boolean>(
                    errMessage.localizedString(),
                    e
                )
                pidNetworkResult.value = Event(error)
                Logger.error("Update order pid error", e)
            }
        }
    }

    override fun onPidCompleted(
        pidDataModel: PidDataModel?,
        source: PidSourceType
    ) {
        // Only results from this screen's form are acted on.
        if (source == PidSourceType.ORDER_DETAIL) patchOrderPid(pidDataModel)
    }

    override fun onPidFormChanged(
        action: PidFormAction,
        source: PidSourceType,
        pidDataModel: PidDataModel?,
        pidType: PIDType
    ) {
        if (source == PidSourceType.ORDER_DETAIL) {
            when (action) {
                PidFormAction.ADD -> patchOrderPid(pidDataModel)
                PidFormAction.EDIT -> {
                    // Edits and deletes matter only when they concern the PID currently shown;
                    // changes to other PIDs are ignored.
                    if (pidDataModel?.pid?.id == currentPidId) {
                        updatePidEntry(pidDataModel)
                    }
                }
                PidFormAction.DELETE -> {
                    if (pidDataModel?.pid?.id == currentPidId) {
                        onOrderPidDeleted()
                    }
                }
                else -> {
                }
            }
        }
    }

    // region Steps of LoadDataCoroutine and members read by OrderDetailFragment

    /** A return of the order with its downloadable references. */
    class OrderReturnResult(val orderReturn: OrderReturn) {
        val returnId: String get() = orderReturn.id
        /**
         * Empty when the return has no references.
         */
        val reference: List<OrderReturn.Reference> get() = orderReturn.references.orEmpty()
    }

    /** Caches the currency of the current country, which formats the prices of the order. */
    internal suspend fun fetchCurrency() {
        // Fetches the currency of the current country, using local data as a fallback. It is
        // appended to the cache only when its code is missing, so repeated calls add no
        // duplicates.
        val currency = jurisdiction.getCountryProperty(jurisdiction.countryId, useLocalFallback = true).currency
        val cached = MemoryCache.currencyList.orEmpty()
        if (cached.none { it.currency.code == currency.code }) {
            MemoryCache.currencyList = cached + CurrencyCache(currency)
        }
    }

    internal suspend fun fetchOrder(): Order = orderRepository.fetchOrder(orderId)

    internal suspend fun fetchReturns(): List<OrderReturn> = orderRepository.fetchOrderReturns(orderId)

    /**
     * A null checkout order id falls back to this screen's orderId; the same fallback applies to
     * fetchPidDataAsync.
     */
    internal fun fetchOrderClearanceAsync(scope: CoroutineScope, checkoutOrderId: String?) =
        orderClearanceJobAsync(scope, checkoutOrderId ?: orderId)

    internal fun fetchPidDataAsync(scope: CoroutineScope, checkoutOrderId: String?) =
        pidJobAsync(scope, checkoutOrderId ?: orderId)

    internal suspend fun loadFeedback(order: Order) = fetchFeedback(order)

    internal suspend fun loadConfirmDeliveryItems(order: Order) = fetchAvailableItemsActivities(order)

    /**
     * Fetches the return again by id and wraps it with its references.
     */
    internal suspend fun loadReturn(orderReturn: OrderReturn) =
        OrderReturnResult(orderRepository.fetchOrderReturn(orderReturn.id))

    /**
     * Unwraps the results and builds rows. The build has the same side effects, replacing the
     * shared order and feedback.
     */
    internal fun buildUiModels(
        order: Order,
        returns: List<OrderReturnResult>,
        shouldShowSubscriptionEntry: Boolean,
        feedback: Feedback?,
        confirmDeliveryItems: List<String>?
    ) = generateUIModels(order, returns.map { it.orderReturn }, shouldShowSubscriptionEntry, feedback, confirmDeliveryItems)

    internal fun insertPidEntry(
        status: PidClearance.Status,
        pidDataModel: PidDataModel?,
        uiModels: List<OrderDetailUIModel>
    ) = addPidEntry(status, pidDataModel, uiModels)

    /**
     * postValue may be called from any thread, but the value is applied later on the main thread.
     * Until then, uiModels still shows the old list.
     */
    internal fun postUiModels(result: Result<List<OrderDetailUIModel>>) = _uiModelsResult.postValue(result)

    internal suspend fun onUiModelsReady(order: Order, uiModels: List<OrderDetailUIModel>) {
        // Navigation is still gated by the one-shot event, so only the first successful call has
        // any effect.
        isFirstLoad = false
        handleNavigationIfNeeded(order, uiModels)
    }

    val orderDetailResult: LiveData<Result<List<OrderDetailUIModel>>> get() = uiModelsResult

    val updateItemEvent: LiveData<Event<Int>> get() = listIndexEvent

    val pidResult: LiveData<Event<Result<Boolean>>> get() = pidNetworkResult

    val returnConfirmEvent: LiveData<Event<ReturnConfirmModel>> get() = returnConfirmLiveData

    private val _returnCancelResult = MutableLiveData<Event<Result<Unit>>>()
    val returnCancelResult: LiveData<Event<Result<Unit>>> get() = _returnCancelResult

    val contactUsCardInfo: OrderLiveChatCardInfo? get() = liveChatCardInfo

    val currentPidData: PidDataModel? get() = currentPidDataModel

    fun createPidPrompt(): PromptFragment? = pidPrompt

    fun loadDataOnce() = shouldInitializeData()

    fun refreshFeedback(byPassCache: Boolean?) = refreshData(byPassCache)

    /** After the contest return is confirmed, the return flow goes on with the same item. */
    fun resetItemReturnOption() {
        // Does nothing without success data. Otherwise it mutates the data in place and wraps it
        // in a new Event so observers receive it again.
        val data = (_itemReturnOptionResult.value?.peekContent() as? Result.Success)?.data ?: return
        data.isReturnConfirmRequired = false
        _itemReturnOptionResult.value = Event(Result.Success(data))
    }

    // endregion

    override fun onCleared() {
        // Unregisters before the super call, so no PID event reaches a cleared ViewModel.
        EventBus.unregister(PidEvent::class, this)
        super.onCleared()
    }
}

/** Orders whose comment prompt was already shown. */
private var KeyValueStore.popCommentOrders: List<String>? by KeyValueStoreDelegate()

/**
 * Stored form of the contest times: user id to epoch milliseconds.
 */
private var KeyValueStore.contestReturnMillis: Map<String, Long>? by KeyValueStoreDelegate()

/** Last contest-return time per user id. */
private var KeyValueStore.contestReturnConditions: Map<String, DateTime>?
    get() = contestReturnMillis?.mapValues { DateTime(it.value) }
    set(value) {
        // Setting null clears the stored map; otherwise each DateTime is stored as its millisecond
        // value.
        contestReturnMillis = value?.mapValues { it.value.millis }
    }
