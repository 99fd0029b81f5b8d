/*
 * Wishlist cell that shows one product: its image, brand, label, stock banners, price and an
 * installments line, plus a remove button and a progress overlay. The constructors inflate the
 * layout and cache every child view. The country code is also read there, so a cell keeps the
 * value that was current when it was built. setWishlistProduct binds a product in one pass through
 * the private helpers, and clear resets the texts and the image before reuse. showRowProgress and
 * hideRowProgress fade the overlay in and out around an action.
 */
package com.raldeno.farfetchshop.views.ff;

import com.raldeno.domain.models.FFPriceTaxesType;
import android.content.Context;
import androidx.core.util.Pair;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.helpers.ProductHelper;
import com.raldeno.farfetchshop.images.FFImageTarget;
import com.raldeno.farfetchshop.images.ImageUtils;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.common.Constants;
import com.raldeno.farfetchshop.utils.PriceUtils;
import com.raldeno.farfetchshop.utils.ProductUtils;
import com.raldeno.sdk.models.common.Image;
import com.raldeno.sdk.models.products.Product;
import com.raldeno.sdk.models.products.ProductVariant;

import java.util.ArrayList;
import java.util.List;

public class FFWishlistCell extends FrameLayout {
    private ImageView productImageView;
    private TextView productNameText;
    private FFPriceView priceView;
    private ImageView removeFromWishlistButton;
    private TextView installmentsText;
    private TextView leftInStockText;
    private TextView customAttributeText;
    private TextView outOfStockText;
    private String countryCode;
    private View rowProgressView;

    public ImageView getProductImageView() {
        return productImageView;
    }

    public FFWishlistCell(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public FFWishlistCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public FFWishlistCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.ff_wishlist_cell, this, true);
        // This value is read once per cell, and bindPrice passes the stored value to the price
        // view on every bind.
        countryCode = LocalizationManager.getInstance().getCountryCode();
        productImageView = (ImageView) findViewById(R.id.product_image_view);
        productNameText = (TextView) findViewById(R.id.product_name_text_view);
        priceView = (FFPriceView) findViewById(R.id.product_price_view);
        removeFromWishlistButton = (ImageView) findViewById(R.id.remove_from_wishlist);
        installmentsText = (TextView) findViewById(R.id.product_installments_text_view);
        leftInStockText = (TextView) findViewById(R.id.product_left_in_stock);
        customAttributeText = (TextView) findViewById(R.id.product_custom_attribute);
        outOfStockText = (TextView) findViewById(R.id.out_of_stock_banner);
        rowProgressView = findViewById(R.id.item_row_progress_view);
        if (rowProgressView != null) {
            // The spinner inside the overlay is forced visible here; whether the overlay itself
            // shows is then driven by showRowProgress and hideRowProgress.
            rowProgressView.findViewById(R.id.item_action_progress).setVisibility(VISIBLE);
        }
        removeFromWishlistButton.setVisibility(View.VISIBLE);
        customAttributeText.setVisibility(View.VISIBLE);
        // Installments start hidden; bindPrice shows them only when installment data exists for an
        // in-stock product with a variant.
        installmentsText.setVisibility(View.GONE);
    }

    private void loadProductImages(final RequestManager imageLoader, final Product product) {
        if (productImageView != null) {
            // A positive measured width means layout has already happened, so the images load
            // right away.
            if (productImageView.getMeasuredWidth() > 0) {
                loadImageList(imageLoader, ImageUtils.createImagesList(product.getImages()));
            } else {
                // Wait until the image view is measured before loading
                productImageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself first, so the load runs once per
                        // registration, and returning true lets the current frame draw.
                        productImageView.getViewTreeObserver().removeOnPreDrawListener(this);
                        loadImageList(imageLoader, ImageUtils.createImagesList(product.getImages()));

                        return true;
                    }
                });
            }
        }
    }

    private void loadImageList(RequestManager imageLoader, List<Image> imagesList) {
        // When createImagesList gives null, no request is made and the view keeps what it already
        // shows, such as the placeholder set by clear.
        if (imagesList == null) {
            return;
        }
        imageLoader.load(imagesList)
                .placeholder(R.drawable.product_placeholder)
                .into(new FFImageTarget(productImageView));
    }

    private void setBrand(Product product) {
        // The brand name goes into the name text. With no brand the text is left unchanged, which
        // after clear means empty.
        if (product.getBrand() != null) {
            productNameText.setText(product.getBrand().getName());
        }
    }

    private void setLabelOutOfStock(Product product) {
        if (ProductUtils.isOutOfStock(product)) {
            outOfStockText.setVisibility(View.VISIBLE);
        } else {
            outOfStockText.setVisibility(View.GONE);
        }
    }

    private void setLabelOneLeftInStock(Product product) {
        if (ProductUtils.isOneLeftInStock(product)) {
            leftInStockText.setText(getContext().getString(R.string.product_detail_size_one_left_stock));
            leftInStockText.setVisibility(View.VISIBLE);
        } else {
            leftInStockText.setVisibility(View.GONE);
        }
    }

    private void setProductLabel(Product product) {
        String productLabel = ProductHelper.getProductLabel(getContext(), product);
        if (!TextUtils.isEmpty(productLabel)) {
            customAttributeText.setText(productLabel);
            customAttributeText.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the label's space, so cells with and without a
            // label keep the same layout.
            customAttributeText.setVisibility(View.INVISIBLE);
        }
    }

    public void setWishlistProduct(RequestManager imageLoader, Product product, ProductVariant correctVariant, Constants.AppPage pageType) {
        // A null product returns before anything is bound, so the cell keeps its current content.
        if (product == null) {
            return;
        }
        // The stock, label, price and installments helpers each set both content and visibility,
        // so those views are reset on every bind whatever their earlier state.
        loadProductImages(imageLoader, product);
        setProductLabel(product);
        setBrand(product);
        setLabelOutOfStock(product);
        setLabelOneLeftInStock(product);
        bindPrice(product, correctVariant, pageType);
    }

    public void setOnRemoveFromWishlistListener(OnClickListener listener) {
        removeFromWishlistButton.setOnClickListener(listener);
    }

    public void showRowProgress(int progressTextResource, boolean animated) {
        if (rowProgressView != null) {
            // A resource id of zero or below clears the overlay text instead of looking up a
            // string.
            if (progressTextResource > 0) {
                ((TextView) rowProgressView.findViewById(R.id.row_progress_text)).setText(progressTextResource);
            } else {
                ((TextView) rowProgressView.findViewById(R.id.row_progress_text)).setText("");
            }
            // Without animation, the overlay is shown at full alpha at once.
            rowProgressView.setVisibility(View.VISIBLE);

            if (animated) {
                // Fades alpha to 1 over the platform's short animation time, so after
                // hideRowProgress has brought alpha to 0 the overlay fades back in.
                rowProgressView.animate()
                        .alpha(1.0f)
                        .setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime))
                        .start();

            } else {
                // Cancelling first stops a fade that may still be running, for example one from
                // hideRowProgress, which would otherwise drive alpha back toward 0 after it is set
                // to 1.
                rowProgressView.animate().cancel();
                rowProgressView.setAlpha(1.0f);
            }
        }
    }

    public void hideRowProgress() {
        if (rowProgressView != null) {
            // Only the alpha is animated to 0. Visibility stays VISIBLE, and the next
            // showRowProgress raises alpha again.
            rowProgressView.animate()
                    .alpha(0.0f)
                    .setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime))
                    .start();
        }
    }

    private void bindPrice(Product product, ProductVariant correctVariant, Constants.AppPage appPageType) {
        // Out-of-stock products and a missing variant hide both the price and the installments
        // line.
        if (ProductUtils.isOutOfStock(product) || correctVariant == null) {
            priceView.setVisibility(View.GONE);
            installmentsText.setVisibility(View.GONE);
        } else {
            priceView.setVisibility(View.VISIBLE);
            priceView.setPrice(correctVariant.getPrice(), appPageType, countryCode, "");

            // The amount passed to the installments calculation is always computed with the
            // WISHLIST page type, while the installments text itself uses the caller's page type.
            double priceToPay = PriceUtils.getCorrectPriceWithoutRoundedCeil(
                    correctVariant.getPrice().getPriceInclTaxes(),
                    correctVariant.getPrice().getPriceExclTaxes(),
                    Constants.AppPage.WISHLIST);
            Pair<String, FFPriceTaxesType> installmentData = PriceUtils.configureInstallmentsAndTaxesString(new ArrayList<>(), appPageType, priceToPay);
            if (installmentData != null) {
                // Without installment text, a single space is used. A tax message is appended when
                // the tax type is set and is not NONE. For example, a null first part with a set
                // tax type gives a space followed by that type's product message.
                String text = (installmentData.first != null ? installmentData.first : " ");
                if (installmentData.second != null && !installmentData.second.equals(FFPriceTaxesType.NONE)) {
                    text = text + getResources().getString(installmentData.second.getProductMessageId());
                }
                installmentsText.setText(text);
                installmentsText.setVisibility(View.VISIBLE);
            } else {
                // A null pair hides the installments line entirely.
                installmentsText.setVisibility(View.GONE);
            }
        }
    }

    public void clear() {
        // Resets the image and every text to a blank state before reuse. Visibilities are left as
        // they are and are set again by the next setWishlistProduct.
        if (productImageView != null) {
            productImageView.setImageResource(R.drawable.product_placeholder);
        }

        if (customAttributeText != null) {
            customAttributeText.setText("");
        }

        if (leftInStockText != null) {
            leftInStockText.setText("");
        }

        if (installmentsText != null) {
            installmentsText.setText("");
        }

        if (priceView != null) {
            priceView.setPriceToPayText("");
        }

        if (productNameText != null) {
            productNameText.setText("");
        }
    }
}
