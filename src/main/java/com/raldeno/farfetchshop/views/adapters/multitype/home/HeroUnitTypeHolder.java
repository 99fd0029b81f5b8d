/*
 * Binds a hero unit: a ViewPager of at most five images, a title and subtitle in a colour taken
 * from the model, and a page indicator that follows the pager. Each bind installs a new
 * HeroPagerAdapter built from the model, the capped image URLs, the click listener and the adapter
 * position at bind time. The page-change listener is kept on the view holder so a rebind of a
 * recycled holder can replace it rather than stack another.
 */
package com.raldeno.farfetchshop.views.adapters.multitype.home;

import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.utils.FFImageUtils;
import com.raldeno.farfetchshop.utils.ViewUtils;
import com.raldeno.farfetchshop.views.adapters.FFMultiTypeAdapter;
import com.raldeno.farfetchshop.views.adapters.multitype.FFMultiTypeHolder;
import com.raldeno.farfetchshop.views.viewpager.HeroPagerAdapter;
import com.raldeno.farfetchshop.views.widgets.viewpager.FFPageIndicator;
import com.raldeno.home.domain.models.FFHeroUnit;

import java.util.List;

public class HeroUnitTypeHolder extends FFMultiTypeHolder<HeroUnitTypeHolder.VH, FFHeroUnit> {
    private final OnHomeUnitClickListener listener;
    private final RequestManager requestManager;

    public HeroUnitTypeHolder(RequestManager requestManager, OnHomeUnitClickListener listener) {
        this.requestManager = requestManager;
        this.listener = listener;
    }

    @Override public boolean isViewType(Object object) {
        return object instanceof FFHeroUnit;
    }

    @Override
    public void onBindViewHolder(FFHeroUnit model, VH holder) {
        holder.bind(model);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent) {
        return new VH(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.typeholder_home_hero_unit, parent, false));
    }

    class VH extends FFMultiTypeAdapter.VH {
        ViewPager viewPager;
        TextView titleView;
        TextView subtitleView;
        FFPageIndicator pageIndicator;
        /**
         * Holds the last listener added to viewPager, so the next bind can remove it before adding
         * a new one. Without this, a recycled holder would gain one more listener per bind.
         */
        ViewPager.OnPageChangeListener pageChangeListener;

        VH(View view) {
            super(view);
            titleView = (TextView)view.findViewById(R.id.hero_unit_title);
            subtitleView = (TextView)view.findViewById(R.id.hero_unit_subtitle);
            viewPager = (ViewPager) view.findViewById(R.id.hero_unit_viewpager);
            pageIndicator = (FFPageIndicator) view.findViewById(R.id.hero_unit_page_indicator);
        }

        public void bind(FFHeroUnit model) {
            // The URL list is capped at five. For example, eight images give indices 0 to 4
            // through subList, and three images give all three. The list is built by FFImageUtils
            // once for the size check and again for the result.
            List<String> imageUrls = FFImageUtils.getImagesUrlList(itemView.getContext(),
                model.getImageList()).size() > 5 ? FFImageUtils.getImagesUrlList(itemView.getContext(), model.getImageList()).subList(0, 5) :
                    FFImageUtils.getImagesUrlList(itemView.getContext(), model.getImageList());
            titleView.setText(model.getTitle());
            ViewUtils.setVisibilityAndText(subtitleView, model.getSubtitle());
            // Title and subtitle share one colour setting from the model, with R.color.ff_black
            // passed to the helper alongside it.
            ViewUtils.setTextColor(titleView, model.getTitleSubtitleColor(), R.color.ff_black);
            ViewUtils.setTextColor(subtitleView, model.getTitleSubtitleColor(), R.color.ff_black);
            // With zero or one image there is nothing to page through, so the indicator is hidden.
            if (imageUrls.size() <=1 ) {
                pageIndicator.setVisibility(View.GONE);
            } else {
                pageIndicator.setTotalPages(imageUrls.size());
                pageIndicator.setSelectedIndicatorBackground(R.drawable.white_circle);
                pageIndicator.setVisibility(View.VISIBLE);
                // The indicator starts on the first dot on each bind, and onPageSelected moves it
                // from then on.
                pageIndicator.setSelectedPage(0);
                if (pageChangeListener != null) {
                    viewPager.removeOnPageChangeListener(pageChangeListener);
                }
                pageChangeListener = new ViewPager.OnPageChangeListener() {
                    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
                    // Only page selection matters. The selected position drives the indicator dot,
                    // and the scroll callbacks stay empty.
                    @Override public void onPageSelected(int position) { pageIndicator.setSelectedPage(position); }
                    @Override public void onPageScrollStateChanged(int state) {}
                };
                viewPager.addOnPageChangeListener(pageChangeListener);
            }
            // getAdapterPosition is read once here, so the pager adapter keeps the position as of
            // this bind.
            viewPager.setAdapter(new HeroPagerAdapter(requestManager, model, imageUrls, listener, getAdapterPosition()));
        }
    }
}
