/*
 * Checkout card that shows either a billing address or an empty-state prompt, and tracks a FILLED
 * or ERROR state that it reflects in the view's enabled, activated and selected flags. Every
 * constructor inflates the layout and starts in the empty state. setAddress stores the address and
 * fills the title with the full name and the label with the formatted address. The edit and
 * add-new click listeners are attached from outside.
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
import com.raldeno.farfetchshop.utils.helpers.AddressesHelper;
import com.raldeno.sdk.models.addresses.FlatAddress;

public class FFCheckoutBillingAddressCard extends RelativeLayout {

    private FlatAddress address;
    private ImageView editButton;
    private RelativeLayout addNewBillingView;
    private TextView titleView;
    private TextView labelView;

    private State state = State.FILLED;

    public enum State {
        FILLED, ERROR
    }
    public FFCheckoutBillingAddressCard(Context context) {
        super(context);
        initViews();
    }

    public FFCheckoutBillingAddressCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FFCheckoutBillingAddressCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }


    public FlatAddress getFlatAddress() {
        return address;
    }

    public void setEditClickListener(View.OnClickListener listener) {
        editButton.setOnClickListener(listener);
    }

    public void setAddNewBillingClickListener(View.OnClickListener listener){
        addNewBillingView.setOnClickListener(listener);
    }

    /**
     * The address must be non-null, because its fields are read immediately. The add-new view is
     * also resized to the edit button height.
     */
    public void setAddress(FlatAddress address){

        this.address = address;

        setTitle(address.getFirstName() + " " + address.getLastName());
        setLabel(AddressesHelper.formatAddressInto(address, null).toString());

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) (addNewBillingView.getLayoutParams());
        params.height = (int)getResources().getDimension(R.dimen.edit_button_height);
        addNewBillingView.setLayoutParams(params);
    }


    public void showEmptyState(){

        setTitle(getResources().getString(R.string.empty_text));
        setLabel(getResources().getString(R.string.payment_add_empty_billing));
    }

    /**
     * Setting a label always returns the card to FILLED, so showError must be called after any
     * setLabel, setAddress or showEmptyState, or the error state is cleared.
     */
    public void setLabel(String value) {
        labelView.setText(value);
        setState(State.FILLED);
    }

    public TextView getTitle(){
        return titleView;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void showError() {
        setState(State.ERROR);
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;

        // Both states keep the card enabled and activated and differ only in the selected flag,
        // which is true for FILLED and false for ERROR; state-based drawables can react to that
        // flag.
        switch (state) {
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

    private void initViews(){
        LayoutInflater.from(getContext()).inflate(R.layout.ff_checkout_billing_address_card, this, true);

        addNewBillingView = findViewById(R.id.addNewBilling);
        editButton    = findViewById(R.id.editButton);
        titleView     = findViewById(R.id.titleView);
        labelView     = findViewById(R.id.labelView);

        // Runs last, so the title and label views already exist when the empty text is written.
        showEmptyState();
    }
}
