/*
 * Card view that inflates its address layout into itself and exposes the address text and the edit
 * button through setters. Every constructor calls initViews, so the two public fields are looked
 * up once, when the card is created.
 */
package com.raldeno.branding.widgets;

import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeno.branding.R;

/**
 * Simple card widget to display an Address
 */
@Deprecated
public class FFbAddressCard extends FrameLayout {
    public TextView addressView;
    public Button editButton;

    public FFbAddressCard(final Context context) {
        super(context);
        initViews();
    }

    public FFbAddressCard(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    public FFbAddressCard(final Context context, final AttributeSet attributeSet, final int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        // With attachToRoot true, the layout is added to this FrameLayout and the returned view is
        // the card itself, so the lookups below search the inflated tree.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ffb_address_card,
                this,
                true);
        LinearLayout linearLayout = view.findViewById(R.id.address_info_layout);
        // Both views are searched only inside address_info_layout. If that container is absent,
        // addressView and editButton stay null.
        if (linearLayout != null) {
            addressView = linearLayout.findViewById(R.id.card_formatted_address);
            editButton = linearLayout.findViewById(R.id.edit_button);
        }
    }

    /**
     * resID is a string resource id, not literal text.
     */
    public void setEditText(int resID) {
        editButton.setText(resID);
    }

    public void setAddress(Spanned formattedAddress) {
        addressView.setText(formattedAddress);
    }

    public void setEditClickListener(View.OnClickListener onClickListener) {
        editButton.setOnClickListener(onClickListener);
    }
}
