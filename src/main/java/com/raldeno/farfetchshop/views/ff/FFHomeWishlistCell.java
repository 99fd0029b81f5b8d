/*
 * Wishlist variant of the product cell that supplies its own layout through getLayout and binds a
 * wishlist item instead of a product summary. setWishlistItem fills the inherited image, brand and
 * price views. It also makes the cell's root report the item and the cell itself to the wishlist
 * listener.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import androidx.core.util.Pair;
import android.util.AttributeSet;

import com.bumptech.glide.RequestManager;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.images.FFImageTarget;
import com.raldeno.common.Constants;
import com.raldeno.farfetchshop.utils.PriceUtils;
import com.raldeno.sdk.models.checkout.WishlistItem;
import com.raldeno.sdk.models.common.Image;
import com.raldeno.sdk.models.price.Price;

import java.util.List;

public class FFHomeWishlistCell extends FFProductCell {

  public FFHomeWishlistCell(Context context) {
    super(context);
  }

  /**
   * Supplies this cell's own layout resource to the parent class through the override.
   */
  @Override protected int getLayout() {
    return R.layout.ff_home_wishlist_cell;
  }

  public void setWishlistItem(WishlistItem item,
      FFHomeInYourWishlist.OnProductClickListener listener, RequestManager requestManager) {
    List<Image> images = item.getImages().getImages();
    // Without an image list the image view keeps what it showed before; with one, the placeholder
    // shows until Glide finishes loading.
    if (images != null) {
      requestManager.load(images)
          .placeholder(R.drawable.product_placeholder)
          .into(new FFImageTarget(mProductImage));
    }
    mProductBrand.setText(item.getBrandName());

    Price price = item.getPrice();
    if (price != null) {
      // The price is resolved with the listing-page rule, and both values of the pair go straight
      // to setPrice with the discount flag off.
      Pair<Double, Double> value =
          PriceUtils.getCorrectPriceToShow(price, Constants.AppPage.PLP);
      setPrice(false, Constants.AppPage.PLP, value.first, value.second);
    }
    // Each call sets a new handler on the root, so rebinding replaces the item reported on tap.
    mRoot.setOnClickListener(v -> listener.onProductClick(item, this));
  }

  public FFHomeWishlistCell(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public FFHomeWishlistCell(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
