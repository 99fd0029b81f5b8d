/*
 * A banner offering domestic shopping, built around an FFbTwoButtonContainer with a close control
 * and two buttons. initView wires each control once to forward to one OnShopDomesticClickListener:
 * close dismisses, the left button asks to learn more, and the right button filters. The handlers
 * read the listener field when clicked, so it can be set or replaced after construction.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.raldeno.branding.FFbTwoButtonContainer;
import com.raldeno.farfetchshop.R;

public class FFShopDomesticView extends FrameLayout {

    public FFbTwoButtonContainer buttonContainer;
    public OnShopDomesticClickListener clickListener;

    public FFShopDomesticView(Context context) {
        super(context);
        initView(context);
    }

    public FFShopDomesticView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FFShopDomesticView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.typeholder_shop_domestic_container, this, true);
        buttonContainer = findViewById(R.id.shop_domestic_container);

        // Each handler reads clickListener when clicked instead of capturing it, so
        // setClickListener takes effect even though it runs after initView. While the field is
        // null, clicks do nothing.
        buttonContainer.setCloseOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onDismissShopDomestic();
            }
        });

        buttonContainer.setLeftButtonOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onLearnMoreShopDomestic();
            }
        });

        buttonContainer.setRightButtonOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onFilterShopDomestic();
            }
        });
    }

    public void setClickListener(OnShopDomesticClickListener listener) {
        clickListener = listener;
    }

    /**
     * One callback per control of the container. None of them receives the view or any data.
     */
    public interface OnShopDomesticClickListener {
        void onDismissShopDomestic();

        void onLearnMoreShopDomestic();

        void onFilterShopDomestic();
    }
}
