/*
 * Builds one brand row: a header with the brand name and, when the brand has products, a
 * horizontal carousel with one price-and-image cell per product. Brand header clicks and product
 * clicks are routed to the listener interfaces declared on FFBrandsRecommendation. The model class
 * has the same simple name as this view, so it is always written fully qualified.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.raldeno.farfetchshop.R;
import com.raldeno.common.Constants;
import com.raldeno.sdk.models.search.ProductSummary;

import java.util.List;

public class FFBrandRecommendation extends FrameLayout{
    private com.raldeno.farfetchshop.models.FFBrandRecommendation recommendation;
    private FFBrandsRecommendation.OnBrandClickListener brandClickListener;
    private FFBrandsRecommendation.OnProductClickListener productClickListener;

    /**
     * Without a model this constructor, like the AttributeSet one, only inflates the layout,
     * because initViews returns early when recommendation is null.
     */
    public FFBrandRecommendation(Context context) {
        super(context);
        initViews();
    }

    public FFBrandRecommendation(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FFBrandRecommendation(Context context, com.raldeno.farfetchshop.models.FFBrandRecommendation recommendation, FFBrandsRecommendation.OnBrandClickListener brandClickListener, FFBrandsRecommendation.OnProductClickListener productClickListener) {
        super(context);
        // The fields must be assigned before initViews runs, since initViews reads all three.
        this.recommendation = recommendation;
        this.brandClickListener = brandClickListener;
        this.productClickListener = productClickListener;
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ff_brand_recommendation, this, true);
        if (recommendation == null) {
            return;
        }

        ((TextView)view.findViewById(R.id.brand_name)).setText(recommendation.getName());

        View brandHeaderView = view.findViewById(R.id.brand_header);
        // A click handler is attached only when a listener is present, so a null listener leaves
        // the header not clickable.
        if (brandClickListener != null) {
            brandHeaderView.setOnClickListener(this::onBrandHeaderClick);
        }

        List<ProductSummary> products = recommendation.getProducts();

        // When there are no products, only the header gets the top divider background, and the
        // carousel keeps whatever visibility the layout gives it.
        if (products == null || products.isEmpty()) {
            brandHeaderView.setBackgroundResource(R.drawable.top_line_gray_divider);
        } else {
            // One RequestManager is created and shared by every product cell in this row.
            RequestManager glide = Glide.with(getContext());
            LinearLayout rootContainer = view.findViewById(R.id.carousel_products_container);
            HorizontalScrollView mDesignerProducts = view.findViewById(R.id.carousel_sets_recommendations_layout);
            mDesignerProducts.setVisibility(View.VISIBLE);

            // Cells are appended to the container in list order, so the carousel keeps the order
            // of getProducts.
            for (ProductSummary productSummary : products) {
                FFBrandRecommendationProductCell cell = new FFBrandRecommendationProductCell(getContext());
                cell.setProduct(glide, productSummary, Constants.AppPage.PDP);
                rootContainer.addView(cell);

                if (productClickListener != null) {
                    cell.setOnClickListener(view1 -> onProductCellClick(productSummary, cell, view1));
                }
            }
        }
    }

    private void onBrandHeaderClick(View view) {
        // The brand name and id come from the model captured at construction time.
        brandClickListener.onCardProductClick(recommendation.getName(), recommendation.getId());
    }

    private void onProductCellClick(ProductSummary productSummary, FFBrandRecommendationProductCell cell, View view) {
        productClickListener.onProductClick(productSummary, cell);
    }
}
