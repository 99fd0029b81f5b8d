/*
 * Shows the order confirmation screen for a finished checkout, built from the Payment passed in
 * through newInstance. onViewCreated binds the summary views and wires the buttons.
 * onActivityCheckoutOrderReady later fills those views from the data source and from
 * CheckoutManager's current order, then loads merchant groups in the background and appends one
 * group view per merchant. Continue shopping and back both broadcast that checkout finished and
 * close the activity. The contact buttons ask for confirmation in a dialog before handing a dial
 * or view intent to the activity callback.
 */
package com.raldeno.checkout.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.snackbar.Snackbar;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldeno.checkout.utils.ContactsHelper;
import com.raldeno.checkout.R;
import com.raldeno.checkout.broadcast.CheckoutBroadcast;
import com.raldeno.checkout.data.LocalizationData;
import com.raldeno.checkout.datasources.CheckoutConfirmationDataSource;
import com.raldeno.checkout.fragments.dialogs.FFAlertDialog;
import com.raldeno.checkout.managers.CheckoutManager;
import com.raldeno.checkout.tracking.data.CheckoutDataCollection;
import com.raldeno.checkout.tracking.orderconfirmationview.CheckoutOrderConfirmationViewCollect;
import com.raldeno.checkout.ui.FullItemView;
import com.raldeno.checkout.ui.MerchantGroupView;
import com.raldeno.checkout.utils.ConvenienceAlertDialogListener;
import com.raldeno.checkout.utils.MerchantGroup;
import com.raldeno.checkout.utils.PriceUtils;
import com.raldeno.domain.models.FFPriceTaxesType;
import com.raldeno.checkout.utils.payments.ProductQuantitiesHelper;
import com.raldeno.core.FFActivityCallback;
import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.core.tracking.TrackParam;
import com.raldeno.paymentsapi.models.payments.Payment;
import com.raldeno.sdk.models.checkout.CheckoutItem;
import com.raldeno.sdk.models.products.VariantAttribute;
import com.raldeno.sdk.models.shipping.ShippingOption;
import com.raldeno.toolkit.rx.RxResult;

import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;

public class CheckoutConfirmationFragment extends BaseCheckoutFragment<CheckoutConfirmationDataSource>
		implements FFBaseCallback {

	public static final String TAG = "CheckoutConfirmationFragment";

	/**
	 * These views are bound in onViewCreated and only written to by the helpers that
	 * onActivityCheckoutOrderReady calls; optional rows and tags are only ever switched to visible
	 * here, never hidden again.
	 */
	private RelativeLayout                        promoCodeLine;
	private TextView                              promoCodeValue;
	private View                                  shippingLine;
	private TextView                              shippingLabel;
	private TextView                              shippingValue;
	private TextView                              taxesTag;
	private RelativeLayout                        dutiesLine;
	private TextView                              dutiesValue;
	private TextView subtotalValue;
	private TextView totalValue;
	private TextView  currencyCode;
	private TextView itemsValue;
	private TextView  installmentsTag;
	private LinearLayout                          productsDetailsLayout;
	private TextView paymentTextView;

	protected boolean isShadowVisible() {
		return false;
	}

	/**
	 * Returns false, so this fragment does not register for the event bus.
	 */
	@Override
	public boolean registerToEventBus() {
		return false;
	}

	/**
	 * The payment is stored as a Serializable under "PAYMENT", the same key getPaymentArgument
	 * reads back. Creating the fragment without this factory leaves getArguments() null, and
	 * reading the payment would then throw.
	 */
	public static Fragment newInstance(@NonNull Payment payment) {
		CheckoutConfirmationFragment fragment = new CheckoutConfirmationFragment();
		Bundle args = new Bundle();
		args.putSerializable("PAYMENT", payment);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Binds every view field and attaches the click listeners; the fields must be set here before
	 * the order-ready callback can fill them.
	 */
	@Override
	@CheckoutOrderConfirmationViewCollect("orderConfirmationData")
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		final Button continueShoppingPrimary = (Button) view.findViewById(R.id.continue_shopping_primary);
		final Button continueShoppingSecondary = (Button) view.findViewById(R.id.continue_shopping_secondary);
		View contactPhoneButton = view.findViewById(R.id.product_details_page_contact_phone_button);
		View contactEmailButton = view.findViewById(R.id.product_details_page_contact_email_button);

		paymentTextView = view.findViewById(R.id.payment_text_view);

		productsDetailsLayout = (LinearLayout) view.findViewById(R.id.checkout_order_confirmation_products_details);

		totalValue = (TextView) view.findViewById(R.id.checkout_total_value);
		subtotalValue = (TextView) view.findViewById(R.id.checkout_subtotal_value);
		itemsValue = (TextView) view.findViewById(R.id.checkout_items_value);
		currencyCode = (TextView) view.findViewById(R.id.checkout_currency_code);

		dutiesValue = (TextView) view.findViewById(R.id.checkout_duties_value);
		dutiesLine = (RelativeLayout) view.findViewById(R.id.checkout_duties_line);
		taxesTag = (TextView) view.findViewById(R.id.checkout_taxes_tag);
		installmentsTag = (TextView) view.findViewById(R.id.checkout_installments_tag);

		shippingLine = view.findViewById(R.id.checkout_shipping_line);
		shippingLabel = (TextView) view.findViewById(R.id.checkout_shipping_label);
		shippingValue = (TextView) view.findViewById(R.id.checkout_shipping_value);

		promoCodeValue = (TextView) view.findViewById(R.id.checkout_promo_code_value);
		promoCodeLine = (RelativeLayout) view.findViewById(R.id.checkout_promo_code_line);

		// Both continue-shopping buttons share one handler, so they behave identically.
		View.OnClickListener onClickListener = v -> onContinueShoppingClick(v);
		continueShoppingPrimary.setOnClickListener(onClickListener);
		continueShoppingSecondary.setOnClickListener(onClickListener);

		// The country code is read and upper-cased once, when the view is created, and captured by
		// the phone listener.
		final String countryCode = LocalizationData.getInstance().getCountryCode().toUpperCase(Locale.getDefault());

		contactPhoneButton.setOnClickListener(v -> {
			onContactPhoneClicked(countryCode, v);
		});

		// The email help contact is resolved only after the user accepts the leaving-app dialog. A
		// null contact shows a retry snackbar. Otherwise the contact string is parsed as a URI and
		// opened with ACTION_VIEW.
		contactEmailButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FFAlertDialog.newInstance(null,
						getString(R.string.ffcheckout_leaving_app_confirmation),
						getString(R.string.ffcheckout_ok),
						getString(R.string.ffcheckout_cancel), new ConvenienceAlertDialogListener() {
							@Override
							public void onPositiveButtonClicked() {
								String emailContact = ContactsHelper.getEmailHelpContact(getContext());
								if (emailContact == null) {
									showSnackBar(getString(R.string.ffcheckout_generic_please_try_again_error),
											Snackbar.LENGTH_SHORT);
								} else {
									Intent emailIntent = new Intent(Intent.ACTION_VIEW);
									emailIntent.setData(Uri.parse(emailContact));
									FFActivityCallback activityCallback = getActivityCallback();
									// If the fragment has no activity callback by the time the
									// user confirms, the intent is silently not started.
									if (activityCallback != null) {
										activityCallback.startActivity(emailIntent);
									}
								}
							}
						}).show(getFragmentManager(), "FFAlertDialog");
			}
		});
	}

	/**
	 * Shares its behavior with onBackPress: the finish broadcast is sent before the activity is
	 * closed.
	 */
	private void onContinueShoppingClick(View v) {
		CheckoutBroadcast.getInstance().onCheckoutExperienceFinished();
		mActivityCallback.finishActivity();
	}

	/**
	 * The number is formatted to E.164 before the null check, but it is only used after that check
	 * passes. The dialog shows the raw number, while the dial intent gets the formatted one.
	 * ACTION_DIAL opens the dialer with the number filled in and does not place the call.
	 */
	private void onContactPhoneClicked(String countryCode, View v) {
		String phone = ContactsHelper.getPhoneHelpContact(getContext());
		final String formattedNumberForCall = ContactsHelper.formatNumberToE164(phone, getContext());
		if (phone == null) {
			showSnackBar(getString(R.string.ffcheckout_generic_please_try_again_error),
					Snackbar.LENGTH_SHORT);
		} else {
			FFAlertDialog.newInstance(null,
					getString(R.string.ffcheckout_phone_call_confirmation, phone),
					getString(R.string.ffcheckout_ok),
					getString(R.string.ffcheckout_cancel), new ConvenienceAlertDialogListener() {
						@Override
						public void onPositiveButtonClicked() {
							Intent callIntent = new Intent(Intent.ACTION_DIAL);
							callIntent.setData(Uri.parse("tel:" + formattedNumberForCall));
							FFActivityCallback activityCallback = getActivityCallback();
							if (activityCallback != null) {
								activityCallback.startActivity(callIntent);
							}
						}
					}).show(getFragmentManager(), "FFAlertDialog");
		}
	}

	/**
	 * Returning true marks the back press as consumed after closing the activity.
	 */
	@Override
	public boolean onBackPress() {
		CheckoutBroadcast.getInstance().onCheckoutExperienceFinished();
		mActivityCallback.finishActivity();
		return true;
	}

	/**
	 * Fills the whole summary once the checkout order is available. It reads totals from both
	 * mDataSource and CheckoutManager's order, and needs getView() to be non-null. The
	 * order-confirmation broadcast is sent right after the synchronous fields are set, so it may
	 * fire before the asynchronous merchant groups have been added.
	 */
	@Override
	protected void onActivityCheckoutOrderReady() {

		Payment payment = getPaymentArgument();

		setItemsCount(ProductQuantitiesHelper.getItemsNumber());
		setPrices(mDataSource.getSubtotal());
		updateTaxes(mDataSource.getTaxes());
		updateShipping(mDataSource.getShippingCostsSummary());
		setInstallments(mDataSource.getInstallmentsString(getContext()));
		setPromoCode(mDataSource.getPromoCode());
		setPaymentMethod(payment);

		TextView shippingAddressContent = (TextView) getView().findViewById(R.id.shipping_address_content);
		TextView orderReference = (TextView) getView().findViewById(R.id.order_reference);

		shippingAddressContent.setText(mDataSource.getSpannedShippingAddress());
		orderReference.setText(getString(R.string.ffcheckout_order_reference, mDataSource.getOrderId()));

		loadMerchantGroups();

		// Send order confirmation event
		CheckoutBroadcast.getInstance().onPushOrderConfirmation();
	}

	// Lifecycle overrides below are kept so the order confirmation view aspect can track them
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onHiddenChanged(@TrackParam("hiddenChange") boolean isHidden) {
		super.onHiddenChanged(isHidden);
	}

	@Override
	public int getResourceLayout() {
		return R.layout.checkout_order_confirmation_fragment;
	}

	/**
	 * Broadcasts the in-app confirmation on every resume while an activity callback is attached,
	 * so returning to this screen sends it again.
	 */
	@Override
	public void onResume() {
		super.onResume();

		if (mActivityCallback != null) {
			CheckoutBroadcast.getInstance().onInAppOrderConfirmation();
		}
	}

	/**
	 * Both the icon and the text come from the payment method id. The icon goes in the start
	 * (left) slot, and the zeros mean no drawable on the other sides.
	 */
	@CheckoutOrderConfirmationViewCollect("paymentMethod")
	private void setPaymentMethod(Payment payment) {
		paymentTextView.setCompoundDrawablesWithIntrinsicBounds(mDataSource.getPaymentDrawable(payment.getPaymentMethodId()), 0, 0, 0);
		paymentTextView.setText(mDataSource.getSpannedPayment(getContext(), payment.getPaymentMethodId()));
	}

	private void setItemsCount(String itemsString) {
		itemsValue.setText(itemsString);
	}

	/**
	 * The subtotal comes from the data source, but the total is the order's grand total from
	 * CheckoutManager. The currency code is shown in its own view, and each price is formatted
	 * with the current country's currency format plus the Japan flag.
	 */
	@CheckoutDataCollection(value = "Last Order Total Dimension")
	private void setPrices(double subtotal) {
		currencyCode.setText(CheckoutManager.getInstance().getCheckoutOrder().getCurrency());

		subtotalValue.setText(PriceUtils.getFormattedPriceStringToShow(subtotal,
				PriceUtils.getCurrencyFormatForCurrentCountry(),
				LocalizationData.getInstance().isJapan(LocalizationData.getInstance().getCountryCode())));
		totalValue.setText(PriceUtils.getFormattedPriceStringToShow(CheckoutManager.getInstance().getCheckoutOrder().getGrandTotal(),
				PriceUtils.getCurrencyFormatForCurrentCountry(),
				LocalizationData.getInstance().isJapan(LocalizationData.getInstance().getCountryCode())));
	}

	/**
	 * The first element of the pair is the duties amount and the second is the tax type. A null
	 * pair changes nothing. A type other than NONE shows its message in the tag. An amount of -1
	 * leaves the duties row untouched; for example, (12.5, a non-NONE type) shows both the tag and
	 * a duties row of 12.5. The first element must be non-null, because comparing it with -1
	 * unboxes it.
	 */
	private void updateTaxes(Pair<Double, FFPriceTaxesType> taxes) {
		if (taxes == null) {
			return;
		}

		if (!taxes.second.equals(FFPriceTaxesType.NONE)) {
			taxesTag.setText(getResources().getString(taxes.second.getProductMessageId()));
			taxesTag.setVisibility(View.VISIBLE);
		}

		if (taxes.first != -1) {
			dutiesValue.setText(PriceUtils.getFormattedPriceStringToShow(taxes.first,
					PriceUtils.getCurrencyFormatForCurrentCountry(),
					LocalizationData.getInstance().isJapan(LocalizationData.getInstance().getCountryCode())));
			dutiesLine.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The first element is the cost type and the second is the cost. A null cost leaves the
	 * shipping row unchanged. FLAT_RATE_ORDER changes the label text and applies gold colour and a
	 * medium font to both views, whether or not the cost was set.
	 */
	private void updateShipping(Pair<ShippingOption.ShippingCostType, Double> shipping) {
		if (shipping == null) {
			return;
		}

		if (shipping.second != null) {
			shippingValue.setText(PriceUtils.getFormattedPriceStringToShow(shipping.second,
					PriceUtils.getCurrencyFormatForCurrentCountry(),
					LocalizationData.getInstance().isJapan(LocalizationData.getInstance().getCountryCode())));
			shippingLine.setVisibility(View.VISIBLE);
		}
		if (shipping.first != null && shipping.first.equals(ShippingOption.ShippingCostType.FLAT_RATE_ORDER)) {
			shippingLabel.setText(R.string.ffcheckout_cs_flat_delivery_fee_label);
			shippingLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.ff_gold));
			shippingValue.setTextColor(ContextCompat.getColor(getContext(), R.color.ff_gold));
			Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.ffb_roboto_medium);
			shippingLabel.setTypeface(typeface);
			shippingValue.setTypeface(typeface);
		}

	}

	/**
	 * The string must be non-null; an empty string leaves the installments tag as it was.
	 */
	private void setInstallments(String installments) {
		if (installments.length() > 0) {
			installmentsTag.setText(installments);
			installmentsTag.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The row shows the order's total discount, not the promo code text. It appears only when a
	 * code exists and the discount is above zero, so a code with a discount of 0 stays hidden.
	 */
	private void setPromoCode(String promoCode) {
		if (promoCode != null && CheckoutManager.getInstance().getCheckoutOrder().getTotalDiscount() > 0) {
			promoCodeValue.setText(PriceUtils.getFormattedPriceStringToShow(CheckoutManager.getInstance().getCheckoutOrder().getTotalDiscount(),
					PriceUtils.getCurrencyFormatForCurrentCountry(),
					LocalizationData.getInstance().isJapan(LocalizationData.getInstance().getCountryCode())));
			promoCodeLine.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Does nothing without a data source. Loading runs on the computation scheduler, and the
	 * subscription is handed to addDisposable. Only the success consumer is supplied to subscribe.
	 */
	private void loadMerchantGroups() {
		if (mDataSource != null) {
			addDisposable(mDataSource
					  .loadCheckoutMerchantGroup(getContext())
					  .subscribeOn(Schedulers.computation())
					  .compose(this.applyTransformationAndBind())
					  .subscribe(this::addMerchantGroups));
		}
	}

	/**
	 * Only SUCCESS results are rendered; any other status adds nothing. The data is cast unchecked
	 * to a list of MerchantGroup.
	 */
	private void addMerchantGroups(RxResult result) throws Exception {
		if (result.status == RxResult.Status.SUCCESS) {
			List<MerchantGroup> merchantGroupsList = (List<MerchantGroup>) result.data;
			int position;
			for (MerchantGroup merchantGroup : merchantGroupsList) {
				MerchantGroupView merchantGroupView = createItemsGroupView(merchantGroup, true);
				if (merchantGroup != null) {
					// Each item in a group becomes one FullItemView, tagged with the item id so it
					// can be found by that id.
					for (position = 0; position < merchantGroup.getItemsFromMerchant().size(); position++) {
						CheckoutItem item = (CheckoutItem) merchantGroup.getItemsFromMerchant().get(position);
						FullItemView fullItemView = new FullItemView(this.getContext());
						fullItemView.setTag(item.getId());
						fullItemView.setImage(mGlideRequest, item.getImages());
						fullItemView.setDesigner(item.getBrandName());
						fullItemView.setItemId(Integer.toString(item.getProductId()));
						fullItemView.setQuantity(Integer.toString(item.getQuantity()));
						fullItemView.setPrice(item.getPrice());
						if(item.getAttributes() != null){
							for (VariantAttribute attribute : item.getAttributes()){
								// Only the first SIZE_DESCRIPTION attribute is used as the size;
								// the break skips any later ones.
								if(attribute.getType() == VariantAttribute.VariantAttributeType.SIZE_DESCRIPTION){
									fullItemView.setItemSize(attribute.getValue());
									break;
								}
							}
						}
						merchantGroupView.addItemView(fullItemView);
					}
					// The group view is added to the layout only after all of its item views have
					// been appended.
					productsDetailsLayout.addView(merchantGroupView);
				}
			}
		}
	}

	/**
	 * Reads the key written by newInstance and casts it back to Payment.
	 */
	private Payment getPaymentArgument() {
		return (Payment) (getArguments().getSerializable("PAYMENT"));
	}
}
