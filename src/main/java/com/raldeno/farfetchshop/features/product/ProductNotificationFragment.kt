/*
 * Lets the user subscribe to back-in-stock email and push alerts for one size of a product, and to
 * a general set of notification topics. onViewCreated hands the navigation arguments to the
 * presenter (dataSource), binds the views and puts a touch listener on each switch that routes
 * taps to handlers. A handler may first need sign-in, a size choice or the notification
 * permission. Such a detour stores the wanted topic in pendingTopic, and onSubscriptionsLoaded
 * replays it after the next reload. Subscribe and unsubscribe calls are Rx streams whose
 * disposables are tied to the fragment, and each switch is set from the presenter's subscription
 * list once a call finishes.
 */
package com.raldeno.farfetchshop.features.product

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.navArgs
import com.raldeno.branding.FFbPicker
import com.raldeno.branding.utils.gone
import com.raldeno.branding.utils.visible
import com.raldeno.common.extensions.navigateTo
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.data.model.subscriptions.SubscriptionsTopics
import com.raldeno.domain.usecase.subscriptions.SubscriptionsUseCase
import com.raldeno.domainmodels.notifications.NotifyMeSizesData
import com.raldeno.domainmodels.product.VariantSizeAttr
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.core.FFParentFragment
import com.raldeno.farfetchshop.extensions.addDisposable
import com.raldeno.farfetchshop.extensions.getString as getStringResource
import com.raldeno.farfetchshop.features.authentication.SignInSheetFragment
import com.raldeno.farfetchshop.features.home.MainActivity
import com.raldeno.farfetchshop.features.notifyme.NotifyMeSelectSizeSheetFragment
import com.raldeno.farfetchshop.features.product.uimodel.NotifyMeSizeSelectedUIModel
import com.raldeno.farfetchshop.utils.DeviceUtils
import com.raldeno.farfetchshop.utils.DeviceUtils.verifyPushNotificationsPermissions
import com.raldeno.toolkit.rx.RxResult
import com.google.android.material.materialswitch.MaterialSwitch

class ProductNotificationFragment : FFParentFragment<ProductNotificationPresenter>(), FFBaseCallback {

    private lateinit var screenContentLayout: LinearLayout
    private lateinit var productImageView: ImageView
    private lateinit var designerTextView: TextView
    private lateinit var descriptionTextView: TextView
    private lateinit var emailToggle: MaterialSwitch
    private lateinit var pushToggle: MaterialSwitch
    private lateinit var generalToggle: MaterialSwitch
    private lateinit var sizePicker: FFbPicker
    private lateinit var firstTitle: TextView
    private lateinit var secondTitle: TextView
    private lateinit var subscriptionsAlert: TextView
    /**
     * Copied from the navigation arguments in onViewCreated. When true, the general-toggle section
     * stays hidden and onSubscriptionsLoaded leaves its visibility alone.
     */
    private var fromBagUnavailableVariant = false

    private val navArgs: ProductNotificationFragmentArgs by navArgs()

    override fun getResourceLayout(): Int = R.layout.fragment_product_notifications

    override fun onStart() {
        super.onStart()

        (activity as MainActivity).setBottomBarVisibility(navArgs.showBottomBar)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val productNotification = navArgs.productNotification
        // The presenter must get the navigation model before productNotification, imageList,
        // preselectedSize and the other reads below.
        dataSource.setDataToPresenter(productNotification)

        val productNotificationDomainModel = dataSource.productNotification
        emailToggle =
            view.findViewById(R.id.subscriptions_toggles_email_toggle)
        pushToggle =
            view.findViewById(R.id.subscriptions_toggles_push_toggle)
        generalToggle =
            view.findViewById(R.id.subscriptions_toggles_general_toggle)

        // Returning true consumes every touch, so the switch never flips itself. On ACTION_UP the
        // handler decides whether isChecked changes, and it reads isChecked as the state before
        // the tap.
        emailToggle.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                onEmailToggleClicked()
            }
            true
        }

        pushToggle.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                onPushToggleClicked()
            }
            true
        }

        generalToggle.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                generalToggleInteractions()
            }
            true
        }

        screenContentLayout = view.findViewById(R.id.screen_content)

        productImageView =
            view.findViewById(R.id.notification_frag_product_image)
        designerTextView =
            view.findViewById(R.id.notification_frag_designer_text)
        descriptionTextView =
            view.findViewById(R.id.notification_frag_description_text)
        designerTextView.text = dataSource.productNotification.brand
        descriptionTextView.text = dataSource.productNotification.description

        val image = dataSource.imageList
        imageLoader.load(image).into(productImageView)

        sizePicker = view.findViewById(R.id.notification_frag_select_size_picker)
        sizePicker.setTextColor(com.raldeno.branding.R.color.brand1)

        firstTitle = view.findViewById(R.id.subscriptions_toggles_first_title)
        secondTitle = view.findViewById(R.id.subscriptions_toggles_second_title)
        subscriptionsAlert = view.findViewById(R.id.subscriptions_toggles_alert)

        when {
            // With exactly one variant, that size is chosen up front, so taps skip the size
            // selector. A selectedSizeIndex of -1 means no size is chosen yet.
            productNotificationDomainModel.variantSizesAttr.size == 1 -> {
                dataSource.selectedSizeIndex = 0
            }
        }

        when {
            // One-size products hide the picker and never open the size sheet from it.
            productNotificationDomainModel.isOneSize -> sizePicker.gone()
            else -> {
                val variantSizesAttr = productNotificationDomainModel.variantSizesAttr
                sizePicker.setOnClickListener {
                    showSizeSelector(variantSizesAttr)
                }
                sizePicker.setHintText(getStringResource(R.string.product_notification_bag_unavailable_picker_default))
            }
        }

        firstTitle.text = getStringResource(R.string.product_notification_first_title)
        secondTitle.text = getStringResource(R.string.subscriptions_toggles_second_title)
        generalToggle.text = getStringResource(R.string.product_notification_general_toggle)

        fromBagUnavailableVariant = navArgs.fromBagUnavailableVariant

        // The bag-unavailable flow keeps only the alert and the per-size switches visible.
        if (fromBagUnavailableVariant) {
            toolbar.title = getStringResource(R.string.bag_unavailable_items_bottom_sheet_title)
            firstTitle.gone()
            secondTitle.gone()
            generalToggle.gone()
            subscriptionsAlert.visible()
        }

        dataSource.setInitialTrackingInfo()

        // A preselected size goes through the same path as a sheet result. This runs after all
        // views are bound because onSizeSelected updates the switches and the picker.
        val preselectedSize = dataSource.preselectedSize
        if (preselectedSize != null) {
            onSizeSelected(preselectedSize)
        }
    }

    /**
     * Success goes to onSubscriptionsLoaded, failure to the presenter's full-screen error handler.
     * removeError, onResume, onHiddenChanged and the sign-in result all call this.
     */
    private fun loadSubscriptions() {
        dataSource.loadSubscriptions()
            .uiSubscribe(::onSubscriptionsLoaded, dataSource::onFullScreenError)
            .addDisposable(this)
    }

    private fun onEmailToggleClicked() {
        // A signed-out user gets the sign-in sheet, and its result triggers a reload. No pending
        // topic is stored, so the email tap is not replayed after sign-in.
        if (!dataSource.isUserLoggedIn()) {
            val signInSheetFragment = SignInSheetFragment.newInstance()
            signInSheetFragment.setOnResultListener { loadSubscriptions() }
            signInSheetFragment.show(parentFragmentManager, "SignInSheetFragment")
        } else {
            if (dataSource.selectedSizeIndex == -1) {
                // The email topic waits in pendingTopic. onSizeSelected does not replay it; the
                // next onSubscriptionsLoaded does.
                pendingTopic = SubscriptionsTopics.BACK_IN_STOCK_EMAIL
                showSizeSelector(dataSource.productNotification.variantSizesAttr)
            } else {
                pendingTopic = null
                // The switch still shows the pre-tap state, so unchecked means subscribe and
                // checked means unsubscribe.
                toggleNotification(
                    SubscriptionsTopics.BACK_IN_STOCK_EMAIL,
                    emailToggle,
                    emailToggle.isChecked
                )
            }
        }
    }

    private fun generalToggleInteractions() {
        val channelIds = listOf(
            "STOCK_UPDATES_CHANNEL_ID",
            "ORDER_UPDATES_CHANNEL_ID",
            "RALDENO_ID",
        )
        // The first callback opens the notifications screen, and the second flips the general
        // switch and sends the request.
        verifyPushNotificationsPermissions(
            requireContext(),
            channelIds,
            ::openMeNotificationsFragment,
            {
                val generalToggleTopics = mDataSource.generalToggleTopics
                val toggle = generalToggle
                val isChecked = toggle.isChecked
                // The switch is flipped at once. Success sets the same flipped value, and failure
                // restores the old value and shows the retry snackbar.
                toggle.isChecked = !isChecked
                (if (!isChecked) {
                    dataSource.subscribeToTopics(generalToggleTopics)
                } else {
                    dataSource.unsubscribeTopics(generalToggleTopics)
                }).uiSubscribe(
                    { toggle.isChecked = !isChecked },
                    {
                        toggle.isChecked = isChecked
                        showSnackBar(R.string.generic_please_try_again_error, 1)
                    }
                ).addDisposable(this)
            }
        )

        // Tracks the switch as it stands when verifyPushNotificationsPermissions returns, which
        // may or may not include the flip above.
        mDataSource.trackTapGeneralNotification(generalToggle.isChecked)
    }

    /**
     * A null model only shows the error snackbar and leaves the selected index unchanged.
     * Otherwise the index is stored first, because getSubscriptionsForSelectedSize and the later
     * toggle handlers read it.
     */
    fun onSizeSelected(notifyMeSizeSelectedUIModel: NotifyMeSizeSelectedUIModel?) {

        when (notifyMeSizeSelectedUIModel) {
            null -> {
                showSnackBar(R.string.generic_please_try_again_error, -1)
            }
            else -> {
                dataSource.selectedSizeIndex = notifyMeSizeSelectedUIModel.sizeIndex
                dataSource.trackSelectSize()
                updateToggleStates(dataSource.getSubscriptionsForSelectedSize())
                sizePicker.setHintText(getString(R.string.bag_item_size_text, notifyMeSizeSelectedUIModel.size))
                // Switches the picker text from the brand colour set in onViewCreated to the
                // colour used for a chosen size.
                sizePicker.setTextColor(com.raldeno.branding.R.color.background_black)
            }
        }
    }

    private fun openMeNotificationsFragment() {
        navigateTo(ProductNotificationFragmentDirections.openMeNotifications())
    }

    private fun showSizeSelector(unavailableSizes: List<VariantSizeAttr>) {
        // The starting index is clamped to zero, so -1 (no size chosen) opens the sheet at the
        // first entry, while an index of 2 stays 2.
        val notifyMeSizesData = NotifyMeSizesData(unavailableSizes, dataSource.selectedSizeIndex.coerceAtLeast(0))
        val notifyMeSelectSizeSheetFragment =
            NotifyMeSelectSizeSheetFragment.newInstance(notifyMeSizesData).apply {
                // The sheet result and onSizeSelected are handed to the presenter's
                // isResultSelectSize.
                setOnResultListener { this@ProductNotificationFragment.dataSource.isResultSelectSize(it, ::onSizeSelected) }
                setOnCloseListener {
                    this@ProductNotificationFragment.dataSource.setPickerHasBeenShown()
                }
            }
        notifyMeSelectSizeSheetFragment.show(parentFragmentManager, "NotifyMeSelectSizeSheetFragment")
        // The picker is marked as shown both here, when the sheet opens, and in the close
        // listener.
        dataSource.setPickerHasBeenShown()
        dataSource.trackOpenSizeSelector()
    }

    /**
     * Compared with the request code in onActivityResult.
     */
    private val permissionRequestCode = 111
    /**
     * Registered in onAttach, so it exists before any push tap can launch it.
     */
    private lateinit var permissionLauncher: ActivityResultLauncher<String>

    // Topic whose toggle action is resumed once the subscriptions are reloaded
    private var pendingTopic: SubscriptionsTopics? = null
    /**
     * Without a size, the push topic is stored and the selector opens. If launchPermissionDialog
     * returns true, the topic stays pending for the launcher callback in onAttach. Otherwise the
     * channels are created and the system-settings check decides between forcing the switch off
     * and sending the request.
     */
    private fun onPushToggleClicked() {
        if (dataSource.selectedSizeIndex == -1) {
            pendingTopic = SubscriptionsTopics.BACK_IN_STOCK_PUSH
            showSizeSelector(dataSource.productNotification.variantSizesAttr)
        } else {
            when {
                DeviceUtils.launchPermissionDialog(
                    this@ProductNotificationFragment.requireActivity(),
                    permissionLauncher
                ) -> {
                    pendingTopic = SubscriptionsTopics.BACK_IN_STOCK_PUSH
                }
                else -> {
                    DeviceUtils.createNotificationChannelsAndShouldWait()
                    if (DeviceUtils.needsToOpenSystemPreferences(
                            dataSource.getNotificationSystemId(SubscriptionsTopics.BACK_IN_STOCK_PUSH), true
                        )
                    ) {
                        pendingTopic = null
                        // The switch is forced off and no request is sent while the system
                        // settings block push for this topic.
                        pushToggle.isChecked = false
                        return@onPushToggleClicked
                    } else {
                        pendingTopic = null
                        toggleNotification(
                            SubscriptionsTopics.BACK_IN_STOCK_PUSH,
                            pushToggle,
                            pushToggle.isChecked
                        )
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // registerForActivityResult must be called before the fragment is created, and onAttach
        // meets that. Only a grant replays the pending topic. A denial leaves it stored, and
        // onResume clears it if notifications are disabled.
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted) {
                // The local copy allows a smart cast, since the field is a mutable var that the
                // toggle calls can change.
                val pendingTopic = pendingTopic
                if (pendingTopic != null) {
                    toggleNotification(pendingTopic, pushToggle, pushToggle.isChecked)
                    this.pendingTopic = null
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Push is marked pending only when the system settings no longer block it, so the reload
        // in onResume can replay the push tap.
        if (requestCode == permissionRequestCode) {
            if (!DeviceUtils.needsToOpenSystemPreferences(dataSource.getNotificationSystemId(SubscriptionsTopics.BACK_IN_STOCK_PUSH), false)) {
                pendingTopic = SubscriptionsTopics.BACK_IN_STOCK_PUSH
            }
        }
    }

    /**
     * SUCCESS and ERROR are handled alike: the tap is tracked and the switch is re-read from the
     * presenter. The leading loading item and any other status are ignored.
     */
    private fun toggleNotification(
        topic: SubscriptionsTopics,
        materialSwitchToEnable: MaterialSwitch,
        wasChecked: Boolean
    ) {
        (
            when (wasChecked) {
                false -> dataSource.subscribeToBackInStock(topic)
                true -> dataSource.unsubscribeFromBackInStock(topic)
            }
            ).compose(applyTransformationAndBind<Boolean>())
                .startWithItem(RxResult.loading())
                .subscribe { result ->
                    when (result.status) {
                        RxResult.Status.SUCCESS, RxResult.Status.ERROR -> {
                            // Any topic on the push platform is tracked as push, and every other
                            // topic is tracked as email.
                            if (topic.platform == SubscriptionsTopics.BACK_IN_STOCK_PUSH.platform) {
                                // Records the intended new state, !wasChecked, even when the call
                                // ended in ERROR.
                                dataSource.trackTapPushNotification(!wasChecked)
                            } else {
                                dataSource.trackTapEmailNotification(!wasChecked)
                            }
                            updateToggleState(topic, materialSwitchToEnable, wasChecked)
                        }
                        else -> Unit
                    }
                }.addDisposable(this)
    }

    /**
     * The switch follows the presenter's subscription list for the selected size, not the call
     * result. If the state did not change, the snackbar shows. For example, wasChecked false and a
     * failed subscribe leave the topic missing, so isSubscribed is false, equals wasChecked, and
     * the snackbar shows.
     */
    private fun updateToggleState(topic: SubscriptionsTopics, toggle: CompoundButton?, wasChecked: Boolean) {
        val isSubscribed = dataSource.getSubscriptionsForSelectedSize().any { it.topic == topic }
        toggle?.isChecked = isSubscribed
        if (wasChecked == isSubscribed) {
            showSnackBar(R.string.generic_please_try_again_error, 1)
        }
    }

    override fun removeError() {
        super.removeError()
        loadSubscriptions()
    }

    private fun updateToggleStates(subscriptions: List<SubscriptionsUseCase.TopicWithSpecification>) {
        val isEmailUnlocked = subscriptions.any {
            it.topic == SubscriptionsTopics.BACK_IN_STOCK_EMAIL
        }
        emailToggle.isChecked = isEmailUnlocked

        // Push counts as on only when the topic is subscribed and the system settings do not block
        // it. A stored push subscription with blocked system notifications shows as off.
        val isPushUnlocked = subscriptions.any { it.topic == SubscriptionsTopics.BACK_IN_STOCK_PUSH }
        val shouldNPushEnabled = !DeviceUtils.needsToOpenSystemPreferences(
            dataSource.getNotificationSystemId(SubscriptionsTopics.BACK_IN_STOCK_PUSH),
            false
        )

        if (!shouldNPushEnabled) {
            if (isPushUnlocked) {
                pushToggle.isChecked = false
            }
        }
        // This assignment alone sets the final push state, whatever the block above did.
        pushToggle.isChecked = isPushUnlocked && shouldNPushEnabled
    }

    private fun onSubscriptionsLoaded(subscriptions: List<SubscriptionsUseCase.TopicWithSpecification>) {
        // The bag-unavailable flow skips this, so the general section stays hidden from
        // onViewCreated.
        if (!fromBagUnavailableVariant) {
            val topics = mDataSource.generalToggleTopics
            // True if any general topic appears in the loaded list. The general switch is offered,
            // unchecked, only to a signed-in user with none of them.
            val subsEnabled = topics.any { topic -> subscriptions.any { topic == it.topic } }

            if (!subsEnabled && mDataSource.isUserLoggedIn()) {
                secondTitle.visible()
                generalToggle.visible()
                generalToggle.isChecked = false
            } else {
                secondTitle.gone()
                generalToggle.gone()
            }
        }
        updateToggleStates(subscriptions)
        // Replays the stored tap after the switches are refreshed, so the handler reads the
        // current subscription state as wasChecked. If a size is chosen, the handler clears
        // pendingTopic before toggling; if none is chosen, it stores the topic again and reopens
        // the selector.
        when {
            pendingTopic == SubscriptionsTopics.BACK_IN_STOCK_PUSH -> {
                onPushToggleClicked()
            }
            pendingTopic == SubscriptionsTopics.BACK_IN_STOCK_EMAIL -> {
                onEmailToggleClicked()
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // With notifications disabled (checked with a null channel), any stored tap, email or
            // push, is dropped before the reload so it is not replayed.
            if (!DeviceUtils.isNotificationChannelEnabled(context, null)) {
                pendingTopic = null
            }
            loadSubscriptions()
        }
    }

    override fun onResume() {
        super.onResume()
        // Same check as onHiddenChanged. Returning from system settings or the permission dialog
        // lands here, and a still-enabled state lets the reload replay the stored tap.
        if (!DeviceUtils.isNotificationChannelEnabled(context, null)) {
            pendingTopic = null
        }
        loadSubscriptions()
    }
}
