/*
 * Drives the checkout screen where the shopper picks a delivery bundle and per-item shipping
 * upgrades, and sees a cost summary. onViewCreated subscribes to the data source's UI update
 * stream. Each emission rebuilds the merchant groups, sorts their options by price, sets each
 * group's shipping and tax text, toggles headers, redraws the bundle chips, creates or refreshes
 * the list adapter and redraws the summary. Loading starts in onEnterAnimFinished, and the loading
 * and error states map to a main loader, skeletons or a full-screen error view. Choosing a bundle
 * or an upgrade shows the summary loader and calls the data source, and on failure the views are
 * restored and a snackbar is shown.
 */
package com.raldeno.checkout.ui.delivery

import android.os.Bundle
import android.text.SpannableString
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.raldeno.branding.ds.action.DSButtonPrimary
import com.raldeno.branding.utils.gone
import com.raldeno.branding.utils.visible
import com.raldeno.branding.widgets.FFbLoadingButton
import com.raldeno.checkout.R
import com.raldeno.checkout.data.models.anonymous.AnonymousMerchantInfo
import com.raldeno.checkout.data.repositories.checkout.CheckoutRepository
import com.raldeno.checkout.ui.base.BaseCheckoutFragment
import com.raldeno.checkout.ui.delivery.models.DeliveryItemOptionsComparator
import com.raldeno.checkout.ui.delivery.models.ItemShippingOption
import com.raldeno.checkout.ui.delivery.new_.PreorderBottomSheetDialogBuilder
import com.raldeno.checkout.ui.delivery.views.OnSelectShippingOptionListener
import com.raldeno.checkout.ui.delivery.views.PreorderPieceClickListener
import com.raldeno.checkout.ui.delivery.views.ShippingOptionsByMerchantAdapter
import com.raldeno.checkout.ui.events.RefreshCheckoutOrderFinishedEvent
import com.raldeno.checkout.utils.CheckoutCodeGuardsRemoteTogglesHelper
import com.raldeno.checkout.utils.DeliveryOptionUtils
import com.raldeno.core.utils.fragments.FragOperation
import com.raldeno.sdk.models.checkout.CheckoutItemDTO
import com.raldeno.sdk.models.merchants.MerchantDTO
import com.raldeno.toolkit.http.RequestError
import com.raldeno.toolkit.rx.RxResult

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Acts as both the preorder-click and the shipping-option-selection listener, and passes itself to
 * ShippingOptionsByMerchantAdapter so that list rows call back here.
 */
class ShippingOptionsFragment :
	BaseCheckoutFragment<ShippingOptionsPresenter>(),
	PreorderPieceClickListener,
	OnSelectShippingOptionListener {

	private lateinit var headerSectionTitle: TextView
	private lateinit var headerSectionWarning: TextView
	private lateinit var itemsSectionTitle: TextView
	private lateinit var shippingBundleContainer: LinearLayout
	private lateinit var shippingOptionsGroupsContentRecyclerView: RecyclerView
	private lateinit var summaryLayout: ConstraintLayout
	private lateinit var breakdownContent: LinearLayout
	private lateinit var totalCostValue: TextView
	private lateinit var totalCostText: TextView
	private lateinit var saveContinueButton: FFbLoadingButton
	private lateinit var shippingOptionsTitleSkeleton: View
	private lateinit var shippingOptionsCountrySkeleton: View
	private lateinit var shippingOptionsProductSkeleton: View
	private lateinit var shippingOptionsSummarySkeleton: View
	private lateinit var errorScreen: View
	/**
	 * Kept apart from the base class disposables so that the UI update subscription made in
	 * onViewCreated ends with the view, in onDestroyView.
	 */
	private var uiUpdatesDisposable: Disposable? = null

	override fun removeError() {
		errorScreen.gone()
	}

	override fun onDestroyView() {
		// Disposed before super so that no later emission touches the lateinit views of a
		// destroyed view; it is reset to null because a recreated view subscribes again.
		uiUpdatesDisposable?.dispose()
		uiUpdatesDisposable = null
		super.onDestroyView()
	}

	override fun getResourceLayout(): Int = R.layout.checkout_shipping_options

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		headerSectionTitle = view.findViewById(R.id.shipping_options_header_section_title)
		headerSectionWarning = view.findViewById(R.id.shipping_options_header_section_warning)
		itemsSectionTitle = view.findViewById(R.id.shipping_options_items_section_title)
		shippingBundleContainer = view.findViewById(R.id.shipping_bundle_container)
		shippingOptionsGroupsContentRecyclerView =
			view.findViewById(R.id.shipping_options_content_recyclerview)
		summaryLayout = view.findViewById(R.id.summary_container)
		breakdownContent = view.findViewById(R.id.breakdown_content)
		totalCostValue = view.findViewById(R.id.total_cost_value_text)
		totalCostText = view.findViewById(R.id.total_cost_text)
		val summaryLoading = view.findViewById<ImageView>(R.id.loading_placeholder_summary)
		saveContinueButton = view.findViewById(R.id.save_and_continue_button)
		shippingOptionsTitleSkeleton = view.findViewById(R.id.shipping_options_title_skeleton)
		shippingOptionsCountrySkeleton = view.findViewById(R.id.shipping_options_country_skeleton)
		shippingOptionsProductSkeleton = view.findViewById(R.id.shipping_options_product_skeleton)
		shippingOptionsSummarySkeleton = view.findViewById(R.id.shipping_options_summary_skeleton)

		saveContinueButton.setOnClickListener {
			// The button does nothing until the payment section is available; otherwise it tracks
			// the action and pops this screen.
			if (dataSource.isPaymentSectionAvailable) {
				dataSource.trackContinueAction()
				onBackPress()
			}
		}

		with(dataSource) {
			setSnackBarAnchorView(summaryLayout)
			// observeOn the main thread is required because the whole doOnNext block writes to
			// views.
			uiUpdatesDisposable = uiUpdatesObserver().observeOn(AndroidSchedulers.mainThread())
				.doOnNext {
					// Runs before groupedDeliveryBundles is read, so the groups used below come
					// from this emission's data.
					dataSource.createMerchantGroupsAndShippingOptions()
					val groupedDeliveryBundles = dataSource.groupedDeliveryBundles
					val merchants = mDataSource.merchants
					// Each group's shippingOptions list is sorted in place with this price
					// comparator, so the adapter later receives the options already ordered.
					val comparator = DeliveryItemOptionsComparator.comparatorByPrice()
					groupedDeliveryBundles.forEach { deliveryShippingGroupInfo ->
						// Products without a brand are grouped under -1
						val brandIds = deliveryShippingGroupInfo.products.map {
							it.product.brandID ?: -1
						}.toSet()
						deliveryShippingGroupInfo.shippingOptions.sortWith(comparator)

						val anonymousFeatureEnabled =
							CheckoutCodeGuardsRemoteTogglesHelper.isAnonymousEnabled
						val anonymousPrepurchaseFeatureEnabled =
							CheckoutCodeGuardsRemoteTogglesHelper.isAnonymousPrePurchaseEnabled
						// Any state other than DISABLED counts as available, and the check uses
						// this group's brand ids plus its single merchant.
						val anonymousOptionBrandMerchantAvailable =
							CheckoutCodeGuardsRemoteTogglesHelper.isAnonymousBrandMerchantDisabled(
								brandIds,
								setOf(
									AnonymousMerchantInfo(
										deliveryShippingGroupInfo.merchantId,
										deliveryShippingGroupInfo.merchantName
									)
								)
							) != CheckoutCodeGuardsRemoteTogglesHelper.AnonymousMerchantState.DISABLED

						// With the anonymous feature on and either pre-purchase or brand/merchant
						// availability, the text is the tax label alone; otherwise it is the
						// shipping string with the merchant's country name and the tax label. In
						// both branches the text becomes null when the merchant is not found, and
						// in the second branch also when the address, country or name is null.
						if (anonymousFeatureEnabled && (anonymousPrepurchaseFeatureEnabled || anonymousOptionBrandMerchantAvailable)) {
							val merchant: MerchantDTO? = merchants.get(deliveryShippingGroupInfo.merchantId)
							deliveryShippingGroupInfo.shippingTextSpanned =
								merchant?.let {
									SpannableString(
										getString(
											dataSource.getResourceIdForTaxes(
												dataSource.priceTagsByMerchant.get(merchant.id)?.toMutableList()
													?: emptyList(),
												merchant.address.country.id
											)
										)
									)
								}
						} else {
							deliveryShippingGroupInfo.shippingTextSpanned =
								merchants.get(deliveryShippingGroupInfo.merchantId)?.let { merchant ->
									merchant.address?.country?.name?.let {
										SpannableString(
											getString(
												R.string.ffcheckout_order_completed_shipping,
												it,
												getString(
													dataSource.getResourceIdForTaxes(
														dataSource.priceTagsByMerchant.get(merchant.id)?.toMutableList()
															?: emptyList(),
														merchant.address.country.id
													)
												)
											)
										)
									}
								}
						}
					}

					// The title is only ever made visible here, never hidden, so once shown it
					// stays shown for later emissions.
					if (dataSource.hasOneOrMoreUpgrades() || dataSource.hasMultipleDeliveryBundles() || dataSource.hasPreOrderItems()) {
						headerSectionTitle.text =
							getString(R.string.ffcheckout_delivery_options_label)
						headerSectionTitle.visible()
					}

					// The warning needs both conditions; multiple bundles with a single item hides
					// it.
					if (dataSource.hasMultipleDeliveryBundles() && dataSource.hasMultipleItems()) {
						headerSectionWarning.visible()
					} else {
						headerSectionWarning.gone()
					}

					renderDeliveryBundles()

					// && binds tighter than ||, so the title is hidden when there is one bundle
					// with upgrades, or whenever bundles are grouped, whatever the other flags
					// are.
					if (dataSource.hasOneDeliveryBundle() && dataSource.hasOneOrMoreUpgrades() || mDataSource.shouldGroupBundles()) {
						itemsSectionTitle.gone()
					} else if (dataSource.hasPreOrderItems() && dataSource.hasOneDeliveryBundle()) {
						itemsSectionTitle.gone()
					} else if (dataSource.hasOneOrMoreUpgrades()) {
						itemsSectionTitle.text = getString(R.string.ffcheckout_delivery_options_upgrade_shipping_text)
						itemsSectionTitle.visible()
					} else {
						itemsSectionTitle.visible()
					}
					// The adapter is built once, on the first emission; later emissions reuse it
					// through refreshAdapter, which keeps the same layout manager and scroll
					// position.
					if (shippingOptionsGroupsContentRecyclerView.adapter == null) {
						val shippingGroupList =
							dataSource.shippingGroupList
						val showUpgradeSectionHeader =
							dataSource.hasMultipleDeliveryBundles() && dataSource.hasMultipleItems()

						val linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
						val shippingOptionsAdapterByMerchant = ShippingOptionsByMerchantAdapter(
							shippingGroupList,
							mImageLoader,
							showUpgradeSectionHeader,
							this@ShippingOptionsFragment,
							mDataSource.shouldGroupBundles(),
						)
						shippingOptionsGroupsContentRecyclerView.layoutManager = linearLayoutManager
						shippingOptionsGroupsContentRecyclerView.adapter =
							shippingOptionsAdapterByMerchant
					} else {
						refreshAdapter()
					}

					// The summary is redrawn before the skeletons are hidden, so the revealed
					// totals already show this emission's values.
					dataSource.updateTrackData()
					updateSummary()
					hideSkeletons()
				}.subscribe()
		}
	}

	/**
	 * The error text is ignored; only the shared error view is shown.
	 */
	override fun showError(error: String?) {
		errorScreen.visible()
	}

	override fun setupErrorView() {

		// The view is inflated without a parent, so its layout params are built here with a top
		// margin equal to the theme's action bar height, leaving the toolbar uncovered. If the
		// theme is null, the view keeps its default params.
		errorScreen =
			LayoutInflater.from(requireContext()).inflate(R.layout.checkout_default_error_view, null)
		errorScreen.gone()
		val value = TypedValue()
		context?.theme?.let { theme ->
			theme.resolveAttribute(androidx.appcompat.R.attr.actionBarSize, value, true)

			// Converts the resolved dimension to pixels; for example, 56dp at a density of 2.0
			// gives 112px.
			val actionBarHeight = TypedValue.complexToDimensionPixelSize(value.data, resources.displayMetrics)
			val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
			params.setMargins(0, actionBarHeight, 0, 0)
			errorScreen.layoutParams = params
		}
		errorScreen.findViewById<DSButtonPrimary>(R.id.error_retry_btn).setOnClickListener {
			// A retry passes showLoading true, so loading shows as skeletons or the summary loader
			// instead of the main loader.
			loadDeliveryBundleOptions(true)
			removeError()
		}
		(view as ViewGroup).addView(errorScreen)
	}

	private fun renderDeliveryBundles() {
		// Chips are shown only when there are several bundles and grouping is off; in that case
		// the bundles are chosen through the list instead.
		if (dataSource.hasOneDeliveryBundle() || mDataSource.shouldGroupBundles()) {
			shippingBundleContainer.gone()
		} else {
			shippingBundleContainer.visible()
			// Old chips are cleared first because this runs on every emission and again after a
			// failed bundle selection; without this the chips would pile up.
			shippingBundleContainer.removeAllViews()
			dataSource.deliveryBundlesList.forEach { deliveryBundleDTO ->
				val chip = View.inflate(context, com.raldeno.branding.R.layout.ffb_checkout_shipping_view, null)
				val textViewHeader: TextView = chip.findViewById(com.raldeno.branding.R.id.shippingOptionHeader)
				val textViewText: TextView = chip.findViewById(com.raldeno.branding.R.id.shippingOptionText)

				val layoutParams = ViewGroup.MarginLayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT
				)
				val sideMargin = resources.getDimension(com.raldeno.branding.R.dimen.spacing_C16).toInt()
				val topMargin = resources.getDimension(com.raldeno.branding.R.dimen.spacing_C12).toInt()
				layoutParams.setMargins(
					sideMargin,
					topMargin,
					sideMargin,
					0
				)
				chip.layoutParams = layoutParams

				textViewHeader.text =
					DeliveryBundlesOptionsHelper.getDisplayNameForBundle(deliveryBundleDTO.name, resources)

				// An exact 0.0 final price shows the free label instead of a formatted amount.
				textViewText.text = if (deliveryBundleDTO.finalPrice == 0.0) {
					getString(R.string.ffcheckout_free_label)
				} else {
					DeliveryOptionUtils.formatPriceOrEmpty(deliveryBundleDTO.finalPrice)
				}

				chip.setOnClickListener {
					// Tapping the chip that is already selected does nothing; the chip's selected
					// state changes only when the chips are redrawn.
					if (!chip.isSelected) {
						showSummaryLoading()
						selectDeliveryBundle(deliveryBundleDTO.id)
					}
				}

				// New chips start unselected, so only the true case needs setting.
				if (deliveryBundleDTO.isSelected) {
					chip.isSelected = true
				}

				shippingBundleContainer.addView(chip)
			}
		}
	}

	/**
	 * The tapped item is not used; the sheet only gets the close and got-it tracking callbacks.
	 */
	override fun onClickPreorder(checkoutItem: CheckoutItemDTO) {
		PreorderBottomSheetDialogBuilder.instance(
			dataSource::trackPreOrderCloseAction,
			dataSource::trackPreOrderGotItAction,
		).show(parentFragmentManager, "FFFullscreenBottomSheetDialog")
	}

	override fun onEnterAnimFinished() {
		// The first load passes showLoading false, so its LOADING state shows the full main
		// loader.
		loadDeliveryBundleOptions(false)
	}

	override fun onActivityCheckoutOrderReady() {
	}

	override fun onNavigationClick() {
		onBackPress()
	}

	private fun loadDeliveryBundleOptions(showLoading: Boolean) {
		// Nothing is requested when the repository holds no valid checkout order.
		if (CheckoutRepository.getInstance().hasValidCheckoutOrder()) {
			// startWithItem emits LOADING first, so the loader appears before the request returns.
			addDisposable(
				dataSource.getCheckoutShippingOptions(showLoading)
					.compose(this@ShippingOptionsFragment.applyTransformationAndBind())
					.startWithItem(RxResult.loading())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe { result ->
						when (result.status) {
							RxResult.Status.ERROR -> {
								dataSource.onFullScreenError(result.requestError)
							}
							RxResult.Status.LOADING -> {
								// A first load shows the main loader; a retry shows the summary
								// loader when bundles are grouped, and the full skeletons
								// otherwise. Any status other than ERROR and LOADING hides the
								// main loader.
								if (!showLoading) {
									showMainLoading(true)
								} else {
									if (mDataSource.shouldGroupBundles()) {
										showSummaryLoading()
									} else {
										showSkeletons()
									}
								}
							}
							else -> showMainLoading(false)
						}
					}
			)
		}
	}

	@Suppress("UNUSED_PARAMETER")
	fun onEventMainThread(event: RefreshCheckoutOrderFinishedEvent?) {
	}

	private fun handleRequestError(error: Throwable?) {
		// Only a 404 RequestError resets the data source values and reloads with the main loader;
		// other errors only get the snackbar and restore steps of the caller.
		if (error is RequestError && error.code == 404) {
			dataSource.resetValues()
			loadDeliveryBundleOptions(false)
		}
	}

	override fun onSelectShippingOption(selectedShippingOption: ItemShippingOption) {
		// Tracking runs before the request, so it is recorded even when the upgrade then fails.
		dataSource.trackSelectedUpgrade(selectedShippingOption)
		dataSource.trackSaleInfo()
		showSummaryLoading()
		// The empty error consumer in subscribe stops the failure from reaching the global Rx
		// handler after doOnError has restored the summary, hidden the skeletons, shown a snackbar
		// and refreshed the adapter back to the data source's current selection.
		addDisposable(
			dataSource.selectUpgrade(
				selectedShippingOption
			)
				.observeOn(AndroidSchedulers.mainThread())
				.doOnError {
					handleRequestError(error = it)
					updateSummary()
					hideSkeletons()
					hideSkeletons()
					showSnackBar(getString(R.string.ffcheckout_generic_please_try_again_error), 1, summaryLayout)
					refreshAdapter()
				}.subscribe({}, {})
		)
	}

	/**
	 * Always reports the back press as handled; the pop happens only when an activity callback is
	 * attached.
	 */
	override fun onBackPress(): Boolean {
		dismissNotification()
		if (mActivityCallback != null) {
			executeFragOperation(FragOperation(FragOperation.OP.POP_LAST))
		}
		return true
	}

	/**
	 * Undoes both showSkeletons and showSummaryLoading, including the button's loading state;
	 * itemsSectionTitle is left for the update handler to decide.
	 */
	private fun hideSkeletons() {
		shippingOptionsTitleSkeleton.gone()
		shippingOptionsCountrySkeleton.gone()
		shippingOptionsProductSkeleton.gone()
		shippingOptionsSummarySkeleton.gone()
		shippingOptionsGroupsContentRecyclerView.visible()
		breakdownContent.visible()
		totalCostText.visible()
		totalCostValue.visible()
		saveContinueButton.disableLoading()
	}

	/**
	 * Only the summary area is swapped for its skeleton, so the option list stays usable while a
	 * selection request runs.
	 */
	private fun showSummaryLoading() {
		shippingOptionsSummarySkeleton.visible()
		breakdownContent.gone()
		totalCostText.gone()
		totalCostValue.gone()
		saveContinueButton.enableLoading()
	}

	/**
	 * The full skeleton set also hides the list and the items title; the summary part is delegated
	 * to showSummaryLoading.
	 */
	private fun showSkeletons() {
		shippingOptionsTitleSkeleton.visible()
		shippingOptionsCountrySkeleton.visible()
		shippingOptionsProductSkeleton.visible()
		showSummaryLoading()
		shippingOptionsGroupsContentRecyclerView.gone()
		itemsSectionTitle.gone()
		saveContinueButton.enableLoading()
	}

	/**
	 * Selecting from a list row goes through the same bundle request as a chip tap, using the
	 * option's bundleId.
	 */
	override fun onSelectBundle(selectedShippingOption: ItemShippingOption) {
		dataSource.trackSelectedUpgrade(selectedShippingOption)
		dataSource.trackSaleInfo()

		showSummaryLoading()
		selectDeliveryBundle(selectedShippingOption.bundleId)
	}

	/**
	 * Relies on the adapter that the update handler created on its first emission, and passes the
	 * same header flag that was used at creation.
	 */
	private fun refreshAdapter() {
		val groupedUpgrades = dataSource.shippingGroupList
		val showUpgradeSectionHeader =
			dataSource.hasMultipleDeliveryBundles() && dataSource.hasMultipleItems()

		with(shippingOptionsGroupsContentRecyclerView.adapter as ShippingOptionsByMerchantAdapter) {
			updateItems(groupedUpgrades, showUpgradeSectionHeader)
		}
	}

	/**
	 * The first row is always the selected bundle. When upgrades exist, a second row named after
	 * the bundle with the upgrade count in brackets shows their summed prices; for example,
	 * upgrades of 5.0 and 7.5 give "(2)" and a formatted 12.5.
	 */
	private fun updateSummary() {
		summaryLayout.visible()
		breakdownContent.visible()
		breakdownContent.removeAllViews()
		var totalUpgradesCost = 0.0
		val currentDeliveryBundle = dataSource.selectedDeliveryBundle

		breakdownContent.addView(
			createBreakdownRow(
				DeliveryBundlesOptionsHelper.getDisplayNameForBundle(
					currentDeliveryBundle.name,
					resources
				),
				if (currentDeliveryBundle.finalPrice == 0.0) {
					getString(R.string.ffcheckout_free_label)
				} else {
					DeliveryOptionUtils.formatPriceOrEmpty(currentDeliveryBundle.finalPrice)
				}
			)
		)

		val lastUpgrades = dataSource.selectedDeliveryUpgrades
		if (lastUpgrades.isNotEmpty()) {
			val deliveryName = DeliveryBundlesOptionsHelper.getDisplayNameForBundle(
				currentDeliveryBundle.name,
				resources
			)
			val quantity = lastUpgrades.size
			lastUpgrades.forEach { upgrade ->
				totalUpgradesCost += upgrade.price
			}

			val nameDeliveryUpgradesText = "$deliveryName" + " ($quantity)"

			breakdownContent.addView(
				if (totalUpgradesCost == -1.0) null else {
					createBreakdownRow(
						nameDeliveryUpgradesText,
						DeliveryOptionUtils.formatPrice(totalUpgradesCost)
					)
				}
			)
		}
		// The total comes from the data source, not from the rows built above.
		totalCostValue.text = dataSource.shippingTotal()
	}

	private fun createBreakdownRow(typeText: String, priceText: String?): View? {
		val inflater = LayoutInflater.from(activity)
		// The row is inflated without a parent, so breakdownContent.addView applies its own
		// default layout params.
		val view = inflater.inflate(R.layout.checkout_shipping_option_breakdown_row, null, false)
		view?.run {
			findViewById<TextView>(R.id.shipping_type)?.apply {
				text = typeText
			}
			findViewById<TextView>(R.id.shipping_option_price)?.apply {
				text = priceText
			}
		}
		return view
	}

	private fun selectDeliveryBundle(deliveryBundleId: String) {
		// On success only the skeletons are hidden; on failure the chips are also redrawn, so a
		// tapped chip returns to the data source's current selection.
		addDisposable(
			dataSource.setDeliveryBundle(deliveryBundleId).observeOn(AndroidSchedulers.mainThread())
				.doOnError {
					handleRequestError(error = it)
					hideSkeletons()
					hideSkeletons()
					showSnackBar(getString(R.string.ffcheckout_generic_please_try_again_error), 1, summaryLayout)
					renderDeliveryBundles()
					refreshAdapter()
				}
				.subscribe({
					hideSkeletons()
				}, {})
		)
	}

	companion object {
		/**
		 * Tag string exposed through the companion object next to newInstance.
		 */
		const val TAG = "ShippingOptions"
		fun newInstance(): ShippingOptionsFragment {
			return ShippingOptionsFragment()
		}
	}
}
