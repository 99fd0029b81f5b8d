/*
 * Fills a home card with up to three product cells taken from a list of set items, plus a label
 * and an action button. setProducts drops unusable entries, bindProductCells wraps the card's
 * click listener, and bindCells binds the first three products in order with one shared sale flag.
 * Clicks go through the wrapper to whichever listener is registered at click time, so the listener
 * may be set before or after the products.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.raldeno.farfetchshop.Constants;
import com.raldeno.farfetchshop.R;
import com.raldeno.sdk.models.products.SetItem;
import com.raldeno.sdk.models.search.ProductSummary;

import java.util.ArrayList;
import java.util.List;

public class FFHomeSetsCard extends LinearLayout {

    private Button actionButton;
    private TextView cardLabelView = null;
    private FFProductCell firstCell;
    private FFProductCell secondCell;
    private FFProductCell thirdCell;

    private OnCardProductClickListener productClickListener;

    public FFHomeSetsCard(Context context) {
        super(context);
        initViews();
    }

    public void setActionButtonText(int res) {
        if (actionButton != null) {
            actionButton.setText(res);
        }
    }

    public void setActionButtonClickListener(View.OnClickListener listener) {
        if (actionButton != null) {
            actionButton.setOnClickListener(listener);
        }
    }

    public void setCardLabel(String text) {
        if (cardLabelView != null) {
            cardLabelView.setText(text);
        }
    }

    public void setCardLabel(int res) {
        if (cardLabelView != null) {
            cardLabelView.setText(res);
        }
    }

    public void setProducts(RequestManager glide, List<SetItem> items) {

        // A null or empty list returns early and leaves the cells as they were bound before.
        if (items == null || items.isEmpty()) {
            return;
        }

        List<ProductSummary> products = new ArrayList<>();

        for (SetItem setItem : items) {

            // Items without a product are skipped and later products move up: for items A, null, C
            // the first two cells receive A and C.
            if (setItem == null || setItem.getProduct() == null) {
                continue;
            }

            products.add(setItem.getProduct());
        }

        bindProductCells(glide, products);
    }

    public void setOnCardProductClickListener(OnCardProductClickListener listener) {
        this.productClickListener = listener;
    }

    private void bindProductCells(RequestManager glide, List<ProductSummary> products) {

        if (products == null || products.isEmpty()) {
            return;
        }

        // The wrapper reads productClickListener when a click happens, so a listener set or
        // replaced after binding still gets clicks, and a null one is ignored.
        bindCells(glide, products, new OnCardProductClickListener() {

            @Override
            public void onProductClicked(ProductSummary product, FFProductCell cell) {

                if (productClickListener != null) {
                    productClickListener.onProductClicked(product, cell);
                }
            }
        });
    }

    private void bindCells(RequestManager glide,
                           List<ProductSummary> products,
                           OnCardProductClickListener clickListener) {

        // One flag serves the whole card: if any product's price without discount exceeds its
        // price, every cell is bound with true. With prices 100/100 and 120/90, the second product
        // makes both cells get true.
        boolean isOnSale = false;
        for (ProductSummary product : products) {
            if (product != null && product.getPriceWithoutDiscount() > product.getPrice()) {
                isOnSale = true;
                break;
            }
        }

        // A cell is bound only when the list reaches its position. Products past the third are
        // ignored, and with fewer than three the remaining cells keep what they showed before.
        if (firstCell != null && products.size() > 0) {
            firstCell.bindProduct(glide, products.get(0), isOnSale, Constants.AppPage.HOME);
            firstCell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onProductClicked(products.get(0), firstCell);
                }
            });
        }

        if (secondCell != null && products.size() > 1) {
            secondCell.bindProduct(glide, products.get(1), isOnSale, Constants.AppPage.HOME);
            secondCell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onProductClicked(products.get(1), secondCell);
                }
            });
        }

        if (thirdCell != null && products.size() > 2) {
            thirdCell.bindProduct(glide, products.get(2), isOnSale, Constants.AppPage.HOME);
            thirdCell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onProductClicked(products.get(2), thirdCell);
                }
            });
        }
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(2131427584, this, true);
        cardLabelView = (TextView) findViewById(R.id.card_label);
        actionButton = (Button) findViewById(R.id.see_all_arrow);
        firstCell = (FFProductCell) findViewById(R.id.first_cell);
        secondCell = (FFProductCell) findViewById(R.id.second_cell);
        thirdCell = (FFProductCell) findViewById(R.id.third_cell);
    }

    public interface OnCardProductClickListener {

        void onProductClicked(ProductSummary product, FFProductCell cell);
    }
}
