/*
 * A vertical row that shows a notification's title and the toString form of its NotificationItem,
 * inflated from view_notification_payload in the constructor. addItem fills both texts and stores
 * the item. setOnPayloadClickListener makes the whole row clickable and reports the displayed
 * title and stored item. It reads them at click time, so a later addItem changes what is reported.
 */
package com.raldeno.farfetchshop.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.raldeno.farfetchshop.models.notifications.NotificationItem;
import com.raldeno.farfetchshop.R;

import java.util.Locale;

public class NotificationPayloadView extends LinearLayout {

    public interface OnPayloadClickListener {

        void onPayloadClick(String title, NotificationItem item);
    }

    public final TextView titleTextView;
    public final TextView jsonTextView;

    public NotificationItem item;

    public NotificationPayloadView(Context context) {
        this(context, null);
    }

    public NotificationPayloadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain into this one, so inflation and the two lookups happen
     * exactly once however the view is created.
     */
    public NotificationPayloadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_notification_payload, this);

        setOrientation(VERTICAL);

        titleTextView = findViewById(R.id.notification_payload_title_text_view);
        jsonTextView = findViewById(R.id.notification_payload_json_text_view);
    }

    public void addItem(String title, NotificationItem item) {
        this.item = item;
        titleTextView.setText(title);
        jsonTextView.setText(item.toString());

        // Titles containing "new" in any letter case, such as "New order", get the brand4
        // background. Locale.ROOT keeps the lowercasing independent of the device language. Other
        // titles leave the current background as it is.
        if (title.toLowerCase(Locale.ROOT).contains("new")) {
            setBackgroundResource(com.raldeno.branding.R.color.brand4);
        }
    }

    public void setOnPayloadClickListener(OnPayloadClickListener onPayloadClickListener) {
        setOnClickListener(v -> onPayloadClickListener.onPayloadClick(titleTextView.getText()
                .toString(), item));
    }
}
