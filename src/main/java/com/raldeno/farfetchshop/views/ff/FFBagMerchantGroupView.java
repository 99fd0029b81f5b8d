/*
 * Renders one merchant's section of the shopping bag: a header label, country flag, estimated
 * shipping text, optional taxes and duties label, and a container holding the item views. setup
 * reads everything from a MerchantGroup; if the group carries a merchant-name string resource the
 * header becomes a bold shipping-origin label, otherwise it names the item count and the merchant
 * country taken from the merchant list. Later, updateMerchantGroup, onBagItemRemoved and
 * updateNumberOfBagItems rewrite only the header, while the shipping text depends on two fields
 * that updateShippingLabel combines.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.graphics.Typeface;
import androidx.core.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.models.MerchantGroup;
import com.raldeno.common.Constants;
import com.raldeno.farfetchshop.utils.FlagUtils;
import com.raldeno.farfetchshop.utils.PriceUtils;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.sdk.models.checkout.BagItem;
import com.raldeno.sdk.models.merchants.Merchant;

public class FFBagMerchantGroupView extends LinearLayout {

    private LinearLayout itemsContainer;
    private TextView boutiqueNameView;
    private ImageView countryFlag;
    private TextView taxesDutiesView;
    private FFFontTextView estimatedShippingView;
    /**
     * flatRateShipping and estimatedShippingText are kept separately so either setter can call
     * updateShippingLabel and get the combined result.
     */
    private boolean flatRateShipping = false;
    private String estimatedShippingText = "";
    private MerchantGroup<BagItem> merchantGroup;
    private int quantity = 0;
    /**
     * -1 means the group has no merchant-name resource and the header is built from count and
     * country instead.
     */
    private int merchantNameResId = -1;
    /**
     * Set only in setup's no-resource branch; buildItemsLabel reads it, so setup must run before
     * the count label is rebuilt.
     */
    private String merchantCountryName;

    public FFBagMerchantGroupView(Context context) {
        super(context);
        initView(context);
    }

    public FFBagMerchantGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FFBagMerchantGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setup(MerchantGroup<BagItem> merchantGroup, SparseArray<Merchant> list) {
        quantity = merchantGroup.getQuantityFromMerchant();
        merchantNameResId = merchantGroup.getMerchantNameResourceId();
        this.merchantGroup = merchantGroup;
        // Tagging the view with the merchant id lets a parent find this section with
        // findViewWithTag.
        this.setTag(merchantGroup.getMerchantId());
        if (merchantNameResId != -1) {
            //set label depending on the shipping options the merchant has
            setShippingItemsFromLabel(buildShippingLabel(merchantNameResId));
        } else {
            // SparseArray.get returns null for an id missing from the list, so the merchant must
            // be present for the lookups that follow.
            Merchant merchant = list.get(merchantGroup.getMerchantId());

            merchantCountryName = merchant.getAddress().getCountry().getName();
            // When the locale is China, a tenant-owned merchant gets the ownership text, padded
            // with spaces, appended to its country name.
            if (LocalizationManager.getInstance().isChina() && (merchant.isOwnedByTenant())) {
                merchantCountryName += " " + getContext().getString(R.string.is_owned_by_tenant) + " ";
            }

            // With zero items the header keeps whatever text it had.
            if (quantity > 0) {
                setShippingItemsFromLabel(buildItemsLabel());
            }
        }

        // Flat rate is set before the estimate; both refresh the label, and while flat rate is on
        // the stored estimate is kept but not shown.
        setFlatRateShipping(this.merchantGroup.getFlateRateShipping());
        setEstimatedShippingValue(this.merchantGroup.getEstimatedShippingString(Constants.AppPage.BAG));

        if (!PriceUtils.showTaxesOnSeparatedLabel()) {
            setTaxesDutiesLabel(this.merchantGroup.getTaxesDutiesLabel());
        }

        setCountry(this.merchantGroup.getMerchantCountryId());
    }

    public void setShippingItemsFromLabel(String label) {
        boutiqueNameView.setText(label);
    }

    public void setShippingItemsFromLabel(Spanned label) {
        boutiqueNameView.setText(label);
    }

    public void setMerchantName(int source) {
        boutiqueNameView.setText(source);
    }

    public void setEstimatedShippingValue(String text) {
        estimatedShippingText = text;
        updateShippingLabel();
    }

    public void setTaxesDutiesLabel(int text) {
        // -1 means no label; the view is then left as it was, not hidden.
        if (text != -1) {
            taxesDutiesView.setVisibility(VISIBLE);
            taxesDutiesView.setText(text);
        }
    }

    public void setCountry(int countryId) {
        Integer drawableId = FlagUtils.getFlagNameForCountryId(countryId);
        countryFlag.setImageResource(drawableId);
    }

    public void addBagItemView(FFBagItemView view) {
        if (itemsContainer != null) {
            itemsContainer.addView(view);
        }
    }

    public void removeBagItemView(FFBagItemView view) {
        if (itemsContainer != null) {
            itemsContainer.removeView(view);
        }
    }

    /**
     * Looks up an item view whose tag equals the Integer position, returning null when none
     * matches.
     */
    public FFBagItemView getBagItemView(int position) {
        return (FFBagItemView) itemsContainer.findViewWithTag(position);
    }

    public int getBagItemsCount() {
        if (itemsContainer != null) {
            return itemsContainer.getChildCount();
        }
        return 0;
    }

    public void setFlatRateShipping(boolean flatRateShipping) {
        this.flatRateShipping = flatRateShipping;
        updateShippingLabel();

    }

    public void onBagItemRemoved() {
        // Only count-and-country headers depend on quantity, so a resource-based header is left
        // alone.
        if (merchantNameResId == -1) {
            updateNumberOfBagItems();
        }
    }

    private void updateShippingLabel() {
        if (flatRateShipping) {
            // Flat rate hides the shipping caption and shows a fixed gold fee text instead of the
            // estimate.
            findViewById(R.id.bag_merchant_group_estimated_shipping_label).setVisibility(View.GONE);
            estimatedShippingView.setText(R.string.flat_delivery_fee_label);
            estimatedShippingView.setTextColor(ContextCompat.getColor(getContext(), R.color.ff_gold));
        } else {
            estimatedShippingView.setText(estimatedShippingText);
        }
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ff_bag_merchant_group_view, this, true);

        countryFlag = (ImageView) findViewById(R.id.bag_merchant_group_country_flag);
        boutiqueNameView = (TextView) findViewById(R.id.bag_merchant_group_boutique_name);
        taxesDutiesView = (TextView) findViewById(R.id.bag_merchant_group_taxes_duties_label);
        estimatedShippingView = (FFFontTextView) findViewById(R.id.bag_merchant_group_estimated_shipping_value);
        itemsContainer = (LinearLayout) findViewById(R.id.bag_merchant_group_items);

    }

    private Spanned buildShippingLabel(int localizedStringId) {
        // Any id other than the two expected ones is logged and then treated as international,
        // since only boutique_nacional selects the national text.
        if (localizedStringId != R.string.boutique_nacional
                && localizedStringId != R.string.boutique_internacional) {
            AppLogger.getInstance().log(LogLevel.ERROR, getClass(), "Brazil Merchant Shipping Label ID incorrect! Error!");
        }
        String part1 = getResources().getString(R.string.shipping_origin_group_label) + " ";
        String part2 = getResources().getString(R.string.shipping_raldeno_partner_label) + " ";
        String part3;
        if (localizedStringId == R.string.boutique_nacional) {
            part3 = part2 + getResources().getString(R.string.shipping_national_group_label);
        } else {
            part3 = part2 + getResources().getString(R.string.shipping_international_group_label);
        }

        // Bold covers the partner label plus the national or international suffix; part1 stays
        // regular.
        SpannableString part3FormatBold = new SpannableString(part3);
        part3FormatBold.setSpan(new StyleSpan(Typeface.BOLD), 0, part3FormatBold.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // TextUtils.concat returns a Spanned result when any piece is spanned, which keeps the
        // bold span and makes the cast hold.
        return (Spanned) TextUtils.concat(part1, part3FormatBold);
    }

    public void updateNumberOfBagItems() {
        quantity = merchantGroup.getQuantityFromMerchant();
        if (quantity > 0) {
            setShippingItemsFromLabel(buildItemsLabel());
        }
    }

    private Spanned buildItemsLabel() {
        // getQuantityString picks the plural form for quantity and formats quantity into it; both
        // pieces are wrapped in bold HTML tags and parsed by StringUtils.buildFromHtml.
        String items = "<b>" + getResources().getQuantityString(R.plurals.bag_merchant_items, quantity, quantity) + "</b>";
        String countryName = "<b>" + merchantCountryName + "</b>";
        return StringUtils.buildFromHtml(String.format(getResources().getString(R.string.shipping_option_merchant_group_title_multi_purpose_items), items, countryName));
    }

    public void updateMerchantGroup(MerchantGroup<BagItem> merchantGroup) {
        this.merchantGroup = merchantGroup;
        // Re-reads the resource id so a group that switches header kind is handled by the matching
        // branch.
        merchantNameResId = merchantGroup.getMerchantNameResourceId();
        if (merchantNameResId != -1) {
            setShippingItemsFromLabel(buildShippingLabel(merchantNameResId));
        } else {
            updateNumberOfBagItems();
        }
    }
}
