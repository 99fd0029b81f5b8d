/*
 * Feeds a circular product-image pager. Each position's ImageProvider is loaded without animation
 * into a view holder, and ProductImagesLoaderListener is told the position and whether the load
 * failed. Positions that getItemViewType marks as the first image get a transition layout, where
 * the image view and the transition image view share dp-based margins. Every other position gets a
 * plain layout whose spinner is shown on creation. The adapter keeps the same image list it hands
 * to FFPDPCircularPagerAdapter, and bind indexes that list directly by position.
 */
package com.raldeno.farfetchshop.features.product.components;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.raldeno.core.images.FFImageTarget;
import com.raldeno.core.images.ImageLoader;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.views.widgets.viewpager.FFPDPCircularPagerAdapter;
import com.raldeno.ui.image.ImageProvider;

import java.util.List;

public class ProductImagesAdapter extends FFPDPCircularPagerAdapter<ImageProvider, ProductImagesAdapter.ImageViewHolder> {

    public final ProductImagesLoaderListener loaderListener;
    public final ImageLoader imageLoader;
    public final List<ImageProvider> images;
    public final Resources resources;

    @Override
    public void bind(@NonNull ImageViewHolder holder, int position) {
        // The position goes straight into the list, so it must lie between 0 and size minus one,
        // or get throws IndexOutOfBoundsException.
        ImageProvider image = images.get(position);

        imageLoader.load(image)
                .dontAnimate()
                .listener(new ImageLoader.ImageRequest.Listener() {
                    // onError reports error=true and onReady reports error=false. Both hide the
                    // spinner first and skip the report when no loader listener was given.
                    @Override
                    public final boolean onError() {
                        holder.loading.setVisibility(View.GONE);
                        if (loaderListener != null) {
                            loaderListener.onImageLoaded(position, true);
                        }
                        return false;
                    }

                    @Override
                    public final boolean onReady(@Nullable Drawable resource, @NonNull FFImageTarget source) {
                        holder.loading.setVisibility(View.GONE);
                        if (loaderListener != null) {
                            loaderListener.onImageLoaded(position, false);
                        }
                        return false;
                    }
                })
                .into(holder.productImageView);
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 marks the first image and its clone, and that holder needs Resources to turn its
        // dp margins into pixels.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.product_transition_images_view, parent, false);
            return new FirstImageViewHolder(view, resources);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.product_images_view, parent, false);
            return new OtherImageViewHolder(view);
        }
    }

    public ProductImagesAdapter(
            Resources resources,
            ImageLoader imageLoader,
            ProductImagesLoaderListener loaderListener,
            List<ImageProvider> images) {

        super(images);
        this.loaderListener = loaderListener;
        this.imageLoader = imageLoader;
        this.images = images;
        this.resources = resources;
    }

    /**
     * Example: if getItemsCount() returns 3, positions 1 and 4 get type 0, and positions 0, 2, 3
     * and 5 get type 1.
     */
    @Override
    public int getItemViewType(int position) {
        // The first image and its clone used for the circular navigation share the transition view type
        return position == 1 || position == getItemsCount() + 1 ? 0 : 1;
    }

    /**
     * Base holder whose loading and productImageView fields are filled in by the subclass
     * constructors. bind reads both, so every subclass must assign them.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar loading;
        public ImageView productImageView;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class FirstImageViewHolder extends ImageViewHolder {

        public int marginLeft = 0;
        public int marginRight = 0;
        public int marginTop = 0;
        public int marginBottom = 0;
        public final ImageView productTransitionImageView;

        public FirstImageViewHolder(@NonNull View itemView, Resources resources) {
            super(itemView);
            productImageView = (ImageView) itemView.findViewById(R.id.product_image);
            loading = itemView.findViewById(com.raldeno.branding.R.id.ff_progress_bar);
            productTransitionImageView = (ImageView) itemView.findViewById(R.id.product_transition_image);
            // applyDimension with COMPLEX_UNIT_DIP multiplies by the screen density, and the int
            // cast drops any fraction. At density 2.0 this gives 80, 80, 56 and 68 pixels for
            // left, right, top and bottom.
            marginLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    40,
                    resources.getDisplayMetrics());
            marginRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    40,
                    resources.getDisplayMetrics());
            marginTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    28,
                    resources.getDisplayMetrics());
            marginBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    34,
                    resources.getDisplayMetrics());

            // The cast needs the image view's parent in the layout to be a FrameLayout. The same
            // params object is then set on both image views, so they share the margins and any
            // later change to it reaches both.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) productImageView.getLayoutParams();
            layoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);

            productImageView.setLayoutParams(layoutParams);
            productTransitionImageView.setLayoutParams(layoutParams);
        }
    }

    public class OtherImageViewHolder extends ImageViewHolder {

        public OtherImageViewHolder(@NonNull View itemView) {
            super(itemView);
            productImageView = (ImageView) itemView.findViewById(R.id.product_image);
            loading = itemView.findViewById(com.raldeno.branding.R.id.ff_progress_bar);
            // The spinner is made visible when this holder is built, and bind hides it once the
            // load ends.
            loading.setVisibility(View.VISIBLE);
        }
    }

    public interface ProductImagesLoaderListener {
        void onImageLoaded(int pos, boolean error);
    }
}
