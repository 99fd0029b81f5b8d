/*
 * Shows a product's sizes in a bottom sheet built in code and reports the user's choice back
 * through a result bundle. newInstance packs the inputs into the fragment arguments. onCreateView
 * adds a size guide link and a list whose adapter draws each size, enabling only the rows with
 * stock. A click on an enabled row calls onSizeSelected, which picks a merchant with merchantFor,
 * looks up that merchant's price and dismisses the sheet with the bundle. Both result bundles
 * carry their code under the key "result", so the receiver reads it to tell a size choice from a
 * size guide request.
 */
package com.raldeno.farfetchshop.fragments.sheets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldeno.core.fragments.FFBottomSheetFragment;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.BaseDataSource;
import com.raldeno.farfetchshop.models.ProductSize;
import com.raldeno.common.Constants;
import com.raldeno.sdk.models.products.Product;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Bottom sheet listing a product's sizes. Choosing an in-stock size returns result 0 with the size,
 * scale, merchant, name, price and position; the size guide link returns result 1.
 */
public class SelectSizeSheetFragment extends FFBottomSheetFragment<BaseDataSource> {

    /**
     * Values stored under the "result" key of the bundle handed to dismiss.
     */
    public static final int RESULT_SIZE_SELECTED = 0;
    public static final int RESULT_SIZE_GUIDE = 1;

    /**
     * Argument keys only; the result bundle uses its own literal keys such as "SizeId" and
     * "MERCHANT_ID".
     */
    private static final String ARG_MERCHANT_ID = "MERCHANT_ID";
    private static final String ARG_PRODUCT = "PRODUCT";
    private static final String ARG_SELECTED_SIZE = "SELECTED_SIZE";
    private static final String ARG_SIZES = "SIZES";
    private static final String ARG_PRICE = "PRICE";
    private static final String ARG_ADD_TO_BAG_AFTER = "ADD_TO_BAG_AFTER";
    private static final String ARG_HAS_90MD = "HAS_90MD";
    private static final String ARG_APP_PAGE = "APP_PAGE";
    private static final String ARG_SELECTED_POSITION = "SELECTED_POSITION";
    private static final String ARG_GENDER = "GENDER";

    /**
     * Returns null when there are no sizes to choose from.
     */
    @Nullable
    public static SelectSizeSheetFragment newInstance(int merchantId, Product product, String selectedSizeId,
                                                      List<ProductSize> sizes, double price, boolean addToBagAfter,
                                                      boolean has90MD, Constants.AppPage appPage, int selectedPosition,
                                                      int gender) {
        // Checked before anything is built, so callers must handle a null sheet when a product has
        // no sizes.
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        SelectSizeSheetFragment fragment = new SelectSizeSheetFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MERCHANT_ID, merchantId);
        args.putSerializable(ARG_PRODUCT, product);
        args.putString(ARG_SELECTED_SIZE, selectedSizeId);
        // Copied into an ArrayList, which is Serializable, because the caller's list type may not
        // be.
        args.putSerializable(ARG_SIZES, new ArrayList<>(sizes));
        args.putDouble(ARG_PRICE, price);
        args.putBoolean(ARG_ADD_TO_BAG_AFTER, addToBagAfter);
        args.putBoolean(ARG_HAS_90MD, has90MD);
        args.putSerializable(ARG_APP_PAGE, appPage);
        args.putInt(ARG_SELECTED_POSITION, selectedPosition);
        args.putInt(ARG_GENDER, gender);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.spacing_C16);
        root.setPadding(padding, padding, padding, padding);

        TextView sizeGuide = new TextView(inflater.getContext());
        sizeGuide.setText(R.string.size_guide);
        sizeGuide.setOnClickListener(v -> {
            Bundle result = new Bundle();
            result.putInt("result", RESULT_SIZE_GUIDE);
            dismiss(result);
        });
        root.addView(sizeGuide);

        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // The preselected id may be absent, and then the adapter marks no row as selected.
        list.setAdapter(new SizesAdapter(getSizes(), requireArguments().getString(ARG_SELECTED_SIZE)));
        root.addView(list);
        return root;
    }

    @SuppressWarnings("unchecked")
    private List<ProductSize> getSizes() {
        // Falls back to an empty list so the adapter never receives null.
        List<ProductSize> sizes = (List<ProductSize>) requireArguments().getSerializable(ARG_SIZES);
        return sizes != null ? sizes : new ArrayList<>();
    }

    /**
     * A size is in stock when any merchant in its quantity map has more than zero. For example,
     * {12=0, 34=2} is in stock, while {12=0} and a null map are not. Null quantities count as
     * none.
     */
    private static boolean inStock(ProductSize size) {
        Map<Integer, Integer> quantities = size.getQuantityMap();
        if (quantities == null) {
            return false;
        }
        for (Integer quantity : quantities.values()) {
            if (quantity != null && quantity > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The size's preferred merchant when set, else the first one with stock, else the sheet's merchant.
     */
    private int merchantFor(ProductSize size) {
        // -1 means no preferred merchant. With preferred -1 and quantities {12=0, 34=2}, the loop
        // returns 34; when several merchants have stock, the first one in the map's iteration
        // order wins.
        if (size.getPreferredMerchantId() != -1) {
            return size.getPreferredMerchantId();
        }
        if (size.getQuantityMap() != null) {
            for (Map.Entry<Integer, Integer> entry : size.getQuantityMap().entrySet()) {
                if (entry.getValue() != null && entry.getValue() > 0) {
                    return entry.getKey();
                }
            }
        }
        return requireArguments().getInt(ARG_MERCHANT_ID);
    }

    private void onSizeSelected(ProductSize size, int position) {
        int merchantId = merchantFor(size);
        Bundle result = new Bundle();
        result.putInt("result", RESULT_SIZE_SELECTED);
        result.putInt("MERCHANT_ID", merchantId);
        result.putString("SizeId", size.getSizeAttr().getSizeId());
        result.putString("ScaleId", size.getSizeAttr().getScaleId());
        result.putString("Name", size.getSizeAttr().getSizeDescription());
        result.putInt("ItemSelected", position);
        // The flag given to newInstance is passed through unchanged to the receiver.
        result.putBoolean("ADD_TO_BAG_AFTER", requireArguments().getBoolean(ARG_ADD_TO_BAG_AFTER));
        // The price is read for the merchant chosen above; if the map has no entry for it, null is
        // stored under "SizePrice".
        if (size.getPriceMap() != null) {
            result.putSerializable("SizePrice", size.getPriceMap().get(merchantId));
        }
        dismiss(result);
    }

    /**
     * Keeps the list and the selected id given at creation. Each row is a plain TextView, so
     * binding sets its text, state and listener directly on holder.itemView.
     */
    private class SizesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<ProductSize> sizes;
        private final String selectedSizeId;

        SizesAdapter(List<ProductSize> sizes, String selectedSizeId) {
            this.sizes = sizes;
            this.selectedSizeId = selectedSizeId;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            int padding = parent.getResources().getDimensionPixelSize(R.dimen.spacing_C12);
            view.setPadding(0, padding, 0, padding);
            // ViewHolder is abstract, so an empty anonymous subclass wraps the TextView.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ProductSize size = sizes.get(position);
            TextView view = (TextView) holder.itemView;
            String scale = size.getSizeAttr().getScaleAbbreviation();
            // Adds the scale abbreviation after the description when there is one: description
            // "42" with scale "EU" shows "42 EU", and with a null or empty scale it shows just
            // "42".
            view.setText(scale == null || scale.isEmpty()
                    ? size.getSizeAttr().getSizeDescription()
                    : size.getSizeAttr().getSizeDescription() + " " + scale);
            boolean available = inStock(size);
            // Disabled rows still show out-of-stock sizes but do not allow a choice.
            view.setEnabled(available);
            // A size with a null id never shows as selected.
            view.setSelected(size.getSizeAttr().getSizeId() != null && size.getSizeAttr().getSizeId().equals(selectedSizeId));
            // Set to null for out-of-stock sizes so a recycled row does not keep the listener of
            // an earlier in-stock size. The position is read at click time, so it matches the
            // row's current place in the adapter.
            view.setOnClickListener(available ? v -> onSizeSelected(size, holder.getBindingAdapterPosition()) : null);
        }

        @Override
        public int getItemCount() {
            return sizes.size();
        }
    }
}
