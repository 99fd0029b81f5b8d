package com.raldeno.branding.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeno.branding.R;

/**
 * Card section showing an extra info text with an optional info image.
 */

public class FFbCardExtraInfo extends FrameLayout{

    public ImageView infoImage;
    public TextView extraInfoView;

    public FFbCardExtraInfo(Context context) {
        super(context);
        initViews(context);
    }

    public FFbCardExtraInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FFbCardExtraInfo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Final because every constructor calls it. The layout is inflated into this frame, and the
     * lookups depend on the ids in ffb_address_extra_info.
     */
    public final void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.ffb_address_extra_info, this, true);

        extraInfoView = view.findViewById(R.id.address_extra_info);
        infoImage = view.findViewById(R.id.info_image);
    }

    /**
     * Shows or hides the info image.
     * @param show to show or hide image.
     */
    public void showInfoImage(boolean show){
        // GONE removes the image from layout instead of leaving an empty gap.
        infoImage.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows or hides the extra info text.
     * @param show to show or hide the Extra info.
     */
    public void showExtraInfo(boolean show){
        // The text methods do nothing when the layout lacked address_extra_info.
        if (extraInfoView != null) {
            extraInfoView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * resID must be a string resource.
     */
    public void setExtraInfo(int resID) {
        if (extraInfoView != null) {
            extraInfoView.setText(resID);
        }
    }

    public void setExtraInfo(String info) {
        if (extraInfoView != null) {
            extraInfoView.setText(info);
        }
    }
}
