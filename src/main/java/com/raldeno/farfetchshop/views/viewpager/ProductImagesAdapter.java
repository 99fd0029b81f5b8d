/*
 * Shows product image pages on top of FFCircularPagerAdapter and loads each page's images with
 * Glide only when animate is true. Page 0 uses a transition layout in which a second image view
 * shows the placeholder drawable with fixed dp margins, and that view is hidden once the real
 * image arrives. The other pages show a progress bar until loading ends. When a listener is given,
 * it is told each page's position and whether its load worked.
 */
package com.raldeno.farfetchshop.views.viewpager;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.images.FFImageTarget;
import com.raldeno.farfetchshop.views.widgets.viewpager.FFCircularPagerAdapter;
import com.raldeno.sdk.models.common.Image;

import java.util.List;

public class ProductImagesAdapter extends FFCircularPagerAdapter<List<Image>> {
	private final Drawable placeholder;
	private int leftMargin = 0;
	private int rightMargin = 0;
	private int topMargin = 0;
	private int bottomMargin = 0;
	/**
	 * Unboxed in getInstantiatedItem, so it must not be null; false means no images are requested
	 * at all.
	 */
	private final Boolean animate;
	/**
	 * Set only by the listener constructor; the placeholder constructor leaves it null, and
	 * callbacks are then skipped.
	 */
	private ProductImagesLoaderListener loaderListener;

	/** Told when a page's image has loaded or failed to load. */
	public interface ProductImagesLoaderListener {
		void onImageLoaded(int position, boolean success);
	}

	public ProductImagesAdapter(Resources resources, RequestManager glideRequest,
								ProductImagesLoaderListener listener, List<List<Image>> items, Boolean animate) {
		// Uses no placeholder drawable, so page 0's transition image starts empty.
		this(resources, glideRequest, (Drawable) null, items, animate);
		this.loaderListener = listener;
	}

	public ProductImagesAdapter(Resources resources, RequestManager glideRequest,
								Drawable placeholder, List<List<Image>> items, Boolean animate) {
		super(glideRequest, items);
		this.placeholder = placeholder;
		// The margins are converted from dp to pixels once, for the device's density; for example,
		// at density 2.0, 40 dp becomes 80 px.
		this.leftMargin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
																			 resources.getDisplayMetrics()));
		this.rightMargin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
																			 resources.getDisplayMetrics()));
		this.topMargin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28,
																			 resources.getDisplayMetrics()));
		this.bottomMargin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34,
																			 resources.getDisplayMetrics()));
		this.animate = animate;
	}

	@Override
	protected Object getInstantiatedItem(ViewGroup container, final int position) {
		View imageLayout = (position == 0 ? LayoutInflater.from(container.getContext())
				.inflate(R.layout.product_transition_images_view, container,
						 false) : LayoutInflater.from(container.getContext()).inflate(R.layout.product_images_view, container,
																					  false));
		if (imageLayout != null) {
			ImageView imageView = (ImageView) imageLayout
					.findViewById(R.id.product_image);

			final ImageView imageTransitionView;

			final ProgressBar progressBar = (ProgressBar) imageLayout
					.findViewById(R.id.ff_progress_bar);
			if (position == 0) {
				imageTransitionView = (ImageView) imageLayout
						.findViewById(R.id.product_transition_image);
				// The main and transition image views share one LayoutParams object, so both get
				// the same margins and overlap exactly.
				FrameLayout.LayoutParams l = (FrameLayout.LayoutParams) imageView.getLayoutParams();
				l.setMargins(this.leftMargin, this.topMargin, this.rightMargin, this.bottomMargin);
				imageView.setLayoutParams(l);
				imageTransitionView.setLayoutParams(l);

				imageTransitionView.setImageDrawable(this.placeholder);
			} else {
				imageTransitionView = null;
				// Only non-first pages show the progress bar; page 0 shows the placeholder in the
				// transition view instead.
				progressBar.setVisibility(View.VISIBLE);
			}

			if (animate) {
				mGlideRequest.load(getItem(position))
						.dontAnimate()
						.listener(new RequestListener<Drawable>()
						{
							@Override
							public boolean onLoadFailed(GlideException e, Object model,
													   Target<Drawable> target,
													   boolean isFirstResource) {
								progressBar.setVisibility(View.GONE);
								if (loaderListener != null) loaderListener.onImageLoaded(position, false);
								return false;
							}

							@Override
							public boolean onResourceReady(Drawable resource, Object model,
														   Target<Drawable> target,
														   DataSource dataSource, boolean
																   isFirstResource) {
								progressBar.setVisibility(View.GONE);
								// Page 0 gets the image on its target at once and then hides the
								// transition view, so the placeholder is not left covering the
								// loaded image.
								if (position == 0) {
									// set the image right away, then hide the transition image
									target.onResourceReady(resource, null);
									imageTransitionView.setVisibility(View.GONE);
								}
								if (loaderListener != null) loaderListener.onImageLoaded(position, true);
								return false;
							}
						})
						.into(new FFImageTarget(imageView));
			}
		}

		// Runs outside the null check, so the view is added whether or not the load was set up.
		container.addView(imageLayout);

		return imageLayout;
	}
}
