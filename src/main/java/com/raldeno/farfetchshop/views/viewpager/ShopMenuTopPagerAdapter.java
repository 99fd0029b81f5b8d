/*
 * Feeds a ViewPager with one card per top sub-category. addTopSubCategories replaces the backing
 * list and notifies the pager, which then calls instantiateItem per position to inflate a card,
 * bind its label and start an image load through the injected Glide RequestManager. Tapping a card
 * forwards its sub-category to the OnPageClickListener given at construction. Because
 * getItemPosition reports every page as gone, a data change rebuilds the live pages instead of
 * reusing them.
 */
package com.raldeno.farfetchshop.views.viewpager;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.images.FFImageTarget;
import com.raldeno.farfetchshop.models.shopmenu.ShopMenuSubCategory;

import java.util.ArrayList;
import java.util.List;

public class ShopMenuTopPagerAdapter extends PagerAdapter {

    /**
     * Backing list owned by the adapter and refilled only through addTopSubCategories, which
     * copies the caller's items into it with addAll.
     */
    private final ArrayList<ShopMenuSubCategory> subCategories = new ArrayList<>();
    private final RequestManager requestManager;
    private final int cornerRadius;
    private final OnPageClickListener listener;

    public ShopMenuTopPagerAdapter(Context context, RequestManager requestManager, OnPageClickListener listener) {
        this.listener = listener;
        this.requestManager = requestManager;
        // 6dp converted to pixels for the rounded-corner transform, e.g. 12px on a display with
        // density 2.0.
        cornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics());
    }

    @Override
    public int getCount() {
        return subCategories.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final View parentView = LayoutInflater.from(container.getContext()).inflate(R.layout.shop_menu_top_sub_category_view,
                container, false);

        final ShopMenuSubCategory category = this.subCategories.get(position);

        // The page is wired and added to the container only when inflation and the category are
        // both non-null; otherwise whatever inflate returned is still handed back as the page key.
        if (parentView != null && category != null) {
            parentView.setOnClickListener(view -> this.dispatchSubCategoryClick(category, view));
            final TextView nameView = (TextView) parentView.findViewById(R.id.sub_category_name);

            if (nameView != null) {
                nameView.setText(category.getLabel());
            }

            final ImageView imageView = (ImageView) parentView.findViewById(R.id.sub_category_image);

            if (category.getImageName() != null) {
                // Resolves the category's image name to a drawable resource in the app package;
                // getIdentifier yields 0 when no such drawable exists, and then no load is started
                // and the label is not animated.
                final int imageId = container.getResources().getIdentifier(category.getImageName(), "drawable", RaldenoShopApp.getContext().getPackageName());

                if (imageId > 0) {
                    // Loads the local drawable with a placeholder and rounded corners; the
                    // listener fades the label in once the image is ready, and both callbacks
                    // return false so Glide still delivers the result or failure to the target
                    // itself.
                    requestManager
                            .load(imageId)
                            .placeholder(R.drawable.product_placeholder)
                            .transform(new RoundedCorners(cornerRadius))
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return fadeInImage(resource, model, target, dataSource == DataSource.MEMORY_CACHE, isFirstResource);
                                }

                                public boolean fadeInImage(Drawable resource, Object model, Target<Drawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    if (nameView != null) {
                                        nameView.animate()
                                                .alpha(1f)
                                                .setDuration(nameView.getResources().getInteger(android.R.integer.config_mediumAnimTime))
                                                .start();
                                    }

                                    return false;
                                }
                            })
                            .into(new FFImageTarget(imageView));
                }
            } else if (nameView != null) {
                // With no image name the label is faded in at once, using the platform's medium
                // animation duration.
                nameView.animate()
                        .alpha(1f)
                        .setDuration(nameView.getResources().getInteger(android.R.integer.config_mediumAnimTime))
                        .start();
            }

            container.addView(parentView);
        }

        return parentView;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and re-instantiate its pages after
        // notifyDataSetChanged, so they reflect the replaced list.
        return POSITION_NONE;
    }

    private void dispatchSubCategoryClick(ShopMenuSubCategory subCategory, View descriptionView) {
        if(this.listener != null) {
            this.listener.onTopSubCategoryClick(subCategory);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned as the page key; isViewFromObject relies
        // on that view and key being the same object.
        container.removeView((View) object);
    }

    public void addTopSubCategories(List<ShopMenuSubCategory> topSubCategories) {
        // A null list is ignored and keeps the current pages; an empty list clears them.
        if (topSubCategories != null) {
            this.subCategories.clear();
            this.subCategories.addAll(topSubCategories);
            this.notifyDataSetChanged();
        }
    }

    public interface OnPageClickListener {
        void onTopSubCategoryClick(ShopMenuSubCategory subCategory);
    }
}
