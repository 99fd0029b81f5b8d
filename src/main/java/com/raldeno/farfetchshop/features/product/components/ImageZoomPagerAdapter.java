/*
 * Shows each ImageProvider of a pager as a pinch-zoomable PhotoView. It loads each image through
 * ImageLoader with a placeholder and hides a spinner once the load ends, whether it succeeded or
 * failed. Every view holder wires an FFPhotoViewAttacher to its PhotoView and routes scale changes
 * through updateZoom to the one ImageZoomListener shared by all pages. It also resets that
 * listener to scale 1 as soon as the holder is built. The attacher keeps the image from shrinking
 * below scale 1 by snapping back instead of applying the pinch.
 */
package com.raldeno.farfetchshop.features.product.components;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.github.chrisbanes.photoview.PhotoView;
import com.github.chrisbanes.photoview.PhotoViewAttacher;

import java.util.List;

public class ImageZoomPagerAdapter extends FFPDPCircularPagerAdapter<ImageProvider, ImageZoomPagerAdapter.ImageZoomViewHolder> {

    public final ImageZoomListener zoomListener;
    public final ImageLoader imageLoader;

    @Override
    public void bind(@NonNull ImageZoomViewHolder holder, int position) {
        // The adapter position is handed to getItem unchanged, and getItem decides how it maps
        // onto the image list.
        int realNumberOfImages = position;

        ImageProvider image = getItem(realNumberOfImages);

        // The progress bar is made visible when the holder is created and is hidden in both
        // callbacks, so a failed load does not leave it spinning over the placeholder.
        imageLoader.load(image)
                .placeholder(R.drawable.zoom_placeholder)
                .fitCenter()
                .listener(new ImageLoader.ImageRequest.Listener() {
                    @Override
                    public final boolean onError() {
                        holder.progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public final boolean onReady(@Nullable Drawable resource, @NonNull FFImageTarget source) {
                        holder.progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(holder.photoView);
    }

    @NonNull
    @Override
    public ImageZoomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_zoom_images_view, parent, false);
        return new ImageZoomViewHolder(view);
    }

    public ImageZoomPagerAdapter(ImageLoader imageLoader, List<ImageProvider> images, ImageZoomListener zoomListener) {
        super(images);
        this.zoomListener = zoomListener;
        this.imageLoader = imageLoader;
    }

    /**
     * Every holder's attacher calls this, so the listener sees the scale of whichever page is
     * being pinched. A null listener given to the constructor makes this a no-op.
     */
    public void updateZoom(float scale) {
        if (zoomListener != null) {
            zoomListener.onZoomChanged(scale);
        }
    }

    public class ImageZoomViewHolder extends RecyclerView.ViewHolder {

        public final ProgressBar progressBar;
        public final PhotoView photoView;

        public ImageZoomViewHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(com.raldeno.branding.R.id.ff_progress_bar);
            progressBar.setVisibility(View.VISIBLE);

            photoView = itemView.findViewById(R.id.product_image);
            //This ensures that when the image is at it's minimum scale, we are still taking advantage of the whole viewport
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            FFPhotoViewAttacher photoViewAttacher = new FFPhotoViewAttacher(photoView);
            // The scale type is set on the attacher as well as on the view, so the attacher's
            // scaling also keeps FIT_CENTER at its minimum scale.
            photoViewAttacher.setScaleType(ImageView.ScaleType.FIT_CENTER);
            //As soon as the image scale changes we notify the zoom listener
            photoViewAttacher.setOnScaleChangeListener(ImageZoomPagerAdapter.this::updateZoom);

            //The zoom starts at the minimum value
            ImageZoomPagerAdapter.this.updateZoom(1);
        }
    }

    /**
     * Attacher that reports each pinch step to scaleChangeListener and clamps the lower bound of
     * the scale at 1.
     */
    public static class FFPhotoViewAttacher extends PhotoViewAttacher {

        public FFOnScaleChangeListener scaleChangeListener;

        public FFPhotoViewAttacher(ImageView imageView) {
            super(imageView);
        }

        @Override
        public void onScale(float scaleFactor, float focusX, float focusY) {
            // The scale is read before this pinch step is applied, so the listener receives the
            // previous scale. scaleChangeListener must be set before the first pinch.
            scaleChangeListener.onScaleChange(getScale());

            // Example: at scale 1.0, a pinch factor of 0.9 snaps back to 1.0 without animation. At
            // scale 1.5 the same factor goes to PhotoViewAttacher and zooms out normally, and any
            // factor above 1 always goes through.
            if (getScale() <= 1f && scaleFactor < 1f) {
                // Pinching out at the minimum scale snaps the image back to it instead of shrinking further
                setScale(1f, false);
            }else{
                super.onScale(scaleFactor, focusX, focusY);
            }
        }

        public void setOnScaleChangeListener(FFOnScaleChangeListener listener) {
            scaleChangeListener = listener;
        }

        public interface FFOnScaleChangeListener {
            void onScaleChange(float scaleFactor);
        }
    }

    public interface ImageZoomListener {

        void onZoomChanged(float scaleFactor);
    }
}
