/*
 * Card that displays a billing address, or a placeholder asking for one, and tracks a FILLED or
 * ERROR state through the view's enabled, activated and selected flags. Writing text through
 * setLabel always returns the card to FILLED, so an error from showError lasts until the next
 * setAddress, setEmptyAddress or setLabel. The card starts out showing the placeholder.
 */
package com.raldeno.checkout.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldeno.checkout.R;
import com.raldeno.checkout.utils.AddressesHelper;
import com.raldeno.sdk.models.addresses.FlatAddress;

public class FFCheckoutBillingAddressCard extends RelativeLayout {

    private RelativeLayout   cardLayout;
    private TextView addressText;
    private ImageView editErrorIcon;
    private TextView addressTitle;
    /**
     * Null until setAddress runs. setEmptyAddress does not clear it, so it keeps the last address
     * set.
     */
    private FlatAddress flatAddress;
    /**
     * Field default; initViews also sets FILLED through setEmptyAddress.
     */
    private State state = State.FILLED;

    public FFCheckoutBillingAddressCard(Context context) {
        super(context);
        initViews();
    }

    public FFCheckoutBillingAddressCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FFCheckoutBillingAddressCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public FlatAddress getFlatAddress() {
        return flatAddress;
    }

    /**
     * The edit icon and the whole card layout take separate listeners, for the filled and empty
     * cases.
     */
    public void setEditClickListener(OnClickListener clickListener) {
        editErrorIcon.setOnClickListener(clickListener);
    }

    public void setAddNewBillingClickListener(OnClickListener clickListener) {
        cardLayout.setOnClickListener(clickListener);
    }

    public void setAddress(FlatAddress address) {
        this.flatAddress = address;
        // Example: first name Jo and last name Lee give the title "Jo Lee"; a null name part is
        // joined as the text null.
        setTitle(address.getFirstName() + " " + address.getLastName());
        // The address passes through RxUtils.as to the view-model DTO that AddressesHelper
        // formats.
        String addressToString = AddressesHelper.addressToSpannedString(com.raldeno.farfetchshop.rx.utils.RxUtils.as(address, com.raldeno.sdk.models.addresses.FlatAddressViewModelDTO.class));
        setLabel(addressToString);
    }

    public void setEmptyAddress() {
        setTitle(getResources().getString(R.string.ffcheckout_credit_card_list_billing_title));
        setLabel(getResources().getString(R.string.ffcheckout_credit_card_list_billing_no_address));
    }

    public void setLabel(String label) {
        addressText.setText(label);
        // Setting any label counts as filled and clears a previous error.
        setState(State.FILLED);
    }

    public TextView getTitle() {
        return addressTitle;
    }

    public void setTitle(String label) {
        addressTitle.setText(label);
    }

    public void showError() {
        setState(State.ERROR);
    }

    public State getState() {
        return state;
    }

    /**
     * Both states keep the view enabled and activated; only selected differs, true for FILLED and
     * false for ERROR.
     */
    public void setState(State newState) {
        state = newState;
        switch (newState) {
            case FILLED:
                setEnabled(true);
                setActivated(true);
                setSelected(true);
                break;
            case ERROR:
                setEnabled(true);
                setActivated(true);
                setSelected(false);
                break;
        }
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.checkout_billing_card, this, true);
        cardLayout = (RelativeLayout) findViewById(R.id.checkout_billing_card_layout);
        editErrorIcon = (ImageView) findViewById(R.id.checkout_billing_address_edit_error_icon);
        addressTitle = (TextView) findViewById(R.id.checkout_billing_address_title);
        addressText = (TextView) findViewById(R.id.checkout_billing_address_text);
        setEmptyAddress();
    }

    public enum State {
        FILLED, ERROR
    }
}
