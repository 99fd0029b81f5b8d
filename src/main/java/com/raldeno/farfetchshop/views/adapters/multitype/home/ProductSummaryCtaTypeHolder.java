/*
 * Supplies the Show More cell at the end of a product list. It claims any FFProductSummaryCTA
 * item, inflates a fixed layout and sends each tap on the cell to the OnCTAClickListener given at
 * construction.
 */
package com.raldeno.farfetchshop.views.adapters.multitype.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldeno.domain.models.FFProductSummaryCTA;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.views.adapters.FFMultiTypeAdapter;
import com.raldeno.farfetchshop.views.adapters.multitype.FFMultiTypeHolder;

public class ProductSummaryCtaTypeHolder extends FFMultiTypeHolder<ProductSummaryCtaTypeHolder.VH, FFProductSummaryCTA> {
    private final OnCTAClickListener listener;

    ProductSummaryCtaTypeHolder(OnCTAClickListener unitClickListener) {
        listener = unitClickListener;
    }

    @Override
    public boolean isViewType(Object item) {
        return item instanceof FFProductSummaryCTA;
    }

    @Override
    public ProductSummaryCtaTypeHolder.VH onCreateViewHolder(ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new ProductSummaryCtaTypeHolder.VH(layoutInflater.inflate(R.layout.ff_product_unit_cell_cta, parent, false));
    }

    /**
     * The cell shows no item data, so binding changes nothing.
     */
    @Override
    public void onBindViewHolder(FFProductSummaryCTA item, VH holder) {

    }

    /**
     * Implemented by ProductSetUnitTypeHolder.VH, which turns the tap into a tracked unit click.
     */
    public interface OnCTAClickListener {
        void onShowMoreClick();
    }

    public class VH extends FFMultiTypeAdapter.VH {

        public VH(View itemView) {
            super(itemView);
            // Every cell created by this holder reports to the same listener.
            itemView.setOnClickListener(view -> {
                listener.onShowMoreClick();
            });
        }
    }
}
