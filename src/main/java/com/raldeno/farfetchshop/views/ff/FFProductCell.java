/*
 * Shows one product as a compact cell with an image, a brand name and a price, plus a
 * struck-through original price when the product is discounted. The constructors inflate the
 * layout returned by getLayout(), which subclasses may override, and cache the child views, the
 * country code and the currency format once. Callers bind data through setProduct, which hands the
 * image to Glide and routes both prices into setPrice. showContent and setProductPlaceHolder let a
 * caller blank the cell while data is pending.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.graphics.Paint;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.raldeno.domain.models.FFProductSummary;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.images.FFImageTarget;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.common.Constants;
import com.raldeno.farfetchshop.utils.PriceUtils;
import com.raldeno.sdk.models.search.ProductSummary;

import java.text.NumberFormat;

public class FFProductCell extends LinearLayout {

    /**
     * Read once at construction and passed to every price format call; it stays null in the layout
     * editor.
     */
    private String countryCode;

    protected LinearLayout mRoot;

    protected ImageView mProductImage;

    protected TextView mProductBrand;

    private TextView priceView;

    private TextView undiscountedPriceView;

    /**
     * Built once per cell and reused for each price; it stays null in the layout editor, just like
     * countryCode.
     */
    private NumberFormat currencyFormat;

    public FFProductCell(Context context) {
        super(context);
        initViews(context);
    }

    public FFProductCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FFProductCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // attachToRoot is true, so the inflated views become children of this cell; the
        // findViewById lookups below depend on this having run first.
        LayoutInflater.from(context).inflate(getLayout(), this, true);

        // In the layout preview, the localization singleton is skipped so the view can still
        // render there.
        if (!isInEditMode()) {
            countryCode = LocalizationManager.getInstance().getCountryCode();
        }

        mRoot = (LinearLayout) findViewById(R.id.cell_root);
        mProductImage = (ImageView) findViewById(R.id.product_image_view);
        mProductBrand = (TextView) findViewById(R.id.product_name_text_view);
        priceView = (TextView) findViewById(R.id.price_text_view);
        undiscountedPriceView = (TextView) findViewById(R.id.undiscounted_price_text_view);

        // The strike-through flag is set once here, so every later text of this view appears
        // crossed out; ORing keeps the paint flags already present.
        if (undiscountedPriceView != null) {
            undiscountedPriceView.setPaintFlags(undiscountedPriceView.getPaintFlags() |
                    Paint.STRIKE_THRU_TEXT_FLAG);
        }

        if (!isInEditMode()) {
            currencyFormat = PriceUtils.getCurrencyFormatForCurrentCountry();
        }
    }

    /**
     * A subclass that overrides this must supply a layout with the same ids; a missing price view
     * only turns setPrice into a no-op.
     */
    protected int getLayout() {
        return R.layout.ff_product_home_cell;
    }

    public ImageView getProductImageView() {
        return mProductImage;
    }

    public void setCellPadding(int left, int top, int right, int bottom) {
        mRoot.setPadding(left, top, right, bottom);
    }

    /**
     * The image's layout params are cast to LinearLayout.LayoutParams, so the image must sit
     * directly in a LinearLayout. The call does nothing when there is no image view or no params
     * have been assigned yet.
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

    /**
     * Shorthand that always allows the discount display.
     */
    protected void setPrice(boolean isGridMode, Constants.AppPage appPage,
                            double price, double undiscountedPrice) {

        setPrice(isGridMode, appPage, price, undiscountedPrice, true);
    }

    /**
     * Defaults canShowDiscount to true.
     */
    public void setProduct(RequestManager imageLoader, ProductSummary productSummary, boolean
            isGridMode, Constants.AppPage appPage) {

        setProduct(imageLoader, productSummary, isGridMode, appPage, true);
    }

    /** The older binding of a set's cell: onSaleSet keeps every cell's undiscounted price slot, so the set lines up. */
    public void bindProduct(RequestManager imageLoader, ProductSummary productSummary, boolean onSaleSet,
            com.raldeno.farfetchshop.Constants.AppPage appPage) {
        // Maps one AppPage enum to the other by constant name; Enum.valueOf throws
        // IllegalArgumentException if the common enum has no constant with that name.
        setProduct(imageLoader, productSummary, onSaleSet, Constants.AppPage.valueOf(appPage.name()));
    }

    public void setProductPlaceHolder() {
        if (mProductImage != null) {
            mProductImage.setImageResource(R.drawable.product_placeholder);
        }
    }

    /**
     * Hidden parts use INVISIBLE rather than GONE, so the cell keeps its measured size while
     * blank.
     */
    public void showContent(boolean visible) {
        if (!visible) {
            setProductPlaceHolder();
        }

        priceView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        undiscountedPriceView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        mProductBrand.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    protected void setPrice(boolean isGridMode, Constants.AppPage appPage,
                            double price, double undiscountedPrice, boolean canShowDiscount) {

        if (priceView != null && undiscountedPriceView != null) {

            // Both prices are truncated to whole units before they are compared, so fractions
            // never count as a discount: 79.5 against 79.9 becomes 79 against 79 and shows no
            // discount, while 79.9 against 80.4 becomes 79 against 80 and shows one.
            Integer netPriceInt = Double.valueOf(price).intValue();
            Integer undiscountedPriceInt = Double.valueOf(undiscountedPrice).intValue();

            // A real discount is shown only when the caller also allows it; otherwise even a
            // higher original price goes through the plain branch.
            if (undiscountedPriceInt > netPriceInt && canShowDiscount) {
                priceView.setTextColor(ContextCompat.getColor(getContext(), R.color
                        .ff_product_cell_discount_price_color));

                priceView.setText(PriceUtils.getFormattedPriceStringToShow(price, currencyFormat,
                        countryCode, appPage));

                undiscountedPriceView.setText(PriceUtils.getFormattedPriceStringToShow
                        (undiscountedPrice, currencyFormat, countryCode, appPage));

                undiscountedPriceView.setVisibility(VISIBLE);

            } else {
                // In grid mode, INVISIBLE keeps the strike-through row's space, so cells with and
                // without discounts keep the same height; in list mode, GONE collapses it.
                undiscountedPriceView.setVisibility(isGridMode ? INVISIBLE : GONE);
                // Clears any text left from an earlier bind, so a hidden slot never holds another
                // product's price.
                undiscountedPriceView.setText(null);

                // The normal color is set again because an earlier discounted bind may have left
                // the discount color on this view.
                priceView.setTextColor(ContextCompat.getColor(getContext(), R.color.product_cell_text));

                priceView.setText(PriceUtils.getFormattedPriceStringToShow(price, currencyFormat,
                        countryCode, appPage));
            }
        }
    }

    public void setProduct(RequestManager imageLoader, FFProductSummary productSummary, boolean
            isGridMode, Constants.AppPage appPage, boolean canShowDiscount) {

        // A null summary leaves the cell exactly as it was.
        if (productSummary != null) {
            // Glide receives the whole summary object as its model, not an image list.
            imageLoader.load(productSummary).placeholder(R.drawable.product_placeholder).into(new
                    FFImageTarget(mProductImage));

            setPrice(isGridMode, appPage, productSummary.getPrice(),
                    productSummary.getPriceWithoutDiscount(), canShowDiscount);

            mProductBrand.setText(productSummary.getBrand());
        }
    }

    public void setProduct(RequestManager imageLoader, ProductSummary productSummary, boolean
            isGridMode, Constants.AppPage appPage, boolean canShowDiscount) {

        if (productSummary != null) {
            if(mProductImage != null) {
                // Glide receives the summary's image list; the load is skipped when the layout has
                // no image view.
                imageLoader.load(productSummary.getImages()).placeholder(R.drawable.product_placeholder).into(new
                        FFImageTarget(mProductImage));
            }


            setPrice(isGridMode, appPage, productSummary.getPrice(),
                    productSummary.getPriceWithoutDiscount(), canShowDiscount);

            // A summary with no brand keeps whatever brand text the view already shows.
            if(productSummary.getBrand() != null)
                mProductBrand.setText(productSummary.getBrand().getName());
        }
    }
}
