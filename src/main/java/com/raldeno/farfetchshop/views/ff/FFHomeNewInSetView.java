/*
 * Renders a home card for a set of new items: a label, an item count, an image loaded through
 * Glide and an action button. Views are inflated and looked up once in the constructors. The text
 * and button setters skip any view the layout lacks, while setImages hands imageView to ImageUtils
 * as is.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.utils.image.ImageUtils;
import com.raldeno.sdk.models.common.Image;

import java.util.List;

public class FFHomeNewInSetView extends LinearLayout {

    private TextView labelView;

    private Button actionButton;

    private ImageView imageView;

    private TextView numberView;

    public FFHomeNewInSetView(Context context) {
        super(context);
        initViews(context);
    }

    public FFHomeNewInSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public void setLabelText(String text) {
        if (labelView != null) {
            labelView.setText(text);
        }
    }

    public void setActionButtonClickListener(View.OnClickListener listener) {
        if (actionButton != null) {
            actionButton.setOnClickListener(listener);
        }
    }

    /**
     * Passes the caller's Glide RequestManager and the full image list to ImageUtils along with a
     * fixed resource id; this view keeps no image state.
     */
    public void setImages(RequestManager glide, List<Image> images) {
        ImageUtils.loadImage(glide, imageView, images, 2131165802);
    }

    public void setNumberOfItems(int numberOfItems) {
        if (numberView != null) {
            // The count is shown as a plain decimal string, so 12 appears as "12" with no
            // formatting.
            numberView.setText(Integer.toString(numberOfItems));
        }
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(2131427537, this, true);
        labelView = (TextView) findViewById(com.raldeno.farfetchshop.R.id.number_of_items_label);
        numberView = (TextView) findViewById(com.raldeno.farfetchshop.R.id.number_of_items);

        imageView = (ImageView) findViewById(com.raldeno.farfetchshop.R.id.new_in_image);
        actionButton = (Button) findViewById(R.id.button);
    }
}
