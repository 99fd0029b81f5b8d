/*
 * Shows pages of product images that can be pinch-zoomed, built on FFCircularPagerAdapter, which
 * provides mGlideRequest and getItem. Each page inflates a PhotoView with a progress bar, attaches
 * an FFPhotoViewAttacher, and hands it to Glide, hiding the bar when the load ends either way. The
 * attacher sends every scale change through updateZoom to the optional ImageZoomListener and does
 * not let the image shrink below scale 1.0. Page 0 is centred and every other page is aligned to
 * the start.
 */
package com.raldeno.farfetchshop.views.viewpager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.RequestManager;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.images.FFImageTarget;
import com.raldeno.farfetchshop.views.widgets.viewpager.FFCircularPagerAdapter;
import com.raldeno.sdk.models.common.Image;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageZoomPagerAdapter extends FFCircularPagerAdapter<List<Image>> {
	private final ImageZoomListener zoomListener;

	public ImageZoomPagerAdapter(RequestManager glideRequest, List<List<Image>> items,
								 final ImageZoomListener zoomListener) {
		super(glideRequest, items);
		this.zoomListener = zoomListener;
	}

	@Override
	protected Object getInstantiatedItem(ViewGroup container, int position) {
		View imageLayout = LayoutInflater.from(container.getContext()).inflate(R.layout.image_zoom_images_view, container,
																			   false);
		if (imageLayout != null) {

			final ProgressBar progressBar = (ProgressBar) imageLayout
					.findViewById(R.id.ff_progress_bar);
			progressBar.setVisibility(View.VISIBLE);

			PhotoView imageView = (PhotoView) imageLayout
					.findViewById(R.id.product_image);

			// The scale type is set on the view before the attacher is made and on the attacher
			// again afterwards for non-first pages, so page 0 uses FIT_CENTER and the others use
			// FIT_START.
			if(position == 0) {
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			} else {
				imageView.setScaleType(ImageView.ScaleType.FIT_START);
			}
			FFPhotoViewAttacher mAttacher = new FFPhotoViewAttacher(imageView);

			if(position != 0) {
				mAttacher.setScaleType(ImageView.ScaleType.FIT_START);
			}
			mAttacher.setOnScaleChangeListener(this::updateZoom);

			// Reports scale 1 each time a page is built, so the listener starts from the unzoomed
			// state.
			updateZoom(1f);
			mGlideRequest.load(getItem(position))
					.placeholder(R.drawable.zoom_placeholder)
					.fitCenter()
					.listener(new RequestListener<Drawable>()
                    {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                                   boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            // Returning false lets Glide still deliver the failure or the image to
                            // the target, while the progress bar is hidden on both paths.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model,
                                                       Target<Drawable> target, DataSource dataSource, boolean isFirstResource)
                        {
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
					.into(new FFImageTarget(imageView));

			container.addView(imageLayout);
		}

		return imageLayout;
	}

	/**
	 * A null zoomListener is allowed; scale changes are then ignored.
	 */
	protected void updateZoom(float scale) {
		if(zoomListener != null)
			zoomListener.onZoomChanged(scale);
	}

	public interface ImageZoomListener {
		void onZoomChanged(float scale);
	}

	/**
	 * Keeps the image from shrinking below its starting scale and reports each pinch step's scale
	 * to its listener.
	 */
	public static class FFPhotoViewAttacher extends PhotoViewAttacher
	{

		private FFOnScaleChangeListener scaleChangeListener;
		public FFPhotoViewAttacher(ImageView imageView)
		{
			super(imageView);
		}

		@Override
		public void onScale(float scaleFactor, float focusX, float focusY) {
			// Reports the scale from before this step is applied, and does so with no null check,
			// so setOnScaleChangeListener must be called before any pinch can happen.
			scaleChangeListener.onScaleChange(getScale());

			// A zoom-out while at or below 1.0 snaps back to 1.0 without animation; for example,
			// scale 1.0 with factor 0.9 stays at 1.0, while scale 2.0 with factor 0.9 goes to the
			// normal PhotoView handling.
			if(getScale() <= 1 && scaleFactor < 1) {
				// image would be scaled below its initial state, keep it at 1.0
				setScale(1.0f, false);
			} else {
				// just normal behaviour
				super.onScale(scaleFactor, focusX, focusY);
			}


		}

		public void setOnScaleChangeListener(FFOnScaleChangeListener l) {
			scaleChangeListener = l;
		}

		public interface FFOnScaleChangeListener {
			void onScaleChange(float scale);
		}
	}
}
