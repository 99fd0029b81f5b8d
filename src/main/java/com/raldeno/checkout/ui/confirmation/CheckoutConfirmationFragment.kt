/*
 * Shows the order confirmation screen after checkout. onViewCreated binds the views, starts
 * contact loading and sets up the Compose bottom sheet. onActivityCheckoutOrderReady later fills
 * the price summary and the order details from dataSource, then loads shipping data that
 * populateMerchantGroups turns into one MerchantGroupView per merchant. The contactSheetVisible
 * state is written by several asynchronous sources and read by the sheet. Leaving the screen by
 * the button, the toolbar or back always finishes the activity.
 */
package com.raldeno.checkout.ui.confirmation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.raldeno.branding.ds.action.DSButtonPrimary
import com.raldeno.branding.ds.cards.DSFullItemCard
import com.raldeno.branding.ds.compose.priceview.DSPriceViewState
import com.raldeno.branding.ds.dialogs.DSAlertDialog
import com.raldeno.branding.ds.dialogs.DSDialogConfiguration
import com.raldeno.branding.utils.visible
import com.raldeno.branding.widgets.FFbBannerMessage
import com.raldeno.branding.widgets.FFbDetailsSection
import com.raldeno.business.utils.PhoneFormatUtils
import com.raldeno.checkout.R
import com.raldeno.checkout.broadcast.CheckoutBroadcast
import com.raldeno.checkout.data.models.config.LocalizationData
import com.raldeno.checkout.data.models.extensions.getTotalSaleDiscount
import com.raldeno.checkout.ui.base.BaseCheckoutFragment
import com.raldeno.checkout.utils.AnimationUtils
import com.raldeno.checkout.utils.CheckoutCodeGuardsRemoteTogglesHelper
import com.raldeno.checkout.utils.Constants
import com.raldeno.checkout.utils.ConvenienceAlertDialogListener
import com.raldeno.checkout.utils.FFPersistenceHelper
import com.raldeno.checkout.utils.MerchantGroup
import com.raldeno.checkout.utils.PriceUtils
import com.raldeno.checkout.utils.StringUtils
import com.raldeno.checkout.utils.payments.ProductQuantitiesHelper
import com.raldeno.checkout.utils.payments.toFormattedPrice
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.farfetchshop.features.orderDetails.components.viewholders.orderComponents.setOnClickNonReturnableTag
import com.raldeno.paymentsapi.models.payments.PaymentMethod
import com.raldeno.sdk.FFSdk
import com.raldeno.sdk.models.checkout.CheckoutItemDTO
import com.raldeno.sdk.models.products.VariantAttributeDTO.VariantAttributeDTOType
import com.raldeno.sdk.models.promotion.EligiblePromotionDTO
import io.reactivex.rxjava3.schedulers.Schedulers

const val NAVIGATE_TO_ORDERS = 1000

class CheckoutConfirmationFragment :
    BaseCheckoutFragment<CheckoutConfirmationPresenter>(),
    FFBaseCallback {

    // View initialisations
    private lateinit var nonReturnableBanner: FFbBannerMessage
    /**
     * The container that receives one MerchantGroupView per merchant.
     */
    private lateinit var groupContainerTv: LinearLayout
    private lateinit var continueShoppingButton: DSButtonPrimary
    private lateinit var scrollViewContainer: ScrollView
    private lateinit var shippingInfoTv: TextView
    private lateinit var subTotalTv: TextView
    private lateinit var subTotalValueTv: TextView
    private lateinit var shippingValueTv: TextView
    private lateinit var taxesValueTv: TextView
    private lateinit var promotionLabelTv: TextView
    private lateinit var saleLabelTv: TextView
    private lateinit var promotionValueTv: TextView
    private lateinit var saleValueTv: TextView
    private lateinit var creditValueTv: TextView
    private lateinit var taxDutiesTv: TextView
    private lateinit var paymentTv: TextView
    private lateinit var totalPriceValueTv: TextView
    private lateinit var contactMessageTv: TextView
    private lateinit var contactPhoneButton: View
    private lateinit var contactEmailButton: View
    private lateinit var contactUsLabel: TextView
    /**
     * The fragment's root view. It is set in onViewCreated and used for later lookups of views
     * that have no field.
     */
    private lateinit var contentView: View
    private lateinit var sellerDetailsComposeView: ComposeView
    private lateinit var contactUsComposeView: ComposeView
    private lateinit var nonReturnableBottomSheetCompose: ComposeView

    /**
     * Compose state read by SellerDetailsBottomSheet. Writing its value recomposes the sheet, and
     * the last writer to emit decides whether it shows.
     */
    private val contactSheetVisible = mutableStateOf(false)
    private val nonReturnableSheetVisible = mutableStateOf(false)

    override fun getResourceLayout() = R.layout.checkout_order_confirmation_fragment

    override fun registerToEventBus(): Boolean = false

    /**
     * Fills every summary field from dataSource. It reads lateinit views, so it must run after
     * onViewCreated has bound them, or Kotlin throws UninitializedPropertyAccessException.
     */
    override fun onActivityCheckoutOrderReady() {
        val shippingAddressTv = contentView.findViewById<TextView>(R.id.checkout_shipping_address_content_tv)
        val referenceNumberTv = contentView.findViewById<TextView>(R.id.ff_order_reference_tv)
        val referenceNumberLabelTv = contentView.findViewById<TextView>(R.id.ff_order_reference_header_tv)
        val orderConfirmationEmailTv = contentView.findViewById<TextView>(R.id.ff_order_confirmation_email_tv)
        shippingAddressTv.text = dataSource.spannedShippingAddress
        referenceNumberLabelTv.text = getString(R.string.ffcheckout_order_number, dataSource.orderId)
        referenceNumberTv.text = dataSource.orderId
        orderConfirmationEmailTv.text = getString(R.string.ffcheckout_thank_you_for_your_order_bob, dataSource.userEmail)
        shippingInfoTv.text = dataSource.spannedShippingAddress

        // subtotal and promotions
        subTotalTv.text = getString(
            R.string.ffcheckout_cs_subtotal_with_count, ProductQuantitiesHelper.getItemsNumber()
        )
        val subtotal = dataSource.subtotal
        subTotalValueTv.text = formatPrice(subtotal)
        val promotionValue = dataSource.totalDiscount
        // A promotion is shown as a negative amount: a totalDiscount of 20.0 is formatted as
        // -20.0. A zero or negative total hides both the value and its label.
        if (promotionValue > 0) {
            promotionValueTv.text = PriceUtils.getFormattedPriceStringToShow(
                promotionValue.times(-1.0),
                PriceUtils.getCurrencyFormatForCurrentCountry(),
                LocalizationData.getInstance().isJapan(LocalizationData.getInstance().countryCode)
            )
        } else {
            promotionValueTv.visibility = View.GONE
            promotionLabelTv.visibility = View.GONE
        }
        // sale
        val saleValue = dataSource.totalSaleDiscount.times(-1.0)
        // After negation, a sale discount of 15.0 becomes -15.0 and passes this check. Zero leaves
        // the sale views as the layout sets them.
        if (saleValue < 0) {
            saleLabelTv.visible()
            saleValueTv.visible()
            saleValueTv.text = saleValue.toFormattedPrice()
        }
        // shipping
        val shippingFee = dataSource.totalshippingFee
        // A free or zero shipping fee hides the value and its delivery label instead of showing
        // zero.
        if (shippingFee > 0) {
            shippingValueTv.text = formatPrice(shippingFee)
        } else {
            shippingValueTv.visibility = View.GONE
            contentView.findViewById<View>(R.id.checkout_delivery_label).visibility = View.GONE
        }

        // payment method
        val paymentMethod: PaymentMethod? = dataSource.selectedPaymentMethod
        val paymentMethodId: String? = paymentMethod?.id
        dataSource.trackPaymentMethod()
        // The drawable goes on the start side; passing 0 for the other three sides sets no
        // drawable there.
        paymentTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
            dataSource.getPaymentDrawable(paymentMethodId), 0, 0, 0
        )
        paymentTv.text = dataSource.getSpannedPayment(context, paymentMethodId)

        // taxes
        val taxes: Double = dataSource.domesticTaxes
        if (taxes > 0) {
            taxesValueTv.text = formatPrice(taxes)
        } else {
            taxesValueTv.visibility = View.GONE
            contentView.findViewById<View>(R.id.checkout_taxes_label).visibility = View.GONE
        }

        // total
        val installments = dataSource.getInstallmentsString(context)
        // Without installments only the grand total is shown. Otherwise the installments text and
        // the total are joined with a single space.
        if (installments.isEmpty()) {
            totalPriceValueTv.text = formatPrice(dataSource.calculatedGrandTotal)
        } else {
            val installmentAndTotalPrice: String =
                dataSource.getInstallmentsString(context) + " " + formatPrice(dataSource.calculatedGrandTotal)
            totalPriceValueTv.text = installmentAndTotalPrice
        }

        // taxes and duties
        dataSource.taxes?.let { taxes ->
            taxes.second?.let {
                // A productMessageId of -1 means there is no message. Passing it to getString
                // would throw Resources.NotFoundException.
                if (it.productMessageId != -1) {
                    taxDutiesTv.text = resources.getString(it.productMessageId)
                    taxDutiesTv.visibility = View.VISIBLE
                }
            }
        }

        // credits
        if (dataSource.checkoutOrder != null && dataSource.credits > 0) {
            val discountValue = "- ${formatPrice(dataSource.credits)}"
            creditValueTv.text = discountValue
        } else {
            creditValueTv.visibility = View.GONE
            contentView.findViewById<View>(R.id.checkout_credit_label).visibility = View.GONE
        }
        // final sale
        val nonReturnableBannerVisibility: Boolean =
            dataSource.hasNonReturnableItems() && dataSource.isFinalSaleEnabled
        // The banner needs both non-returnable items and the final-sale feature. Only then is its
        // link wired to the leave-app dialog.
        nonReturnableBanner.visibility = if (nonReturnableBannerVisibility) View.VISIBLE else View.GONE

        if (nonReturnableBannerVisibility) {
            nonReturnableBanner.onClickLinkListener = {
                showLeaveAppConfirmationDialog()
            }
        }

        // Sets this persisted flag to true every time the confirmation is populated.
        FFPersistenceHelper.saveBooleanToPersistence(
            requireContext(),
            "persistence:settings:is_google_review_pending",
            true
        )
        // The PCCC section stays hidden unless dataSource asks for it. Its full-returns click
        // opens the customs site.
        if (dataSource.showPCCCNotification()) {
            val prccSection = contentView.findViewById<FFbDetailsSection>(R.id.korean_pccc_notification)
            val prccTitle = getString(R.string.ffcheckout_notification_pccc_title)
            val prccInfo = getString(R.string.ffcheckout_notification_pccc_message)
            val prccFindOutMore = getString(R.string.ffcheckout_notification_pccc_url)
            prccSection.setDetailsSection(
                prccTitle,
                prccInfo,
                prccFindOutMore,
                com.raldeno.branding.R.drawable.ds_icon_box_progress
            )
            prccSection.setClickOnFullReturnsListener {
                openCustomsSite()
            }
            prccSection.visibility = View.VISIBLE
        }

        dataSource.featureCredits {
            nonReturnableSheetVisible.value = it.isNotEmpty()
        }

        if (dataSource != null) {
            // Emitted merchant groups are rendered by populateMerchantGroups. The empty error
            // handler drops failures, so no product list is built in that case.
            addDisposable(
                dataSource.loadShippingOptionsTrackingData()
                    .uiSubscribe(
                        { populateMerchantGroups(it) },
                        {},
                        ::showMainLoading
                    )
            )
        }

        // save the user's last used payment method
        addDisposable(
            dataSource.saveLastUsedPayment()
                .subscribeOn(Schedulers.io())
                .subscribe()
        )

        CheckoutBroadcast.getInstance().redirectAppToOutsideOfBag()
    }

    /**
     * Formats an amount with the current country's currency format, passing whether the country
     * code is Japan.
     */
    private fun formatPrice(price: Double): String {
        return PriceUtils.getFormattedPriceStringToShow(
            price,
            PriceUtils.getCurrencyFormatForCurrentCountry(),
            LocalizationData.getInstance().isJapan(LocalizationData.getInstance().countryCode)
        )
    }

    private fun openCustomsSite() {
        val uri = "https://unipass.customs.go.kr/csp/persIndex.do"
        // The safe call skips opening the browser when no activity callback is attached.
        mActivityCallback?.openBrowser(uri)
    }

    /**
     * Returning true marks back as handled, after finishing the whole checkout activity.
     */
    override fun onBackPress(): Boolean {
        finishCheckout()
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Shows the main loading indicator before any data arrives.
        mActivityCallback.showMainLoading(true)

        // Clearing FLAG_SECURE on the activity window allows screenshots and screen recording of
        // this screen again.
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        contactMessageTv = view.findViewById(R.id.ff_contact_message_tv)
        continueShoppingButton = view.findViewById(R.id.continue_shopping_primary)
        creditValueTv = view.findViewById(R.id.checkout_credit_value)
        contactEmailButton = view.findViewById(R.id.product_details_page_contact_email_button)
        groupContainerTv = view.findViewById(R.id.checkout_order_confirmation_products_details)
        nonReturnableBanner = view.findViewById(R.id.non_returnable_section)
        paymentTv = view.findViewById(R.id.ff_payment_tv)
        contactPhoneButton = view.findViewById(R.id.product_details_page_contact_phone_button)
        promotionLabelTv = view.findViewById(R.id.checkout_promotion_label)
        saleLabelTv = view.findViewById(R.id.checkout_sale_label)
        promotionValueTv = view.findViewById(R.id.checkout_promotion_value)
        saleValueTv = view.findViewById(R.id.checkout_sale_value)
        scrollViewContainer = view.findViewById(R.id.order_confirmation_sv)
        shippingInfoTv = view.findViewById(R.id.checkout_shipping_address_content_tv)
        shippingValueTv = view.findViewById(R.id.checkout_shipping_value)
        subTotalTv = view.findViewById(R.id.checkout_subtotal_label)
        subTotalValueTv = view.findViewById(R.id.checkout_subtotal_value)
        taxDutiesTv = view.findViewById(R.id.tax_and_duties_label)
        taxesValueTv = view.findViewById(R.id.checkout_taxes_value)
        totalPriceValueTv = view.findViewById(R.id.checkout_total_value)
        contactUsLabel = view.findViewById(R.id.contact_us_label)
        nonReturnableBottomSheetCompose = requireView().findViewById(R.id.non_returnable_bottom_sheet_compose)
        // Stored so that onActivityCheckoutOrderReady and populateMerchantGroups can find views
        // without fields.
        contentView = view

        // The sheet's continueShopping action clicks this button, so both paths end in
        // finishCheckout.
        continueShoppingButton.setOnClickListener {
            finishCheckout()
        }

        mCheckoutToolbar.setNavigationOnClickListener {
            finishCheckout()
        }

        // Shows the contact sheet when the loaded contacts list is neither null nor empty. Errors
        // are ignored.
        val disposable =
            dataSource.loadCoreMediaContacts().uiSubscribe(
                { contactSheetVisible.value = !it.contacts.isNullOrEmpty() },
                {},
                ::showMainLoading
            )
        addDisposable(disposable)

        // Read from the bundle built by newInstance; a missing argument or bundle gives false.
        val usedPaybackPoints = arguments?.getBoolean("used_payback_points") ?: false
        dataSource.didUsePaybackPoints = usedPaybackPoints

        // The payback callback and the order-updates stream also write contactSheetVisible.
        // Whichever emits last sets what the sheet shows.
        dataSource.featurePayback { contactSheetVisible.value = it.paybackPoints > 0 }

        dataSource.shouldShowOrderUpdates().uiSubscribe({ contactSheetVisible.value = it }, {})

        val sellerDetailsView: ComposeView = requireView().findViewById(R.id.seller_details_compose_view)
        // Email and phone actions read contactDetails at click time, so they use whatever
        // dataSource holds then.
        sellerDetailsView.setContent {
            SellerDetailsBottomSheet(
                shouldShowBottomSheet = contactSheetVisible,
                continueShopping = { continueShoppingButton.performClick() },
                onEmailClicked = {
                    onEmailClicked(dataSource.contactDetails?.email)
                },
                onPhoneNumberClicked = {
                    onPhoneNumberClicked(dataSource.contactDetails?.telephone)
                }
            )
        }
    }

    /**
     * Builds the product list, one view per merchant group in the given order. It then fades the
     * scroll view in and fills the "what happens next" steps from the order grouping type.
     */
    private fun populateMerchantGroups(merchantGroups: List<MerchantGroup<CheckoutItemDTO>>) {
        val promotionsList = dataSource.promotionsList
        merchantGroups.forEachIndexed { index, merchantGroup ->

            val merchantGroupView = MerchantGroupView(requireActivity())
            merchantGroupView.tag = merchantGroup.merchantId
            val designerIdSet = mutableSetOf<Int>()
            merchantGroup.itemsFromMerchant.forEach {
                designerIdSet.add(it.brandID ?: -1)
            }

            // pre-order groups show the shipping date of their first item, the others the delivery estimate
            val shippingInfo = StringBuilder()
            // If the group has a pre-order item but its first item is not pre-order, shippingInfo
            // stays empty and an empty string is shown.
            if (merchantGroup.itemsFromMerchant.any { it.fulfillmentInfo.isPreOrder }) {
                val firstItem = merchantGroup.itemsFromMerchant.getOrNull(0)
                if (firstItem != null && firstItem.fulfillmentInfo.isPreOrder) {
                    shippingInfo.append(
                        getString(
                            R.string.ffcheckout_to_be_shipped_preorder,
                            StringUtils.getPreOrderDateFormatted(firstItem.fulfillmentInfo.fulfillmentDate)
                        )
                    )
                }
            } else {
                shippingInfo.append(
                    resources.getString(
                        R.string.ffcheckout_delivery_method_estimated_delivery_range,
                        dataSource.getEdd(merchantGroup.merchantId)
                    )
                )
            }
            merchantGroupView.setMerchantShippingCountInfo(shippingInfo.toString())

            merchantGroup.itemsFromMerchant.forEach { item: CheckoutItemDTO ->
                val productItem = DSFullItemCard(requireContext())
                val quantity = item.quantity.toString()
                productItem.setQuantity(
                    resources.getString(
                        R.string.ffcheckout_confirmation_quantity,
                        quantity
                    )
                )
                // Stays empty unless a size description is found. An empty value hides the size
                // row further down.
                var sizeText = ""

                // every size description attribute sets the shown size
                val attributes = item.attributes
                if (attributes != null) {
                    // When there are several size description attributes, each overwrites the
                    // text, so the last one is shown.
                    for (sizeAttribute in attributes) {
                        if (sizeAttribute.type == VariantAttributeDTOType.SIZE_DESCRIPTION) {
                            var variantSize: String? = null
                            var variantScale: String? = null
                            item.attributes?.forEach {
                                when (it.type) {
                                    VariantAttributeDTOType.SIZE -> variantSize = it.value
                                    VariantAttributeDTOType.SCALE -> variantScale = it.value
                                    else -> {
                                        // irrelevant attribute
                                    }
                                }
                            }

                            // A one-size variant needs both SIZE and SCALE to match the one-size
                            // constants. A null description then keeps the previous sizeText. Any
                            // other variant gets the formatted size string, for example "Size M"
                            // from a description of "M".
                            sizeText = if (variantSize == Constants.ONE_SIZE_SIZE_ID && variantScale == Constants.ONE_SIZE_SCALE_ID) {
                                // a one-size variant shows the raw size description
                                sizeAttribute.value ?: sizeText
                            } else {
                                resources.getString(R.string.ffcheckout_confirmation_size, sizeAttribute.value)
                            }
                            productItem.setItemSize(sizeText)
                            productItem.showItemSize(true)
                        }
                    }
                }
                // Loads the item's images with a placeholder while loading. Items without images
                // show only the placeholder.
                if (item.images != null) {
                    mImageLoader.load(item.images!!.images)
                        .placeholder(R.drawable.product_placeholder)
                        .into(productItem.imageView)
                } else {
                    productItem.imageView.setImageResource(R.drawable.product_placeholder)
                }
                // Each card is tagged with its item id, and each group view is tagged with its
                // merchant id.
                productItem.tag = item.id
                productItem.setDesigner(item.brandName)
                productItem.setItemName(item.productName)
                // The non-returnable tag needs both the final-sale feature and a final-sale
                // product. Tapping it sets nonReturnableSheetVisible to true.
                if (dataSource.isFinalSaleEnabled && dataSource.isFinalSaleProduct(item.productId)) {
                    productItem.setNonReturnableTag(getString(R.string.ffcheckout_non_returnable_tag_title))
                    productItem.setOnClickNonReturnableTag {
                        nonReturnableSheetVisible.value = true
                    }
                }

                // Items without a priceSummary get no price view.
                if (item.priceSummary != null) {
                    val currentItemDiscount = item.getTotalSaleDiscount()
                    // The price's discountRate is passed as the original price, with 0.0 when
                    // either the price or the rate is null.
                    val currentItemOriginalPrice = item.price?.discountRate ?: 0.0
                    // Promotions are matched by promotionEvaluationItemId against the order's
                    // promotion list and sorted by dataSource. No detail, no id or no match gives
                    // an empty list.
                    val eligiblePromotions: List<EligiblePromotionDTO> = if (null != item.promotionDetail) {
                        val relevantPromotionsList =
                            promotionsList.find { it.id == item.promotionDetail?.promotionEvaluationItemId }
                                ?.eligiblePromotions
                        if (item.promotionDetail!!.promotionEvaluationItemId != null &&
                            relevantPromotionsList != null
                        ) {
                            dataSource.getSortedPromotionList(relevantPromotionsList)
                        } else {
                            arrayListOf()
                        }
                    } else {
                        listOf()
                    }

                    val priceComponents = dataSource.getPriceComponents(
                        item.priceSummary!!,
                        currentItemDiscount,
                        currentItemOriginalPrice,
                        eligiblePromotions
                    )
                    productItem.setPriceCompose(
                        dsPriceViewState = if (CheckoutCodeGuardsRemoteTogglesHelper.isAutoAppliedPromoEnabled()) {
                            DSPriceViewState.DSPriceSimplificationViewVerticalStart(priceComponents)
                        } else {
                            DSPriceViewState.DSPriceViewVerticalStart(priceComponents)
                        }
                    )
                }

                val itemIsPreOrderItem = dataSource.isPreOrderItem(item)
                if (itemIsPreOrderItem) {
                    productItem.setLabel(getString(R.string.ffcheckout_preorder_label))
                }
                if (sizeText.isEmpty()) productItem.showItemSize(false)
                // Tracks credit eligibility only for items whose price has a creditReward.
                item.price?.creditReward?.let { points ->
                    dataSource.trackHasProductsEligibleCredit(points)
                }

                merchantGroupView.addItemView(productItem)
            }
            // The divider is hidden only on the last group. With three groups, index 2 hides it
            // and indices 0 and 1 show it.
            merchantGroupView.setupDivider(
                index == merchantGroups.size - 1
            )
            groupContainerTv.addView(merchantGroupView)
        }
        // The fade-in starts after every group has been added.
        AnimationUtils.fadeInAnimation(scrollViewContainer).start()

        val orderItemsType = dataSource.orderGroupingType

        val paidReturnsEnabled = dataSource.isPaidReturnsEnabled
        val returnPolicyEnabled = dataSource.isReturnPolicyEnabled

        val orderTypeMessages = OrderTypeMessages(paidReturnsEnabled, returnPolicyEnabled)

        with(contentView) {
            // Safe calls skip step views that are missing from the layout.
            findViewById<TextView>(R.id.what_happens_next_one)?.apply {
                val stepOneMessage = orderTypeMessages.getStepOneMessage(orderItemsType)
                text = getString(stepOneMessage)
            }

            findViewById<TextView>(R.id.what_happens_next_three)?.apply {
                val threeMessage = orderTypeMessages.getStepThreeMessage(orderItemsType)
                text = getString(threeMessage)
            }

            val stepFourView = findViewById<TextView>(R.id.what_happens_next_four)
            if (stepFourView != null) {
                // Only when the return policy is enabled is the step-four string formatted with
                // the return days.
                stepFourView.text = if (dataSource.isReturnPolicyEnabled) {
                    val stepFourMessage = orderTypeMessages.getStepFourMessage(orderItemsType)
                    getString(stepFourMessage, dataSource.returnPolicyReturnDays)
                } else {
                    val stepFourMessage = orderTypeMessages.getStepFourMessage(orderItemsType)
                    getString(stepFourMessage)
                }
            }

            val whatHappensNext = findViewById<View>(R.id.checkout_what_happens_next)
            // The section is made visible after its step texts are set.
            whatHappensNext?.visible()
        }
    }

    /**
     * Asks for confirmation before leaving the app, with OK as the positive button and Cancel as
     * the negative one.
     */
    private fun showLeaveAppConfirmationDialog() {
        val message = getString(R.string.ffcheckout_leaving_app_confirmation)
        val title = getString(R.string.ffcheckout_cancel)
        val okBtn = getString(R.string.ffcheckout_ok)
        val dialogConfiguration = DSDialogConfiguration(
            message = message,
            positiveBtnText = okBtn,
            negativeBtnText = title
        )
        DSAlertDialog
            .newInstance(
                dialogConfig = dialogConfiguration,
                listener = CheckoutConfirmationFragmentShowLeaveAppConfirmationDialogListener(this)
            )
            .show(parentFragmentManager, "DsAlertDialog")
    }

    private fun onPhoneNumberClicked(phoneNumber: String?) {
        dataSource.trackContactUs("main", "phone")
        // A null or empty number falls back to a fixed default number.
        val num = phoneNumber ?: ""
        val finalPhoneNumber = num.ifEmpty {
            "+44(0)2079460000"
        }
        // The number is converted to E.164 using the API country code, or an empty code when none
        // is set. The dialog shows the unconverted number.
        val internationalPhoneNumber = PhoneFormatUtils.formatNumberToE164(
            finalPhoneNumber,
            requireContext(),
            FFSdk.apiCountryCode.orEmpty()
        )
        val message = getString(R.string.ffcheckout_phone_call_confirmation, finalPhoneNumber)
        createConfirmDialog(
            message,
            object : ConvenienceAlertDialogListener() {
                override fun onPositiveButtonClicked() {
                    // ACTION_DIAL opens the dialer with the number filled in; it does not place
                    // the call.
                    val phoneIntent = Intent(Intent.ACTION_DIAL).apply {
                        data = Uri.parse("tel:$internationalPhoneNumber")
                    }
                    activityCallback.startActivity(phoneIntent)
                }
            }
        ).show(parentFragmentManager, "DsAlertDialog")
    }

    private fun onEmailClicked(email: String?) {
        dataSource.trackContactUs("main", "email")

        // A null email is passed as an empty string.
        try {
            activityCallback.startActivity(
                dataSource.createEmailIntent(
                    email ?: ""
                )
            )
        } catch (exception: Exception) { // no app can handle the email intent
            // Offers the web contact page instead. A null URL shows a retry snackbar rather than
            // opening anything.
            val message = getString(R.string.ffcheckout_leaving_app_confirmation)
            createConfirmDialog(
                message,
                object : ConvenienceAlertDialogListener() {
                    override fun onPositiveButtonClicked() {
                        val url = dataSource.getUrlForSection("/contact-us")
                        if (url == null) {
                            showSnackBar(getString(R.string.ffcheckout_generic_please_try_again_error), -1)
                            return
                        }
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(url)
                        activityCallback.startActivity(intent)
                    }
                }
            ).show(parentFragmentManager, "DsAlertDialog")
        }
    }

    /**
     * Builds an OK and Cancel dialog around the message. The caller shows it and supplies the
     * positive action.
     */
    private fun createConfirmDialog(
        message: String,
        listener: ConvenienceAlertDialogListener
    ): DSAlertDialog {
        val title = getString(R.string.ffcheckout_ok)
        val negativeButton = getString(R.string.ffcheckout_cancel)
        val dialogConfiguration = DSDialogConfiguration(
            message = message,
            positiveBtnText = title,
            negativeBtnText = negativeButton
        )
        return DSAlertDialog.newInstance(dialogConfig = dialogConfiguration, listener = listener)
    }

    private fun finishCheckout() {
        mActivityCallback.finishActivity()
    }

    companion object {
        const val TAG = "CheckoutConfirmationFragment"

        /**
         * Stores the payback flag in the arguments under the key that onViewCreated reads.
         */
        fun newInstance(usedPaybackPoints: Boolean = false): Fragment {
            val fragment = CheckoutConfirmationFragment()
            val bundle = Bundle()
            bundle.putBoolean("used_payback_points", usedPaybackPoints)
            fragment.arguments = bundle
            return fragment
        }
    }
}
