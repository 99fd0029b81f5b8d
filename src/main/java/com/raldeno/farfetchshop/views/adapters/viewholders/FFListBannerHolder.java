/*
 * Holds a banner cell in the product listing. setBannerInfo hands the banner and the image
 * RequestManager to the cell and sets a click that reports the banner to the listener. It calls
 * the view-only parent constructor, so the parent's cell, listener and RequestManager are left
 * unset.
 */
package com.raldeno.farfetchshop.views.adapters.viewholders;

import android.view.View;

import com.bumptech.glide.RequestManager;
import com.raldeno.farfetchshop.models.banners.FFListBanner;
import com.raldeno.farfetchshop.views.adapters.ProductsListAdapter;
import com.raldeno.farfetchshop.views.ff.FFProductListBannerCell;

public class FFListBannerHolder extends FFProductListingPageCellHolder {

    private final FFProductListBannerCell cellView;
    private final ProductsListAdapter.BannerProductListAdapterListener bannerListener;

    public FFListBannerHolder(View view, ProductsListAdapter.BannerProductListAdapterListener bannerListener) {
        super(view);
        // The view must be an FFProductListBannerCell. Any other view throws ClassCastException
        // here.
        cellView = (FFProductListBannerCell) view;
        this.bannerListener = bannerListener;
    }

    public void setBannerInfo(RequestManager requestManager, FFListBanner banner) {
        // The cell gets the RequestManager with each call, not at construction.
        cellView.setBanner(requestManager, banner);
        // The click is a no-op when bannerListener is null. The banner is captured per call, so a
        // rebind reports the new banner.
        cellView.setOnClickListener(view -> {
            if(bannerListener != null){
                bannerListener.onItemClickListener(banner);
            }
        });

    }
}
