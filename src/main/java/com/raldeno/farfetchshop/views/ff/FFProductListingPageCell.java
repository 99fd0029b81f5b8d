/*
 * Builds a product tile for listing pages that shows image, brand, label tag, short description,
 * an installments and tax line and a price, plus a wishlist icon. setProduct runs the field
 * binders in a fixed order whenever it gets a summary. The price goes to an FFPriceView along with
 * the country code read at construction. fixedImageSize, set before binding, decides what Glide
 * receives as its model. The caller sets the wishlist icon's listener and highlighted state
 * separately.
 */
package com.raldeno.farfetchshop.views.ff;

import com.raldeno.domain.models.FFPriceTaxesType;
import android.content.Context;
import android.graphics.PorterDuff;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.helpers.ProductHelper;
import com.raldeno.farfetchshop.images.FFImageTarget;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.common.Constants;
import com.raldeno.farfetchshop.utils.PriceUtils;
import com.raldeno.farfetchshop.utils.listeners.DebounceClickListener;
import com.raldeno.sdk.models.search.ProductSummary;

import java.util.ArrayList;

public class FFProductListingPageCell extends FrameLayout {

    /**
     * Read once when the cell is built; unlike the other cells, it is read even in edit mode.
     */
    private String countryCode;

    private ImageView productImage;
    private ImageView wishlistIcon;
    private TextView brandView;
    private TextView installmentsView;
    private TextView descriptionView;
    private TextView tagView;
    private FFPriceView priceView;

    /**
     * Must be set before setProduct to take effect, since loadImage reads it during binding.
     */
    private boolean fixedImageSize = false;

    public FFProductListingPageCell(Context context) {
        super(context);
        initViews(context, null, 0);
    }

    public FFProductListingPageCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs, 0);
    }

    public FFProductListingPageCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs, defStyleAttr);
    }

    private void initViews(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.ff_product_listing_page_cell, this, true);

        countryCode = LocalizationManager.getInstance().getCountryCode();

        productImage = (ImageView) findViewById(R.id.product_image_view);
        brandView = (TextView) findViewById(R.id.product_name_text_view);
        priceView = (FFPriceView) findViewById(R.id.product_price_view);
        wishlistIcon = (ImageView) findViewById(R.id.move_to_wishlist);
        installmentsView = (TextView) findViewById(R.id.product_installments_text_view);
        tagView = (TextView) findViewById(R.id.product_custom_attribute);
        descriptionView = (TextView) findViewById(R.id.product_description_text_view);

        // Installments start hidden, until setInstallmentsText has a text for them.
        wishlistIcon.setVisibility(VISIBLE);
        tagView.setVisibility(VISIBLE);
        descriptionView.setVisibility(VISIBLE);
        installmentsView.setVisibility(GONE);
    }

    public ImageView getProductView() {
        return productImage;
    }

    /**
     * Only affects later binds; an image that is already loaded is not reloaded.
     */
    public void setHasFixedImageSize(boolean fixedImageSize) {
        this.fixedImageSize = fixedImageSize;
    }

    /**
     * Debounced, so rapid repeated taps on the icon trigger fewer callbacks.
     */
    public void setOnAddToWishlistListener(DebounceClickListener listener) {
        wishlistIcon.setOnClickListener(listener);
    }

    private void loadImage(RequestManager imageLoader, ProductSummary productSummary) {
        // With a fixed size, Glide gets the whole summary as its model; otherwise it gets the
        // summary's image list. Both paths show the placeholder first.
        if (fixedImageSize) {
            imageLoader.load(productSummary)
                    .placeholder(R.drawable.product_placeholder)
                    .into(new FFImageTarget(productImage));
        } else {
            imageLoader.load(productSummary.getImages())
                    .placeholder(R.drawable.product_placeholder)
                    .into(new FFImageTarget(productImage));
        }

    }

    public void setProduct(RequestManager imageLoader, ProductSummary productSummary, Constants.AppPage page) {

        // A null summary leaves every field untouched.
        if (productSummary != null) {
            loadImage(imageLoader, productSummary);

            setProductLabel(productSummary);
            setDescription(productSummary);
            setInstallmentsText(productSummary, page);
            bindPrice(productSummary, page);
            setBrand(productSummary);
        }
    }

    private void setInstallmentsText(ProductSummary productSummary, Constants.AppPage page) {
        // Passes an empty list and the product price to PriceUtils, which returns installment text
        // paired with a tax type, or null.
        Pair<String, FFPriceTaxesType> installmentsPair = PriceUtils.configureInstallmentsAndTaxesString(new ArrayList<>(), page, productSummary.getPrice());

        // A null pair leaves the installments view as it was, which is hidden on a fresh cell.
        if(installmentsPair != null){
            // With no installment text, a single space is used, so the line still takes space and
            // any tax message has something to append to.
            String installmentsString = (installmentsPair.first != null) ? installmentsPair.first : " ";
            // A tax type other than NONE appends its product message; for example, a null first
            // with a tax type gives a space followed by that message.
            installmentsString = (installmentsPair.second != null && !installmentsPair.second.equals(FFPriceTaxesType.NONE)) ? installmentsString + getResources().getString(installmentsPair.second.getProductMessageId()) : installmentsString;
            installmentsView.setText(installmentsString);
            installmentsView.setVisibility(VISIBLE);

        }
    }

    private void setProductLabel(ProductSummary productSummary) {
        String productLabel = ProductHelper.getProductLabel(getContext(), productSummary);

        // An empty or null label hides the tag with INVISIBLE, keeping its space so tiles stay
        // aligned.
        if (!TextUtils.isEmpty(productLabel)) {
            tagView.setText(productLabel);
            tagView.setVisibility(VISIBLE);
        } else {
            tagView.setVisibility(INVISIBLE);
        }
    }

    private void setDescription(ProductSummary productSummary) {
        // The description is shown only when it is non-null and non-empty; otherwise it turns
        // INVISIBLE but keeps its space.
        if (productSummary.getShortDescription() != null && productSummary.getShortDescription().length() > 0) {
            descriptionView.setText(productSummary.getShortDescription());
            descriptionView.setVisibility(VISIBLE);
        } else {
            descriptionView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Without a brand, the previous brand text remains.
     */
    private void setBrand(ProductSummary productSummary) {
        if (productSummary.getBrand() != null)
            brandView.setText(productSummary.getBrand().getName());
    }

    /**
     * Passes both prices, the country code and the page to FFPriceView, which handles the discount
     * display.
     */
    private void bindPrice(ProductSummary productSummary, Constants.AppPage page) {
        priceView.setPrice(productSummary.getPrice(), productSummary.getPriceWithoutDiscount(), countryCode, page);
    }

    /**
     * Overrides any label that setProduct set and forces the tag visible, even for empty text.
     */
    public void setTagText(String tag) {
        tagView.setText(tag);
        tagView.setVisibility(VISIBLE);
    }

    /**
     * Tints the icon black when on the wishlist and dark grey otherwise. The Boolean state is also
     * stored as the view's tag, so click handlers can read it back with getTag().
     */
    public void setWishlistIconState(boolean isOnWishlist) {
        if (isOnWishlist) {
            wishlistIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.ffb_black), PorterDuff.Mode.SRC_IN);
        } else {
            wishlistIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.ffb_dark_grey), PorterDuff.Mode.SRC_IN);
        }
        wishlistIcon.setTag(isOnWishlist);
    }

}
