/*
 * Shows the shipping choices for the current checkout order and keeps the chosen option per
 * merchant in sync with the server. The data source calls back with grouped options, and the
 * fragment builds either one selectable radio group per merchant or, for by-country data, up to
 * two read-only groups. A user check gathers the checked option from every group and sends the
 * whole list; the following RefreshCheckoutOrderFinishedEvent then confirms that group's id, pops
 * the screen if an exit was waiting, or redraws the cost breakdown. On failure the last checked
 * group is rolled back to its confirmed id. Leaving with unsaved changes saves first and pops only
 * after the refresh succeeds.
 */
package com.raldeno.checkout.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import androidx.annotation.ColorRes;
import androidx.annotation.FontRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.raldeno.checkout.R;
import com.raldeno.checkout.callbacks.ShippingOptionsCallback;
import com.raldeno.checkout.comparators.ShippingOptionComparators;
import com.raldeno.checkout.data.LocalizationData;
import com.raldeno.checkout.datasources.ShippingOptionsDataSource;
import com.raldeno.checkout.events.RefreshCheckoutOrderFinishedEvent;
import com.raldeno.checkout.managers.CheckoutManager;
import com.raldeno.checkout.tracking.deliverymethodview.CheckoutDeliveryMethodViewCollect;
import com.raldeno.checkout.ui.FFShippingOption;
import com.raldeno.checkout.ui.FFShippingOptionView;
import com.raldeno.checkout.ui.FFShippingOptionsGroupView;
import com.raldeno.farfetchshop.FFTypefaceSpan;
import com.raldeno.checkout.utils.PriceUtils;
import com.raldeno.checkout.utils.StringUtils;
import com.raldeno.core.tracking.TrackParam;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.sdk.models.checkout.CheckoutOrderMerchant;
import com.raldeno.sdk.models.merchants.Merchant;
import com.raldeno.sdk.models.shipping.ShippingOption;
import com.raldeno.toolkit.http.RequestError;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Serves both as the check listener of every merchant radio group and as the data source callback,
 * so user changes and server results both arrive here.
 */
public class ShippingOptionsFragment extends BaseCheckoutFragment<ShippingOptionsDataSource>
        implements RadioGroup.OnCheckedChangeListener, ShippingOptionsCallback {

    public static final String TAG = "ShippingOptions";

    private LinearLayout shippingOptionsContainer;

    private LinearLayout breakdownMainLayout;
    private LinearLayout breakdownContent;

    private TextView totalCostText;
    private Button saveAndContinueButton;
    /**
     * One ShippingOption per merchant group in container order; rebuilt from the order's current
     * shipping on each merchant load, replaced whole on each check change, and re-sent when
     * leaving with changes.
     */
    private List<ShippingOption> selectedShippingOptions;
    private TextView flatRateMessageText;

    /**
     * Last server-confirmed checked view id per group, read by restoreCheckedOption; filled at
     * load for the option matching the order and after each successful refresh.
     */
    private final Map<FFShippingOptionsGroupView, Integer> groupCheckedOptions = new HashMap<>();

    /**
     * Set by any check change; while true, back and navigation send selectedShippingOptions and
     * wait for the refresh before popping.
     */
    private Boolean hasSelectionChanged = false;
    private TextView deliveryMessageText = null;
    /**
     * Becomes true once two merchants with an address share a country id; it shows the
     * notification and decides whether duties-included text is hidden.
     */
    private Boolean hasMultipleSameCountry = false;

    /**
     * Tells the refresh handler to pop this fragment after a successful save instead of redrawing
     * the breakdown.
     */
    private boolean pendingSaveAndExit = false;

    /**
     * Group and view id of the most recent user check, kept so the refresh result can confirm or
     * roll back exactly that group.
     */
    private FFShippingOptionsGroupView checkedGroupView;
    private int checkedOptionId;

    public static ShippingOptionsFragment newInstance() {
        return new ShippingOptionsFragment();
    }

    @Override
    public void onHiddenChanged(@TrackParam("hiddenChange") boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public int getResourceLayout() {
        return R.layout.checkout_shipping_options;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds one radio group per merchant key, skipping keys with no known merchant or no checkout
     * order merchant. Loading is hidden before the order check so the spinner stops even when no
     * valid order exists.
     */
    @Override
    @CheckoutDeliveryMethodViewCollect("shippingOptions")
    public void onShippingOptionsByMerchantAvailable(Map<Integer, List<FFShippingOption>> mGroupedShippingOptions) {
        showMainLoading(false);
        if (!CheckoutManager.getInstance().hasValidCheckoutOrder()) {
            return;
        }
        // Clearing the list, the views and the confirmed map together keeps a reload from holding
        // entries for groups that are no longer shown.
        selectedShippingOptions = new ArrayList<>();
        shippingOptionsContainer.removeAllViews();
        groupCheckedOptions.clear();
        Set<Integer> countryIds = new HashSet<>();
        // The option already on the order is found by comparing service and price with this
        // comparator, not by object identity.
        Comparator<FFShippingOption> optionsComparator = ShippingOptionComparators.comparatorByServiceAndPrice();
        for (Map.Entry<Integer, List<FFShippingOption>> option : mGroupedShippingOptions.entrySet()) {
            Merchant merchantGroup = CheckoutManager.getInstance().getMerchants().get(option.getKey());
            if(merchantGroup == null){
                continue;
            }
            CheckoutOrderMerchant checkoutOrderMerchant = CheckoutManager.getInstance().getCheckoutOrderMerchant(merchantGroup.getId());
            if(checkoutOrderMerchant == null){
                continue;
            }
            FFShippingOptionsGroupView ffCustomRadioGroup = new FFShippingOptionsGroupView(getContext());
            // Only merchants with an address join the same-country check and get a flag. With two
            // merchants in country 5, the first adds 5 to the set and the second finds it and sets
            // the flag.
            if(merchantGroup.getAddress() != null){
                if(countryIds.contains(merchantGroup.getAddress().getCountry().getId())){
                    hasMultipleSameCountry = true;
                } else {
                    countryIds.add(merchantGroup.getAddress().getCountry().getId());
                }
                ffCustomRadioGroup.setFlagImage(merchantGroup.getAddress().getCountry().getId());
            }
            // The country part of the title is an empty string when the merchant has no address.
            ffCustomRadioGroup.setGroupTitle(buildGroupTitle(mDataSource.getMerchantTotalItems(option.getKey()),
                    merchantGroup.getAddress() != null ? merchantGroup.getAddress().getCountry().getName() : "",
                    merchantGroup.isOwnedByTenant()));

            ffCustomRadioGroup.setGroupSubTitle(getResources().getString(R.string.ffcheckout_bag_merchant_group_import_duties_included));
            // Duties text stays hidden unless merchants share a country and there is no flat rate,
            // marked by a base value of -1. The flag is read as each group is built, so it
            // reflects only the merchants seen so far.
            boolean hideDutiesIncluded = !hasMultipleSameCountry || mDataSource.getFlatRateBaseValue() != -1.0f;
            for (int iterator = 0; iterator < option.getValue().size(); iterator++) {
                FFShippingOption ffShippingOption = option.getValue().get(iterator);
                FFShippingOptionView ffCustomRadioButton = new FFShippingOptionView(getContext());
                ffCustomRadioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                // The two position flags tell the view whether another option comes before and
                // after it: of three options the first gets false and true, the middle true and
                // true, the last true and false.
                ffCustomRadioButton.setShippingOptionInfo(merchantGroup.getId(), ffShippingOption.getShippingOption().getShippingCostType(), ffShippingOption.getShippingOption().getShippingService(), ffShippingOption.getShippingOption().getPrice(),
                        hideDutiesIncluded, iterator > 0, iterator < option.getValue().size() - 1, ffShippingOption.isEnabled(), ffShippingOption.getReasonType(), ffShippingOption.getReason());
                ffCustomRadioButton.setTag(ffShippingOption);
                ffCustomRadioGroup.addRadioOption(ffCustomRadioButton);
                // A fresh FFShippingOption wraps the merchant's current shipping so the comparator
                // can test it; a match is added to the selection, checked, and stored as the
                // group's confirmed id, the map keeping the last match if several compare equal.
                if (optionsComparator.compare(ffShippingOption, new FFShippingOption(checkoutOrderMerchant.getShipping())) == 0) {
                    selectedShippingOptions.add(ffShippingOption.getShippingOption());
                    ffCustomRadioGroup.setOptionChecked(ffCustomRadioButton.getId());
                    groupCheckedOptions.put(ffCustomRadioGroup, ffCustomRadioButton.getId());
                }
            }
            // The listener is attached only after the preselected option is checked, so that
            // initial check is not reported to this fragment and sends nothing.
            ffCustomRadioGroup.setOnGroupCheckChangeListener(this);
            shippingOptionsContainer.addView(ffCustomRadioGroup);
        }
        if (hasMultipleSameCountry) {
            showMultipleSameCountryNotification();
        }
        // A base value of -1 hides the flat rate label; any other value shows it with the
        // formatted price.
        setFlatRateLabel(mDataSource.getFlatRateBaseValue());
        if (breakdownMainLayout != null) {
            breakdownMainLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds at most two groups, national options keyed by the user's country id and international
     * ones; only the first option of each list gives the price, and radio buttons are hidden, so
     * no check change comes from these groups. The confirmed map and the selection list are left
     * as they were.
     */
    @Override
    @CheckoutDeliveryMethodViewCollect("shippingOptions")
    public void onShippingOptionsByCountryAvailable(Map<Integer, List<FFShippingOption>> mGroupedShippingOptions) {
        showMainLoading(false);
        if (!CheckoutManager.getInstance().hasValidCheckoutOrder()) {
            return;
        }
        if (deliveryMessageText != null) {
            deliveryMessageText.setVisibility(View.GONE);
        }
        shippingOptionsContainer.removeAllViews();
        List<FFShippingOption> nationalOptions = mGroupedShippingOptions.get(LocalizationData.getInstance().getCountryId());
        // International shipping options are grouped under the key 999
        List<FFShippingOption> internationalOptions = mGroupedShippingOptions.get(999);

        // A missing or empty list skips that group entirely.
        if (nationalOptions != null && nationalOptions.size() > 0) {
            FFShippingOptionsGroupView nationalCustomRadioGroup = new FFShippingOptionsGroupView(getContext());
            nationalCustomRadioGroup.setFlagImage(LocalizationData.getInstance().getCountryId());
            nationalCustomRadioGroup.setGroupTitle(StringUtils.buildFromHtml(getResources().getString(R.string.ffcheckout_shipping_origin_group_label)
                    + " <b>" + getResources().getString(R.string.ffcheckout_shipping_raldeno_partner_label)
                    + " " + getResources().getString(R.string.ffcheckout_shipping_national_group_label) + "</b>"));
            FFShippingOptionView customRadioButton = new FFShippingOptionView(getContext());
            ShippingOption shippingOption = nationalOptions.get(0).getShippingOption();
            customRadioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // The boolean passed to the view is false for the national group and true for the
            // international one.
            customRadioButton.setShippingOptionInfoByNationality(shippingOption.getPrice(), false);
            customRadioButton.showRadioButton(false);
            nationalCustomRadioGroup.addRadioOption(customRadioButton);
            shippingOptionsContainer.addView(nationalCustomRadioGroup);
        }
        if (internationalOptions != null && internationalOptions.size() > 0) {
            FFShippingOptionsGroupView internationalCustomRadioGroup = new FFShippingOptionsGroupView(getContext());
            internationalCustomRadioGroup.setFlagImage(999);
            internationalCustomRadioGroup.setGroupTitle(StringUtils.buildFromHtml(getResources().getString(R.string.ffcheckout_shipping_origin_group_label)
                    + " <b>" + getResources().getString(R.string.ffcheckout_shipping_raldeno_partner_label)
                    + " " + getResources().getString(R.string.ffcheckout_shipping_international_group_label) + "</b>"));
            FFShippingOptionView internationalCustomRadioButton = new FFShippingOptionView(getContext());
            ShippingOption shippingOption = internationalOptions.get(0).getShippingOption();
            internationalCustomRadioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            internationalCustomRadioButton.setShippingOptionInfoByNationality(shippingOption.getPrice(), true);
            internationalCustomRadioButton.showRadioButton(false);
            internationalCustomRadioGroup.addRadioOption(internationalCustomRadioButton);
            shippingOptionsContainer.addView(internationalCustomRadioGroup);
        }
        if (breakdownMainLayout != null) {
            breakdownMainLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any data source failure rolls the last user-checked group back to its confirmed id.
     */
    @Override
    public void onFail() {
        restoreCheckedOption();
    }

    /**
     * Retry reloads every option from the data source rather than re-sending the current
     * selection.
     */
    @Override
    public void retryShippingOptionsSelection() {
        mDataSource.getCheckoutShippingOptions(getContext());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view fields stay null if lookup is skipped or an id is absent, which is why later
        // methods check several of them before use.
        if (view == null) {
            return;
        }
        shippingOptionsContainer = view.findViewById(R.id.shipping_options_content);
        breakdownMainLayout = view.findViewById(R.id.breakdown_main_layout);
        breakdownContent = view.findViewById(R.id.breakdown_content);
        totalCostText = view.findViewById(R.id.total_cost_value_text);
        saveAndContinueButton = view.findViewById(R.id.save_and_continue_button);
        deliveryMessageText = view.findViewById(R.id.delivery_message);
        flatRateMessageText = view.findViewById(R.id.checkout_shipping_options_flat_rate_message);
    }

    /**
     * With unsaved changes it sends the selection and does not pop; the pop happens in
     * onEventMainThread once the refresh succeeds, or never if it fails. It returns true on every
     * path, so the back press is always consumed here.
     */
    @Override
    public boolean onBackPress() {
        if (hasSelectionChanged && mDataSource != null) {
            pendingSaveAndExit = true;
            showMainLoading(true);
            mDataSource.setShippingOptions(getContext(), CheckoutManager.getInstance().getCheckoutOrder().getId(),
                    selectedShippingOptions);
        } else {
            super.dismissNotification();
            if (mActivityCallback != null) {
                executeFragOperation(new FragOperation(FragOperation.OP.POP_LAST));
            }
        }
        return true;
    }

    /**
     * Same save-then-pop flow as onBackPress, for the toolbar navigation click.
     */
    @Override
    protected void onNavigationClick() {
        if (hasSelectionChanged && mDataSource != null) {
            pendingSaveAndExit = true;
            showMainLoading(true);
            mDataSource.setShippingOptions(getContext(), CheckoutManager.getInstance().getCheckoutOrder().getId(),
                    selectedShippingOptions);
        } else {
            dismissNotification();
            if (mActivityCallback != null) {
                executeFragOperation(new FragOperation(FragOperation.OP.POP_LAST));
            }
        }
    }

    /**
     * Starts loading options and draws the breakdown at once from the order CheckoutManager
     * already holds. The save button listener is attached even when the order is not valid.
     */
    @Override
    protected void onActivityCheckoutOrderReady() {
        if (mDataSource != null && CheckoutManager.getInstance().hasValidCheckoutOrder()) {
            showMainLoading(true);
            mDataSource.getCheckoutShippingOptions(getContext());
            refreshBreakdown();
        }
        if (saveAndContinueButton != null) {
            saveAndContinueButton.setOnClickListener(this::onSaveAndContinueClick);
        }
    }

    /**
     * Only pops the screen; it sends nothing itself, since each check change was already sent when
     * it happened.
     */
    private void onSaveAndContinueClick(View view) {
        if (getActivityCallback() != null) {
            executeFragOperation(new FragOperation(FragOperation.OP.POP_LAST));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Collects the checked option of every group, not just the changed one, and sends the full
     * list; the group whose checked id equals checkedId is remembered so the refresh result can
     * confirm or restore it.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        showMainLoading(true);
        hasSelectionChanged = true;
        if (shippingOptionsContainer != null && mDataSource != null) {
            List<ShippingOption> shippingOptions = new ArrayList<>();
            for (int iterator = 0; iterator < shippingOptionsContainer.getChildCount(); iterator++) {
                // The cast holds because both load methods add only FFShippingOptionsGroupView
                // children to the container.
                FFShippingOptionsGroupView itemLayout =
                        (FFShippingOptionsGroupView) shippingOptionsContainer.getChildAt(iterator);
                if (itemLayout != null) {
                    ShippingOption shippingOption = itemLayout.getCheckedShippingOption().getShippingOption();
                    // Groups whose checked wrapper holds no ShippingOption are left out of the
                    // list that is sent.
                    if (shippingOption != null) {
                        shippingOptions.add(shippingOption);
                        // -1 from getOptionChecked means nothing is checked in that group, so it
                        // never counts as a match.
                        if (itemLayout.getOptionChecked() != -1 && itemLayout.getOptionChecked() == checkedId) {
                            this.checkedGroupView = itemLayout;
                            this.checkedOptionId = checkedId;
                        }
                    }
                }
            }
            selectedShippingOptions = shippingOptions;
            mDataSource.setShippingOptions(getContext(), CheckoutManager.getInstance().getCheckoutOrder().getId(),
                    shippingOptions);
        }
    }

    /**
     * Handles the order refresh that follows a save and always hides loading first. On success the
     * remembered group and id become the confirmed pair; on failure or a null event the error goes
     * to the data source and that group is rolled back.
     */
    @CheckoutDeliveryMethodViewCollect("shippingOptions")
    public void onEventMainThread(RefreshCheckoutOrderFinishedEvent event) {
        showMainLoading(false);
        if (event != null) {
            if (event.isSuccessful()) {
                groupCheckedOptions.put(this.checkedGroupView, this.checkedOptionId);
                // A waiting exit pops without redrawing the breakdown, since the screen is about
                // to leave.
                if (pendingSaveAndExit) {
                    executeFragOperation(new FragOperation(FragOperation.OP.POP_LAST));
                } else if (CheckoutManager.getInstance().hasValidCheckoutOrder()
                ) {
                    refreshBreakdown();
                }
            } else {
                if (mDataSource != null) {
                    mDataSource.onError(event.getError());
                    restoreCheckedOption();
                }
            }
        } else {
            if (mDataSource != null) {
                mDataSource.onError(new RequestError(RequestError.Type.OTHER, null));
                restoreCheckedOption();
            }
        }
    }

    /**
     * The template takes two arguments, the bolded plural item count and the bolded country name.
     * For 3 items in a country named Italy, the plural for 3 is formatted with 3, both parts get b
     * tags, and in China a bolded tenant suffix is appended after formatting when the merchant is
     * tenant-owned; the result is parsed from HTML.
     */
    private Spanned buildGroupTitle(int totalItems, String countryName, boolean ownedByTenant) {
        String textTemplate = getResources().getString(R.string.ffcheckout_shipping_option_merchant_group_title_multi_purpose_items);
        String totalItemsString = "<b>" + getResources().getQuantityString(R.plurals.ffcheckout_total_items, totalItems, totalItems) + "</b>";
        String countryNameString = "<b>" + countryName + "</b>";
        String ownByTenantString = "";
        if(LocalizationData.getInstance().isChina() && ownedByTenant) {
            ownByTenantString =" <b>" + getString(R.string.ffcheckout_is_owned_by_tenant) + "</b>";
        }
        return StringUtils.buildFromHtml(String.format(textTemplate, totalItemsString, countryNameString)  + ownByTenantString);
    }

    /**
     * Resets only the group from the last user check; other groups keep what they show.
     */
    private void restoreCheckedOption() {
        if(groupCheckedOptions == null || checkedGroupView == null) {
            return;
        }
        // A group with no entry in the map had nothing confirmed, so it goes back to -1, which
        // means nothing checked.
        Integer confirmedId = groupCheckedOptions.get(checkedGroupView);
        // A group with an entry is set back to its confirmed view id.
        int checkedId = confirmedId != null ? confirmedId : -1;
        // The matching child is found by identity, so a group from an earlier load that was
        // removed from the container is not touched.
        for (int iterator = 0; iterator < shippingOptionsContainer.getChildCount(); iterator++) {
            FFShippingOptionsGroupView itemLayout =
                    (FFShippingOptionsGroupView) shippingOptionsContainer.getChildAt(iterator);
            if (itemLayout == this.checkedGroupView) {
                itemLayout.setOptionChecked(checkedId);
            }
        }
    }

    /**
     * Builds a bold, coloured title joined to the plain message by a dash; deliveryMessageText
     * must have been found in onViewCreated before this runs.
     */
    private void showMultipleSameCountryNotification() {
        String titleNotification = getResources().getString(R.string.ffcheckout_shipping_multiple_same_country_title_notification);
        String msgNotification = getResources().getString(R.string.ffcheckout_shipping_multiple_same_country_msg_notification);
        SpannableString titleSpannable = new SpannableString(titleNotification);
        titleSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.ff_gold)), 0, titleNotification.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, titleNotification.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        SpannableString messageSpannable = new SpannableString(msgNotification);

        deliveryMessageText.setText(TextUtils.concat(titleSpannable, " - ", messageSpannable));
        deliveryMessageText.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the text as title, a bar, then the message with the formatted price. The title gets
     * colour, the condensed bold font and 12 dip size, and only the price is bolded.
     */
    @CheckoutDeliveryMethodViewCollect("flatRate")
    private void setFlatRateLabel(@TrackParam("flatRateValue") double flatRateBaseValue) {
        if (flatRateBaseValue != -1.0f) {
            StringBuilder messageText = new StringBuilder();
            String titleText = getString(R.string.ffcheckout_shipping_option_flat_rate_title);
            String priceText = PriceUtils.getFormattedPriceStringToShow(flatRateBaseValue, PriceUtils.getCurrencyFormatForCurrentCountry(), LocalizationData.getInstance().isJapan());
            String priceMessage = String.format(getString(R.string.ffcheckout_shipping_option_flat_rate_message), priceText);
            messageText.append(titleText);
            messageText.append(" | ");
            messageText.append(priceMessage);

            SpannableString messageSpannable = new SpannableString(messageText);

            Typeface gothamFont = ResourcesCompat.getFont(getContext(), com.raldeno.branding.R.font.ffb_polaris_condensed_bold);
            messageSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.ff_gold)), 0, titleText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            messageSpannable.setSpan(new FFTypefaceSpan("", gothamFont), 0, titleText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            messageSpannable.setSpan(new AbsoluteSizeSpan(12, true), 0, titleText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // indexOf returns the first place the price text appears in the built string, and that
            // span is the one bolded.
            messageSpannable.setSpan(new StyleSpan(Typeface.BOLD), messageText.indexOf(priceText), messageText.indexOf(priceText) + priceText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            flatRateMessageText.setText(messageSpannable);
            flatRateMessageText.setVisibility(View.VISIBLE);
        } else {
            flatRateMessageText.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds every row: a header with cost -1 so it shows no price, an optional flat fee row,
     * then national and international rows in Brazil or one row per merchant elsewhere. The order
     * total is written even when the order has no merchants.
     */
    private void refreshBreakdown() {
        if (breakdownContent != null) {
            breakdownContent.removeAllViews();
            List<CheckoutOrderMerchant> checkoutOrderMerchants = CheckoutManager.getInstance().getCheckoutOrder().getCheckoutOrderMerchants();
            if (checkoutOrderMerchants != null && checkoutOrderMerchants.size() > 0) {
                View checkoutOrderBreakdownHeader = createBreakdownRow(
                        getResources().getString(R.string.ffcheckout_shipping_options_breakdown),
                        -1.0f,
                        R.color.ff_black,
                        R.font.ffb_roboto_light);
                if (checkoutOrderBreakdownHeader != null) {
                    breakdownContent.addView(checkoutOrderBreakdownHeader);
                }
                double totalFlatRate = mDataSource.getOrderShippingFlatRateCost();
                // -1 from the data source means the order has no flat delivery fee, so that row is
                // skipped.
                if (totalFlatRate != -1.0f) {
                    View totalFlatRateSubHeader = createBreakdownRow(
                            getResources().getString(R.string.ffcheckout_flat_delivery_fee_label),
                            totalFlatRate,
                            R.color.ff_gold,
                            R.font.ffb_roboto_regular);

                    if (totalFlatRateSubHeader != null) {
                        breakdownContent.addView(totalFlatRateSubHeader);
                    }
                }
                if (LocalizationData.getInstance().isBrazil()) {
                    addNationalAndInternationalRows(checkoutOrderMerchants);
                } else {
                    addMerchantBreakdownRows(checkoutOrderMerchants);
                }
            }
            if (totalCostText != null) {
                String totalCost = PriceUtils
                        .getFormattedPriceStringToShow(CheckoutManager.getInstance().getCheckoutOrder().getTotalShippingFee(),
                                PriceUtils.getCurrencyFormatForCurrentCountry(),
                                LocalizationData.getInstance().isJapan());
                totalCostText.setText(totalCost);
            }
        }
    }

    /**
     * Merchants without shipping, a known merchant or an address get no row. FLAT_RATE_ORDER
     * shipping gets a row only when its price is above zero; other cost types always get one, so a
     * non-flat price of 0 still shows.
     */
    private void addMerchantBreakdownRows(List<CheckoutOrderMerchant> checkoutOrderMerchants) {
        View breakDownItem;
        for (CheckoutOrderMerchant checkoutOrderMerchant : checkoutOrderMerchants) {
            Merchant merchant = CheckoutManager.getInstance().getMerchants().get(checkoutOrderMerchant.getMerchantId());
            if (checkoutOrderMerchant.getShipping() != null && merchant != null && merchant.getAddress() != null) {
                breakDownItem = null;
                if (checkoutOrderMerchant.getShipping().getShippingCostType() == ShippingOption.ShippingCostType.FLAT_RATE_ORDER) {
                    if (checkoutOrderMerchant.getShipping().getPrice() > 0) {
                        breakDownItem = createBreakdownRow(
                                merchant.getAddress().getCountry().getName(),
                                checkoutOrderMerchant.getShipping().getPrice(),
                                R.color.ff_black,
                                R.font.ffb_roboto_light);
                    }
                } else {
                    breakDownItem = createBreakdownRow(
                            merchant.getAddress().getCountry().getName(),
                            checkoutOrderMerchant.getShipping().getPrice(),
                            R.color.ff_black,
                            R.font.ffb_roboto_light);
                }
                if (breakDownItem != null) {
                    breakdownContent.addView(breakDownItem);
                }
            }
        }
    }

    /**
     * Keeps the last national and the last international flat-rate merchant seen until both are
     * set, then ignores the rest. For merchants national A, national B, international C, national
     * D, the rows use B and C.
     */
    private void addNationalAndInternationalRows(List<CheckoutOrderMerchant> checkoutOrderMerchants) {
        CheckoutOrderMerchant nationalMerchant = null;
        CheckoutOrderMerchant internationalMerchant = null;
        for (CheckoutOrderMerchant checkoutOrderMerchant : checkoutOrderMerchants) {
            ShippingOption shipping = checkoutOrderMerchant.getShipping();
            if (shipping != null) {
                if (nationalMerchant == null || internationalMerchant == null) {
                    if (shipping.getShippingCostType() == ShippingOption.ShippingCostType.FLAT_RATE_NATIONAL) {
                        nationalMerchant = checkoutOrderMerchant;
                    } else if (shipping.getShippingCostType() == ShippingOption.ShippingCostType.FLAT_RATE_INTERNATIONAL) {
                        internationalMerchant = checkoutOrderMerchant;
                    }
                }
            }
        }
        if (nationalMerchant != null) {
            View nationalBreakDownItem = createBreakdownRow(
                    getResources().getString(R.string.ffcheckout_shipping_option_breakdown_national),
                    nationalMerchant.getShipping().getPrice(),
                    R.color.ff_black,
                    R.font.ffb_roboto_light);
            if (nationalBreakDownItem != null) {
                breakdownContent.addView(nationalBreakDownItem);
            }
        }
        if (internationalMerchant != null) {
            View internationalBreakDownItem = createBreakdownRow(
                    getResources().getString(R.string.ffcheckout_shipping_option_breakdown_international),
                    internationalMerchant.getShipping().getPrice(),
                    R.color.ff_black,
                    R.font.ffb_roboto_light);
            if (internationalBreakDownItem != null) {
                breakdownContent.addView(internationalBreakDownItem);
            }
        }
    }

    /**
     * Inflates a row without a parent; the colour and font go to both texts. A cost of -1 leaves
     * the price view untouched, which the header row relies on, and the label may be a header or
     * region name, not only a merchant.
     */
    private View createBreakdownRow(String merchantName, double cost, @ColorRes int colorFont, @FontRes int font) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View merchantBreakdownView = inflater.inflate(R.layout.checkout_shipping_option_breakdown_row, null, false);
        if (merchantBreakdownView != null) {
            TextView merchantName_text = merchantBreakdownView.findViewById(R.id.merchant_name_text);
            if (merchantName_text != null) {
                merchantName_text.setTextColor(ContextCompat.getColor(getContext(), colorFont));
                merchantName_text.setTypeface(ResourcesCompat.getFont(getContext(), font));
                merchantName_text.setText(merchantName);
            }
            TextView shipping_option_price = merchantBreakdownView.findViewById(R.id.shipping_option_price);
            if (shipping_option_price != null) {
                if (cost != -1.0f) {
                    String costFormatted = PriceUtils.getFormattedPriceStringToShow(cost,
                            PriceUtils.getCurrencyFormatForCurrentCountry(),
                            LocalizationData.getInstance().isJapan());
                    shipping_option_price.setTextColor(ContextCompat.getColor(getContext(), colorFont));
                    shipping_option_price.setTypeface(ResourcesCompat.getFont(getContext(), font));
                    shipping_option_price.setText(costFormatted);
                }
            }
        }
        return merchantBreakdownView;
    }

}
