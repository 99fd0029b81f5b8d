/*
 * Binds product cells, showing an image, brand, description, price and a wishlist icon whose
 * colour follows the WishlistManager stream. A cell subscribes while it is attached to the window
 * and clears its subscriptions when detached. Rebinding an attached cell subscribes again so the
 * icon follows the new product. The enclosing unit is supplied through setUnit and sent with each
 * product tap. The country code and wishlist manager are read once at construction.
 */
package com.raldeno.farfetchshop.views.adapters.multitype.home;

import android.graphics.PorterDuff;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.raldeno.domain.models.FFProductSummary;
import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.images.FFImageTarget;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.managers.WishlistManager;
import com.raldeno.common.Constants;
import com.raldeno.farfetchshop.utils.ViewUtils;
import com.raldeno.farfetchshop.views.adapters.FFMultiTypeAdapter;
import com.raldeno.farfetchshop.views.adapters.multitype.FFMultiTypeHolder;
import com.raldeno.farfetchshop.views.ff.FFPriceView;
import com.raldeno.farfetchshop.views.ff.images.FFBlendImageView;
import com.raldeno.home.domain.models.FFHomeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class ProductSummaryTypeHolder extends FFMultiTypeHolder<ProductSummaryTypeHolder.VH, FFProductSummary> {
    private final OnHomeUnitClickListener unitClickListener;
    private final RequestManager requestManager;
    /**
     * Read only once, so cells created earlier keep using this value.
     */
    private final String countryCode;
    private final WishlistManager wishlistManager;
    /**
     * Shared by all cells. The click handlers read it at tap time, so after setUnit every existing
     * cell reports the new unit.
     */
    private FFHomeUnit unit;

    ProductSummaryTypeHolder(RequestManager requestManager, OnHomeUnitClickListener unitClickListener) {
        countryCode = LocalizationManager.getInstance().getCountryCode();
        this.requestManager = requestManager;
        this.unitClickListener = unitClickListener;
        wishlistManager = WishlistManager.getInstance();
    }

    @Override
    public boolean isViewType(Object item) {
        return item instanceof FFProductSummary;
    }

    public void setUnit(FFHomeUnit unit) {
        this.unit = unit;
    }

    @Override
    public void onBindViewHolder(FFProductSummary item, VH holder) {
        holder.bind(item);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new VH(layoutInflater.inflate(R.layout.ff_product_unit_cell, parent, false));
    }

    public class VH extends FFMultiTypeAdapter.VH {
        FFProductSummary product;
        /**
         * The last wishlist state received for the bound product. It stays false until the stream
         * first emits.
         */
        boolean selected;
        /**
         * Calling clear disposes the held subscriptions but leaves the container usable, so the
         * same cell can subscribe again later.
         */
        CompositeDisposable disposables = new CompositeDisposable();
        ImageView wishlistIcon;
        FFBlendImageView image;
        TextView title;
        TextView subtitle;
        FFPriceView priceView;

        public VH(View itemView) {
            super(itemView);
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    subscribeToWishlist();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    disposables.clear();
                }
            });
            image = itemView.findViewById(R.id.product_unit_image_view);
            title = itemView.findViewById(R.id.product_unit_text_view);
            subtitle = itemView.findViewById(R.id.product_unit_subtitle_text_view);
            wishlistIcon = itemView.findViewById(R.id.product_unit_move_to_wishlist);
            priceView = itemView.findViewById(R.id.product_price_view);
        }

        private void subscribeToWishlist() {
            // Emissions are dropped while no product is bound. Each set of favourite ids is
            // reduced to whether it holds the current product's id, read when the emission
            // arrives. For example, {A, B} with product B gives true. The result is delivered on
            // the main thread, where the views are touched.
            disposables.add(getOuter().wishlistManager.observeWishlist()
                    .subscribeOn(Schedulers.computation())
                    .filter(favouriteProductIds -> product != null)
                    .map(favouriteProductIds -> favouriteProductIds.contains(product.getId()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(product -> {
                        // Here product is the boolean from the stream, not the field.
                        selected = product;
                        updateWishlistIcon(product);
                    }));
        }

        private void updateWishlistIcon(boolean add) {
            // SRC_IN replaces the icon's colour and keeps its alpha: black when the product is in
            // the wishlist, dark grey when it is not.
            if (add) {
                wishlistIcon.setColorFilter(ContextCompat.getColor(RaldenoShopApp.getContext(), R.color.ffb_black), PorterDuff.Mode.SRC_IN);
            } else {
                wishlistIcon.setColorFilter(ContextCompat.getColor(RaldenoShopApp.getContext(), R.color.ffb_dark_grey), PorterDuff.Mode.SRC_IN);
            }
        }

        void bind(FFProductSummary item) {
            product = item;

            // The placeholder drawable shows until the image for the summary finishes loading.
            requestManager.load(item).placeholder(R.drawable.product_empty_placeholder).into(new FFImageTarget(image));
            title.setText(item.getBrand());
            ViewUtils.setVisibilityAndText(subtitle, item.getDescription());
            double price = item.getPrice();
            // A zero or negative price hides the price view.
            if (price > 0) {
                priceView.setPrice(price, item.getPriceWithoutDiscount(), countryCode, Constants.AppPage.HOME);
            } else {
                priceView.setVisibility(View.GONE);
            }

            // The handler captures item for this bind, and the unit comes from the outer holder
            // when the tap happens.
            itemView.setOnClickListener(view -> unitClickListener.onProductSummaryClick(item, image, unit));
            // Uses the last state received from the wishlist stream; an attached cell subscribes
            // again so the state is for the new product.
            if (ViewCompat.isAttachedToWindow(itemView)) {
                disposables.clear();
                subscribeToWishlist();
            }
            updateWishlistIcon(selected);
            wishlistIcon.setOnClickListener(view -> {
                unitClickListener.onWishListClick(item.getId(), item.getMerchantId());
                // Flips the icon at once from selected. selected itself changes only when the
                // stream emits. For example, with selected false a tap turns the icon black, and
                // selected stays false until an emission.
                updateWishlistIcon(!selected);
            });
        }

        /**
         * Gives the wishlist subscription access to the outer holder's WishlistManager.
         */
        final ProductSummaryTypeHolder getOuter() {
            return ProductSummaryTypeHolder.this;
        }
    }
}
