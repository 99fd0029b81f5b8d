/*
 * A card that shows a label above a top row of three brand cells and a bottom row of three more.
 * addProducts binds the first three or six products from a list. A click on any bound cell goes
 * through notifyCardProductClick to whichever listener is registered at the time of the click.
 * initViews must run before binding, because it resolves the six cells inside the two row
 * containers.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.raldeno.farfetchshop.R;
import com.raldeno.sdk.models.search.ProductSummary;

import java.util.List;

public class FFBrandPopularSearchesCard extends LinearLayout {


    public interface OnCardProductClickListener {
        void onCardProductClick(ProductSummary variant, FFBrandCell productCell);
    }

    private TextView cardLabel = null;
    private LinearLayout bottomRow;
    private FFBrandCell productCell1;
    private FFBrandCell productCell2;
    private FFBrandCell productCell3;
    private FFBrandCell productCell4;
    private FFBrandCell productCell5;
    private FFBrandCell productCell6;
    /**
     * Read only when a click happens, so it may be set before or after addProducts.
     */
    private OnCardProductClickListener clickListener;

    public FFBrandPopularSearchesCard(Context context) {
        super(context);
        initViews();
    }

    public FFBrandPopularSearchesCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    // Public Methods

    public void setCardLabel(String label) {
        if (cardLabel != null) {
            cardLabel.setText(label);
        }
    }

    /**
     * The int is passed to TextView.setText(int), so it is treated as a string resource id, not as
     * a number to display.
     */
    public void setCardLabel(int label) {
        if (cardLabel != null) {
            cardLabel.setText(label);
        }
    }

    public void addProducts(RequestManager glide, List<ProductSummary> variants) {
        if (variants == null || variants.isEmpty()) return;

        // The method reference is passed instead of the field, so later calls to
        // setOnCardProductClickListener still take effect for cells that are already bound.
        bindProductCells(glide, variants, this::notifyCardProductClick);
    }

    private void notifyCardProductClick(ProductSummary variant, FFBrandCell productCell) {
        if (this.clickListener != null) {
            this.clickListener.onCardProductClick(variant, productCell);
        }
    }

    public void setOnCardProductClickListener(OnCardProductClickListener clickListener) {
        this.clickListener = clickListener;
    }

    // Private Methods

    private void bindProductCells(RequestManager glide,
                                  List<ProductSummary> variants,
                                  OnCardProductClickListener clickListener) {

        // Fewer than three products binds nothing and leaves the bottom row visibility unchanged.
        // For example, a list of two items returns here.
        if (variants.size() < 3) return;

        if (productCell1 != null) {
            productCell1.setProduct(glide, variants.get(0));
            // The lambda captures the list itself, so it reports whatever variants.get(0) holds
            // when the click happens.
            productCell1.setOnClickListener(v -> clickListener.onCardProductClick(variants.get(0), productCell1));
        }

        if (productCell2 != null) {
            productCell2.setProduct(glide, variants.get(1));
            productCell2.setOnClickListener(v -> clickListener.onCardProductClick(variants.get(1), productCell2));
        }

        if (productCell3 != null) {
            productCell3.setProduct(glide, variants.get(2));
            productCell3.setOnClickListener(v -> clickListener.onCardProductClick(variants.get(2), productCell3));
        }

        // With three to five products only the top row is used and the bottom row is hidden. For
        // example, five items bind cells 1 to 3 and drop items 4 and 5. With six or more, the
        // first six are bound and the rest are ignored.
        if (variants.size() >= 6) {
            bottomRow.setVisibility(View.VISIBLE);
            if (productCell4 != null) {
                productCell4.setProduct(glide, variants.get(3));
                productCell4.setOnClickListener(v -> clickListener.onCardProductClick(variants.get(3), productCell4));
            }

            if (productCell5 != null) {
                productCell5.setProduct(glide, variants.get(4));
                productCell5.setOnClickListener(v -> clickListener.onCardProductClick(variants.get(4), productCell5));
            }

            if (productCell6 != null) {
                productCell6.setProduct(glide, variants.get(5));
                productCell6.setOnClickListener(v -> clickListener.onCardProductClick(variants.get(5), productCell6));
            }

        } else {
            // GONE rather than INVISIBLE, so the hidden row takes no space in the card.
            bottomRow.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.brands_popular_searches_card_view, this, true);

        cardLabel = findViewById(R.id.label_text_view);

        // Each row is looked up first, and each cell is then searched for inside its own row.
        LinearLayout topRow = findViewById(R.id.set_top_row);
        bottomRow = findViewById(R.id.set_bottom_row);

        productCell1 = topRow.findViewById(R.id.set_product_1);
        productCell2 = topRow.findViewById(R.id.set_product_2);
        productCell3 = topRow.findViewById(R.id.set_product_3);
        productCell4 = bottomRow.findViewById(R.id.set_product_4);
        productCell5 = bottomRow.findViewById(R.id.set_product_5);
        productCell6 = bottomRow.findViewById(R.id.set_product_6);
    }

}
