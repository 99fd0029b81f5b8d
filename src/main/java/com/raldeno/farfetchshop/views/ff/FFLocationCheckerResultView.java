/*
 * Displays the outcome of a delivery location check as a title, message and action button inside
 * an inflated container. locationValid and locationInvalid record the result in viewItem, make the
 * container visible, pick texts for same-day or ninety-minute delivery and set the button label
 * for success or failure. Callers register the button's click handler separately, and
 * isDelivery90MEnabled reports true only for a deliverable ninety-minute result.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeno.farfetchshop.R;
import com.raldeno.sdk.models.delivery.DeliveryMethodDTO;

public class FFLocationCheckerResultView extends LinearLayout {
    public LinearLayout container;
    public TextView titleText;
    public TextView messageText;
    public Button actionButton;
    /** The result shown last; null before the first check. */
    public ViewItem viewItem;

    /** A shown result: the delivery method checked and whether it reaches the location. */
    public static final class ViewItem {
        public final DeliveryMethodDTO.DeliveryMethodDTOType deliveryType;
        public final boolean isDeliverable;

        public ViewItem(DeliveryMethodDTO.DeliveryMethodDTOType deliveryType, boolean isDeliverable) {
            this.deliveryType = deliveryType;
            this.isDeliverable = isDeliverable;
        }

        /** True when ninety-minute delivery reaches the location. */
        public boolean isDelivery90MEnabled() {
            // For example a deliverable same-day result returns false, as does an undeliverable
            // ninety-minute one.
            return isDeliverable && deliveryType == DeliveryMethodDTO.DeliveryMethodDTOType.NINETYMINUTES;
        }
    }

    public FFLocationCheckerResultView(Context context) {
        super(context);
        inflateViews(context);
    }

    public FFLocationCheckerResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateViews(context);
    }

    public FFLocationCheckerResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateViews(context);
    }

    /**
     * Runs from every constructor, so the four child references are looked up before any result
     * method is called.
     */
    public final void inflateViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.ff_location_checker_result_view, this, true);

        container = findViewById(R.id.location_checker);
        titleText = findViewById(R.id.location_checker_result_title_text);
        messageText = findViewById(R.id.location_checker_result_message_text);
        actionButton = findViewById(R.id.location_checker_result_button);
    }

    // Location Deliverable
    public void locationValid(DeliveryMethodDTO.DeliveryMethodDTOType deliveryType) {
        // viewItem is replaced on every call, so it describes the latest check.
        viewItem = new ViewItem(deliveryType, true);
        show();
        // Only same-day and ninety-minute types set text; any other type keeps the title and
        // message from the previous call.
        switch (deliveryType) {
            case SAMEDAY:
                titleText.setText(R.string.location_checker_same_day_success_title);
                messageText.setText(R.string.location_checker_success_same_day_message);
                break;
            case NINETYMINUTES:
                titleText.setText(R.string.location_checker_success_title);
                messageText.setText(R.string.location_checker_success_message);
                break;
        }
        // Title and button are made visible on each result regardless of their earlier state.
        titleText.setVisibility(VISIBLE);
        actionButton.setText(R.string.location_checker_success_button);
        actionButton.setVisibility(VISIBLE);
    }

    // Location Not Deliverable
    public void locationInvalid(DeliveryMethodDTO.DeliveryMethodDTOType deliveryType) {
        viewItem = new ViewItem(deliveryType, false);
        show();
        // Both failure cases share the same message string; only the title differs between
        // same-day and ninety-minute.
        switch (deliveryType) {
            case SAMEDAY:
                titleText.setText(R.string.location_checker_same_day_fail_title);
                messageText.setText(R.string.location_checker_fail_message);
                break;
            case NINETYMINUTES:
                titleText.setText(R.string.location_checker_fail_title);
                messageText.setText(R.string.location_checker_fail_message);
                break;
        }
        titleText.setVisibility(VISIBLE);
        actionButton.setText(R.string.location_checker_fail_button);
        actionButton.setVisibility(VISIBLE);
    }

    /**
     * Does nothing when the button reference is null; otherwise the listener replaces any previous
     * one.
     */
    public void setLocationCheckerResultBtnOnClickListener(OnClickListener listener) {
        if (actionButton != null) {
            actionButton.setOnClickListener(listener);
        }
    }

    /**
     * show and hide toggle only the inner container, not this view, so the outer layout keeps its
     * own visibility.
     */
    public void show() {
        container.setVisibility(VISIBLE);
    }

    public void hide() {
        container.setVisibility(GONE);
    }
}
