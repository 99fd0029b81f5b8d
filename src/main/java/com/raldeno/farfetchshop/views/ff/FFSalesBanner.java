/*
 * A banner frame that inflates an image view and a text view and can draw a border line over them.
 * Callers load the image through a supplied Glide request manager, set the text, colour and size,
 * and toggle the line. While the line is enabled, it is drawn after the children on every draw
 * pass.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.RequestListener;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.images.FFImageTarget;
import com.raldeno.farfetchshop.utils.LinerBorderDrawer;

public class FFSalesBanner extends FrameLayout
{
    private boolean lineVisible = true;
    private ImageView bannerImageView;
    private TextView bannerTextView;
    private LinerBorderDrawer borderDrawer;

    public FFSalesBanner(Context context) {
        super(context);
        initViews(context);
    }

    public FFSalesBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FFSalesBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        setWillNotDraw(false);
        LayoutInflater inflater = LayoutInflater.from(context);

        inflater.inflate(R.layout.ff_banner, this, true);

        // The drawer is built once here and reused on every draw pass.
        borderDrawer = new LinerBorderDrawer(context, 2, 14, Color.BLACK);

        bannerImageView = (ImageView) findViewById(R.id.banner_image_view);
        bannerTextView = (TextView) findViewById(R.id.banner_text);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first so that the line is painted over them.
        super.dispatchDraw(canvas);
        if (lineVisible) {
            borderDrawer.drawLine(canvas, getWidth(), getHeight());
        }
    }

    public void setBannerImage(RequestManager glide, String resourceId, RequestListener<Drawable> requestListener) {
        if (bannerImageView != null) {
            // The listener receives Glide's load callbacks for this request; nothing is loaded if
            // the layout had no image view.
            glide.load(resourceId).listener(requestListener).into(new FFImageTarget(bannerImageView));
        }
    }


    public void setBannerText(String badgeText) {
        if (bannerTextView != null) {
            bannerTextView.setText(badgeText);
        }
    }

    public void setTextColor(int textColor) {
        if (bannerTextView != null) {
            bannerTextView.setTextColor(textColor);
        }
    }

    public void setTextSize(int textSize) {
        if (bannerTextView != null) {
            // The size is read in scaled pixels, so it follows the user's font scale setting.
            bannerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
    }

    public void showLine(boolean value) {
        // Only the flag changes and no redraw is requested, so the line appears or disappears at
        // the next draw pass.
        lineVisible = value;
    }
}
