/*
 * Lists a product's sizes for selection. Each row shows the size description and scale, a price
 * only when it differs from the reference price, a one-left stock note, and a note when the
 * preferred merchant is unavailable. A row is priced against the adapter's merchant when that
 * merchant has a quantity entry for the size, and against the size's preferred merchant otherwise.
 * setDuplicates90MD stores the availability map, builds the styled message and redraws all rows.
 * setItemSelected only records the highlighted position, so the caller must refresh rows itself.
 */
package com.raldeno.farfetchshop.views.adapters;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldeno.branding.utils.FontUtils;
import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.managers.CodeGuardsManager;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.models.ProductSize;
import com.raldeno.farfetchshop.models.guards.GuardType;
import com.raldeno.common.Constants;
import com.raldeno.farfetchshop.utils.PriceUtils;
import com.raldeno.farfetchshop.views.adapters.holders.SelectSizesVH;
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFBaseRecyclerAdapter;
import com.raldeno.sdk.models.price.ProductPrice;

import java.text.NumberFormat;
import java.util.HashMap;

public class SelectSizesListAdapter extends FFBaseRecyclerAdapter<SelectSizesVH, ProductSize>
{
    /**
     * Built once per adapter from the current country and reused for every price string.
     */
    private final NumberFormat  currencyFormat  = PriceUtils.getCurrencyFormatForCurrentCountry();
    /**
     * Defaults to 0, so the first row is highlighted until setItemSelected changes it.
     */
    private int                 selectedPosition;
    private final int           merchantId;
    private final double        referencePrice;
    private SpannableString     duplicatesMessage;
    /**
     * Null until setDuplicates90MD is called; until then no row gets the unavailability message.
     */
    private HashMap<Integer, Boolean> merchantAvailabilityMap;
    private final Constants.AppPage appPage;

    public SelectSizesListAdapter(int merchantId, double referencePrice, Constants.AppPage appPage)
    {
        super();
        this.merchantId = merchantId;
        this.referencePrice = referencePrice;
        this.appPage = appPage;
    }

    public void setDuplicates90MD(Context context, HashMap<Integer, Boolean> merchantAvailabilityMap)
    {
        this.merchantAvailabilityMap = merchantAvailabilityMap;
        String label = context.getString(R.string.label_90md);
        // The label is inserted into the message template, then found again with indexOf so only
        // that part is coloured gold and made bold. indexOf finds its first occurrence.
        String message = String.format(context.getString(R.string.duplicates_90md_not_available), label);
        duplicatesMessage = new SpannableString(message);
        duplicatesMessage.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.ff_gold)), message.indexOf(label), message.indexOf(label) + label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        FontUtils.applyMBoldStyle(context, duplicatesMessage, message.indexOf(label), label.length());
        notifyDataSetChanged();
    }

    public void setItemSelected(int selectedPosition)
    {
        this.selectedPosition = selectedPosition;
    }

    @NonNull
    @Override
    public SelectSizesVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bottom_sheet_select_product_size_item, parent, false);
        return new SelectSizesVH(itemView);
    }

    @Override
    protected void viewHolderBinding(SelectSizesVH holder, int position)
    {
        ProductSize productSize = getItem(position);

        if (productSize.getSizeAttr() != null)
        {
            holder.setSizeTextView(productSize.getSizeAttr().getSizeDescription());
            holder.setSizeUnit(productSize.getSizeAttr().getScaleAbbreviation());

            // A size counts as a duplicate when this adapter's merchant has no quantity entry for
            // it, which includes having no quantity map at all.
            boolean duplicate = productSize.getQuantityMap() == null || productSize.getQuantityMap().get(merchantId) == null;
            // Shadows the field, so the price, stock and debug lines below all use this chosen
            // merchant.
            int merchantId = duplicate ? productSize.getPreferredMerchantId() : this.merchantId;
            ProductPrice productPrice = productSize.getPriceMap().get(merchantId);

            if (productPrice != null)
            {
                // The price to show is derived from the two tax variants and the app page.
                double priceToShow = PriceUtils.getCorrectPrice(productPrice.getPriceInclTaxes(), productPrice.getPriceExclTaxes(), appPage);

                // Compared as exact doubles: any difference from the reference price shows the
                // formatted price, and an equal price clears it.
                if (priceToShow != referencePrice)
                    holder.setDifferentPrice(PriceUtils.getFormattedPriceStringToShow(priceToShow, currencyFormat, LocalizationManager.getInstance().getCountryCode(), appPage));
                else
                    holder.setDifferentPrice(null);
            }
            else
                holder.setDifferentPrice(null);

            // Only a quantity of exactly 1 shows the one-left note. Any other case clears the note
            // so a recycled row does not keep it.
            if (productSize.getQuantityMap() != null && productSize.getQuantityMap().get(merchantId) != null && productSize.getQuantityMap().get(merchantId) == 1)
                holder.setMoreInfoText(R.string.product_detail_size_one_left_stock);
            else
                holder.setMoreInfoText(null);

            // Runs after the stock note and replaces it. A duplicate whose preferred merchant maps
            // to false shows the message, while a missing map entry keeps the stock note.
            if (duplicate && merchantAvailabilityMap != null && merchantAvailabilityMap.size() > 0
                && merchantAvailabilityMap.get(productSize.getPreferredMerchantId()) != null && !merchantAvailabilityMap.get(productSize.getPreferredMerchantId()))
            {
                holder.setMoreInfoText(duplicatesMessage);
            }

            // The chosen merchant id is shown only while this code guard is enabled.
            if (CodeGuardsManager.getInstance().isCodeGuardEnabled(GuardType.SHOW_MERCHANT_INFO))
                holder.setMerchantInfoDebug(String.valueOf(merchantId));

            // The background is set in both branches because rows are recycled.
            holder.setIsSelected(position == selectedPosition);
            if (holder.isSelected())
                holder.itemView.setBackgroundColor(ContextCompat.getColor(RaldenoShopApp.getContext(), R.color.ff_selected_gray));
            else
                holder.itemView.setBackground(holder.itemView.getResources().getDrawable(R.drawable.ffb_bg_flat));
        }
    }
}
