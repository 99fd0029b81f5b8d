/*
 * Shows one home-page feature unit as an image with an overlay title and subtitle. bind sets the
 * two texts through ViewUtils and then chooses how to show the image. A unit with a product image
 * shows its product summary centred inside, with vertical padding. Any other unit shows an image
 * URL picked by FFImageUtils, centre-cropped with no padding. Both paths load through Glide
 * without animation, with a BlendImageRequestListener and an FFImageTarget.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.images.FFImageTarget;
import com.raldeno.farfetchshop.images.requestlisteners.BlendImageRequestListener;
import com.raldeno.farfetchshop.utils.FFImageUtils;
import com.raldeno.checkout.utils.FFMathUtils;
import com.raldeno.farfetchshop.utils.ViewUtils;
import com.raldeno.farfetchshop.views.ff.images.FFBlendImageView;
import com.raldeno.home.domain.models.FFFeatureUnit;

public class FFFeatureUnitImageView extends FrameLayout {
    private FFBlendImageView blendImage;
    private TextView title;
    private TextView subtitle;


    public FFFeatureUnitImageView(@NonNull Context context) {
        this(context, null);
    }

    public FFFeatureUnitImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public FFFeatureUnitImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the layout into this view and caches the blend image and the two overlay text
     * views.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_feature_unit_images, this, true);
        blendImage = findViewById(R.id.feature_unit_product_image_view);
        title = findViewById(R.id.feature_unit_overlay_title_text_view);
        subtitle = findViewById(R.id.feature_unit_overlay_subtitle_text_view);
    }

    public void bind(RequestManager glide, FFFeatureUnit featureUnit) {
        ViewUtils.setVisibilityAndText(title, featureUnit.getOverlayTitle());
        ViewUtils.setVisibilityAndText(subtitle, featureUnit.getOverlaySubtitle());

        if (featureUnit.hasProductImage()) {
            // 24 dp is turned into pixels for the current screen density and used as the top and
            // bottom padding around the product image.
            int padding = (int) FFMathUtils.convertDpToPixel(getContext(), 24f);
            blendImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            blendImage.setPadding(0, padding, 0, padding);
            glide.load(featureUnit.getProductSummary())
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .listener(new BlendImageRequestListener(blendImage))
                    .into(new FFImageTarget(blendImage));
        } else {
            blendImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The padding is reset to zero because a view bound earlier to a product image would
            // otherwise keep its 24 dp padding.
            blendImage.setPadding(0, 0, 0, 0);
            // FFImageUtils chooses one URL from the unit's images for this context, and Glide
            // loads that URL.
            glide.load(FFImageUtils.getImageUrl(getContext(), featureUnit.getImages()))
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .listener(new BlendImageRequestListener(blendImage))
                    .into(new FFImageTarget(blendImage));
        }
    }
}
