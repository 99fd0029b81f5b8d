/*
 * A list cell showing a promotional banner with an image, a title and subtext, inflated from
 * ff_product_list_banner. It has only a Context constructor, so it is created in code. Two
 * setBanner overloads bind the same three views, one from a ListBannerUIModel loaded through an
 * ImageLoader and one from an FFListBanner loaded through Glide. A null model is ignored, and
 * without a positive image id the image view keeps whatever it showed before.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.RequestManager;
import com.raldeno.core.images.ImageLoader;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.features.listing.uimodels.ListBannerUIModel;
import com.raldeno.farfetchshop.models.banners.FFListBanner;
import com.raldeno.farfetchshop.utils.ViewUtils;

public class FFProductListBannerCell extends FrameLayout {
    public final ImageView bannerImage;
    public final TextView titleText;
    public final TextView subText;
    public Button mButton;

    public FFProductListBannerCell(Context context) {
        super(context);

        inflate(context, R.layout.ff_product_list_banner, this);

        bannerImage = findViewById(R.id.banner_image);
        titleText = findViewById(R.id.title);
        subText = findViewById(R.id.sub_text);
    }

    public void setBanner(ImageLoader imageLoader, ListBannerUIModel bannerUIModel){
        if (bannerUIModel == null) return;

        // Resource ids are positive, so 0 or less means no image. The null checks cover a layout
        // that lacks one of the ids.
        if(bannerImage != null && bannerUIModel.getImageId() > 0) {
            // The drawable is requested at half the screen width by the listing cell height, for
            // example 540 pixels wide on a 1080-pixel screen. The cast drops the fraction of the
            // dimension.
            imageLoader.load(ContextCompat.getDrawable(getContext(), bannerUIModel.getImageId()))
                    .override(ViewUtils.getViewWidth() / 2,
                            (int) getContext().getResources().getDimension(com.raldeno.branding.R.dimen.ffb_product_listing_page_cell_layout_height))
                    .into(bannerImage);
        }

        if(titleText != null) {
            titleText.setText(bannerUIModel.getTitle());
        }

        if(subText != null) {
            subText.setText(bannerUIModel.getSubText());
        }
    }

    /** The same binding for a legacy list banner, its image loaded with Glide. */
    public void setBanner(RequestManager glide, FFListBanner banner) {
        if (banner == null) return;
        // Uses the same id check and target size as the ImageLoader overload above.
        if (bannerImage != null && banner.getImageId() > 0) {
            glide.load(ContextCompat.getDrawable(getContext(), banner.getImageId()))
                    .override(ViewUtils.getViewWidth() / 2,
                            (int) getContext().getResources().getDimension(com.raldeno.branding.R.dimen.ffb_product_listing_page_cell_layout_height))
                    .into(bannerImage);
        }
        if (titleText != null) {
            titleText.setText(banner.getTitle());
        }
        if (subText != null) {
            subText.setText(banner.getSubText());
        }
    }
}
