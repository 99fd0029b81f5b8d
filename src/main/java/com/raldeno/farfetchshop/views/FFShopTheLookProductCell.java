/*
 * Product card for a shop-the-look list. It inflates its own layout, and both bind methods funnel
 * a brand, a description, a single price and images into updateViews, which fills the child views.
 * bindProductSummary takes the price directly from a search summary, while bindProduct first picks
 * the final price for the given app page from a ProductPrice. setHighlighted toggles a border
 * drawable on the background view.
 */
package com.raldeno.farfetchshop.views;

import android.content.Context;
import androidx.core.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.raldeno.farfetchshop.Constants;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.managers.CountryManager;
import com.raldeno.farfetchshop.utils.PriceUtils;
import com.raldeno.farfetchshop.utils.image.ImageUtils;
import com.raldeno.sdk.models.common.Image;
import com.raldeno.sdk.models.common.ImageGroup;
import com.raldeno.sdk.models.price.ProductPrice;
import com.raldeno.sdk.models.search.ProductSummary;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class FFShopTheLookProductCell extends FrameLayout {

    /**
     * Created once per cell by PriceUtils and reused for every price this cell formats.
     */
    private final NumberFormat priceFormat;
    private TextView brandName;
    private TextView descriptionText;
    private TextView priceText;
    private ImageView productImage;
    private LinearLayout container;
    private String countryCode;
    private Context context;
    private View background;

    public FFShopTheLookProductCell(Context context) {
        super(context);

        // The child views must be looked up before any bind call, since updateViews writes to them
        // directly.
        initView(context);

        priceFormat = PriceUtils.getNumberFormat();
    }

    public void bindProductSummary(RequestManager glide, ProductSummary product, Constants.AppPage appPage) {
        // A null product leaves the cell showing its previous content; the brand must be non-null,
        // because its name is read directly.
        if (product != null) {
            double    price            =  product.getPrice();
            String    title            =  product.getShortDescription();
            List<Image> images           =  product.getImages();

            updateViews(glide,
                    product.getBrand().getName(),
                    title, price, images, appPage);
        }
    }
    public void bindProduct(RequestManager glide,String brandName, String title, ProductPrice price, ImageGroup images, Constants.AppPage appPage){

        // The pair's first value is the price to show; a null pair passes a null price, so the
        // price text keeps its previous value.
        Pair<Double, ?> favouritePrice = PriceUtils.getFinalPrice(price, appPage);

        updateViews(glide,
                brandName,
                title, (favouritePrice == null  ? null : favouritePrice.first), ImageUtils.getImages(images), appPage);
    }

    public void setHighlighted(boolean highlight) {
        if (highlight) {
            background.setBackgroundResource(R.drawable.product_card_border);
        } else {
            background.setBackground(null);
        }
    }

    public ImageView getProductImage() {
        return productImage;
    }

    private void updateViews(RequestManager glide, String brand, String title, Double price, List<Image> images, Constants.AppPage appPage) {

        // Each null argument skips its view and leaves the old content there, except the title,
        // which is always set. A reused cell can therefore show new text next to an earlier image,
        // brand or price.
        if (images != null) {
            ImageUtils.loadImageWithPlaceholder(glide, productImage, images, R.drawable.placeholder);
        }
        if (brand != null) {
            // The brand is shown upper-cased using the device's default locale.
            brandName.setText(brand.toUpperCase(Locale.getDefault()));
        }
        descriptionText.setText(title);

        if (price != null) {
            priceText.setText(PriceUtils.formatPrice(price, priceFormat, countryCode,appPage));
        }
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        this.context = context;
        inflater.inflate(R.layout.cell_ff_shop_the_look_product, this,true);

        background = findViewById(R.id.background);
        // The country code is read only once, so prices keep the code that was current when the
        // cell was created.
        countryCode = CountryManager.getInstance().getCountryCode();
        productImage = findViewById(R.id.productImage);
        descriptionText = findViewById(R.id.descriptionText);
        brandName = findViewById(R.id.brandNameText);
        priceText = findViewById(R.id.priceText);
        container = findViewById(R.id.containerLayout);
    }
}
