/*
 * Renders a product cell for the detail screen from the ff_product_detail_cell layout, with the
 * same view ids and price logic as FFProductCell. It binds only ProductSummary data. Construction
 * caches views, country code and currency format. setProduct loads the image list through Glide,
 * shows the brand name and sends both prices to setPrice, which decides between the discounted and
 * the plain display.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.graphics.Paint;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.images.FFImageTarget;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.common.Constants;
import com.raldeno.farfetchshop.utils.PriceUtils;
import com.raldeno.sdk.models.search.ProductSummary;

import java.text.NumberFormat;

public class FFProductDetailCell extends LinearLayout {

    private String countryCode;

    protected LinearLayout mRoot;

    protected ImageView mProductImage;

    protected TextView mProductBrand;

    private TextView priceView;

    private TextView undiscountedPriceView;

    private NumberFormat currencyFormat;

    public FFProductDetailCell(Context context) {
        super(context);
        initViews(context);
    }

    public FFProductDetailCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FFProductDetailCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Views are looked up only after inflation; the country code and the currency format are
     * skipped in the layout editor, where they stay null.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(getLayout(), this, true);

        if (!isInEditMode()) {
            countryCode = LocalizationManager.getInstance().getCountryCode();
        }

        mRoot = (LinearLayout) findViewById(R.id.cell_root);
        mProductImage = (ImageView) findViewById(R.id.product_image_view);
        mProductBrand = (TextView) findViewById(R.id.product_name_text_view);
        priceView = (TextView) findViewById(R.id.price_text_view);
        undiscountedPriceView = (TextView) findViewById(R.id.undiscounted_price_text_view);

        // The strike-through is applied once, so every undiscounted price shown later appears
        // crossed out.
        if (undiscountedPriceView != null) {
            undiscountedPriceView.setPaintFlags(undiscountedPriceView.getPaintFlags() |
                    Paint.STRIKE_THRU_TEXT_FLAG);
        }

        if (!isInEditMode()) {
            currencyFormat = PriceUtils.getCurrencyFormatForCurrentCountry();
        }
    }

    /**
     * An overriding layout must keep the ids used in initViews; missing price views make setPrice
     * do nothing.
     */
    protected int getLayout() {
        return R.layout.ff_product_detail_cell;
    }

    public ImageView getProductImageView() {
        return mProductImage;
    }

    public void setCellPadding(int left, int top, int right, int bottom) {
        mRoot.setPadding(left, top, right, bottom);
    }

    /**
     * The image's params are cast to LinearLayout.LayoutParams, so its parent must be a
     * LinearLayout. The call is a no-op without an image view or params.
     */
    public void setImageSize(int width, int height) {
        if(mProductImage != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mProductImage.getLayoutParams();
            if(layoutParams != null) {
                layoutParams.width = width;
                layoutParams.height = height;
                mProductImage.setLayoutParams(layoutParams);
            }
        }
    }

    protected void setPrice(boolean isGridMode, Constants.AppPage appPage,
                            double price, double undiscountedPrice) {

        // Always allows the discount display.
        setPrice(isGridMode, appPage, price, undiscountedPrice, true);
    }

    public void setProduct(RequestManager imageLoader, ProductSummary productSummary, boolean
            isGridMode, Constants.AppPage appPage) {

        setProduct(imageLoader, productSummary, isGridMode, appPage, true);
    }

    /**
     * Shows the placeholder drawable in place of any loaded image.
     */
    public void setProductPlaceHolder() {
        if (mProductImage != null) {
            mProductImage.setImageResource(R.drawable.product_placeholder);
        }
    }

    protected void setPrice(boolean isGridMode, Constants.AppPage appPage,
                            double price, double undiscountedPrice, boolean canShowDiscount) {

        // Both price views must exist; otherwise no price is written at all.
        if (priceView != null && undiscountedPriceView != null) {

            // intValue truncates, so only whole-unit differences count as a discount: 120.99
            // against 120.10 compares 120 with 120 and shows the plain price.
            Integer netPriceInt = Double.valueOf(price).intValue();
            Integer undiscountedPriceInt = Double.valueOf(undiscountedPrice).intValue();

            // Requires both a strictly higher truncated original price and the caller's
            // permission.
            if (undiscountedPriceInt > netPriceInt && canShowDiscount) {
                priceView.setTextColor(ContextCompat.getColor(getContext(), R.color
                        .ff_product_cell_discount_price_color));

                priceView.setText(PriceUtils.getFormattedPriceStringToShow(price, currencyFormat,
                        countryCode, appPage));

                undiscountedPriceView.setText(PriceUtils.getFormattedPriceStringToShow
                        (undiscountedPrice, currencyFormat, countryCode, appPage));

                undiscountedPriceView.setVisibility(VISIBLE);

            } else {
                // Grid mode keeps the hidden slot's space with INVISIBLE; list mode collapses it
                // with GONE.
                undiscountedPriceView.setVisibility(isGridMode ? INVISIBLE : GONE);

                // Resets the color that a previous discounted bind may have set.
                priceView.setTextColor(ContextCompat.getColor(getContext(), R.color.product_cell_text));

                priceView.setText(PriceUtils.getFormattedPriceStringToShow(price, currencyFormat,
                        countryCode, appPage));
            }
        }
    }

    public void setProduct(RequestManager imageLoader, ProductSummary productSummary, boolean
            isGridMode, Constants.AppPage appPage, boolean canShowDiscount) {

        // A null summary leaves the cell unchanged.
        if (productSummary != null) {
            if(mProductImage != null) {
                // Glide loads the image list into the view, showing the placeholder until it
                // arrives.
                imageLoader.load(productSummary.getImages()).placeholder(R.drawable.product_placeholder).into(new
                        FFImageTarget(mProductImage));
            }


            setPrice(isGridMode, appPage, productSummary.getPrice(),
                    productSummary.getPriceWithoutDiscount(), canShowDiscount);

            // Without a brand, the existing brand text stays.
            if(productSummary.getBrand() != null)
                mProductBrand.setText(productSummary.getBrand().getName());
        }
    }
}
