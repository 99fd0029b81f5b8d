/*
 * Shows the hero unit's image URLs as swipeable pages, each inflated from a parallax layout and
 * filled by Glide. instantiateItem builds a page and adds it to the container, destroyItem removes
 * it, and isViewFromObject matches by identity because the page view itself is the key object. The
 * caller owns the list passed to the constructor, and setItems refills that same list in place.
 * Tapping any page reports the whole unit and its position to the click listener.
 */
package com.raldeno.farfetchshop.views.viewpager;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.images.FFImageTarget;
import com.raldeno.farfetchshop.views.adapters.multitype.home.OnHomeUnitClickListener;
import com.raldeno.farfetchshop.views.ff.images.FFParallaxImageView;
import com.raldeno.home.domain.models.FFHeroUnit;

import java.util.List;

public class HeroPagerAdapter extends PagerAdapter {
    private final RequestManager glideManager;
    /**
     * Holds the caller's list itself, not a copy, so setItems changes the list the caller passed
     * in and needs it to be mutable.
     */
    private final List<String> imageUrls;

    private final OnHomeUnitClickListener clickListener;
    private final FFHeroUnit heroUnit;
    private final int unitPosition;

    public HeroPagerAdapter(RequestManager glideManager,
                            FFHeroUnit heroUnit,
                            List<String> imageUrls,
                            OnHomeUnitClickListener clickListener,
                            int unitPosition) {
        this.glideManager = glideManager;
        this.imageUrls = imageUrls;
        this.heroUnit = heroUnit;
        this.clickListener = clickListener;
        this.unitPosition = unitPosition;
    }

    /**
     * See {@link PagerAdapter#destroyItem(ViewGroup, int, Object)}.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    /**
     * See {@link PagerAdapter#isViewFromObject(View, Object)}.
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * See {@link PagerAdapter#getCount()}.
     */
    @Override
    public int getCount() {
        return imageUrls.size();
    }

    /**
     * See {@link PagerAdapter#instantiateItem(ViewGroup, int)}.
     */
    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        View imageLayout = inflater.inflate(R.layout.typeholder_home_hero_unit_parallax_layout, container, false);

        // The parallax view is used only through its ImageView type here, as the image target and
        // the click target.
        final ImageView heroUnitImage = (FFParallaxImageView) imageLayout.findViewById(R.id.hero_unit_parallax_image);

        // DiskCacheStrategy.DATA caches the downloaded source data, so paging back to a page
        // reloads it from disk rather than the network.
        glideManager.load(imageUrls.get(position))
                      .diskCacheStrategy(DiskCacheStrategy.DATA)
                      .into(new FFImageTarget(heroUnitImage));

        // Every page reports the same heroUnit and unitPosition, so the listener cannot tell which
        // image was tapped.
        heroUnitImage.setOnClickListener(v -> clickListener.onUnitClick(heroUnit, unitPosition));

        container.addView(imageLayout);

        return imageLayout;
    }

    /**
     * Sets new items to the pager.
     *
     * @param newItems Items that will be shown.
     */
    public void setItems(List<String> newItems) {
        // Clearing first and then adding makes the pager show exactly newItems;
        // notifyDataSetChanged then makes getCount return the new size.
        imageUrls.clear();
        imageUrls.addAll(newItems);
        notifyDataSetChanged();
    }
}
