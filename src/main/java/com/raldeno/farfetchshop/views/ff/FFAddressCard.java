/*
 * Card view that shows a formatted address, an optional extra-info line and an edit button.
 * setAddress stores the FlatAddress, later returned by getFlatAddress, and renders it through
 * AddressesHelper; initView finds the three child views only inside the address_info_layout
 * container.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.helpers.AddressesHelper;
import com.raldeno.sdk.models.addresses.FlatAddress;

public class FFAddressCard extends RelativeLayout {

    private TextView formattedAddressView;
    private TextView extraInfoView;
    private ImageView editButton;

    private FlatAddress address;

    public FFAddressCard(Context context) {
        super(context);
        initView();
    }

    public FFAddressCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FFAddressCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Returns null until setAddress has been called.
     */
    public FlatAddress getFlatAddress() {
        return address;
    }

    public void setEditClickListener(View.OnClickListener listener) {
        editButton.setOnClickListener(listener);
    }

    public void setAddress(FlatAddress address) {
        this.address = address;
        formattedAddressView.setText(AddressesHelper.addressesInfoToSpannedString(address));
    }

    /**
     * text is a string resource id, with -1 as the sentinel that hides the line; the null check
     * covers a layout lacking the container or the view.
     */
    public void showExtraInfo(int text) {
        if (extraInfoView != null) {
            if (text == -1) {
                extraInfoView.setVisibility(GONE);
            } else {
                extraInfoView.setText(text);
                extraInfoView.setVisibility(VISIBLE);
            }
        }
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.content_address_card, this, true);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.address_info_layout);

        // When the container is missing, all three views stay null, and of the setters only
        // showExtraInfo checks for that.
        if (layout != null) {
            formattedAddressView = (TextView) layout.findViewById(R.id.card_formatted_address);
            extraInfoView = (TextView) layout.findViewById(R.id.address_extra_info);
            editButton = (ImageView) layout.findViewById(R.id.edit_button);
        }
    }
}
