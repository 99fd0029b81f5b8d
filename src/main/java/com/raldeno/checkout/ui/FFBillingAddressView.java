/*
 * Billing section of checkout. It shows either an empty card that invites the user to add an
 * address, or a filled card with edit and change actions, plus an optional VAT warning. The
 * setters only store listeners; they reach the card or button when emptyBillingAddressLayout or
 * completeBillingAddressLayout runs, so they must be set before those calls.
 */
package com.raldeno.checkout.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldeno.checkout.R;
import com.raldeno.sdk.models.addresses.FlatAddress;

public class FFBillingAddressView extends RelativeLayout {
    /**
     * Kept for reading string resources in setupVatConfirmationView.
     */
    private Context context;
    private OnClickListener addNewBillingClickListener;
    private OnClickListener addBillingEditClickListener;
    private OnClickListener changeBillingAddressClickListener;
    private TextView billingTitle;
    private FFCheckoutBillingAddressCard billingCard;
    private FFCheckoutWarning vatWarning;
    private Button changeAddressButton;

    public FFBillingAddressView(Context context) {
        super(context);
        init(context);
    }

    public FFBillingAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FFBillingAddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Stored only; it takes effect at the next emptyBillingAddressLayout call.
     */
    public void setAddNewBillingClickListener(OnClickListener clickListener) {
        this.addNewBillingClickListener = clickListener;
    }

    public void setAddBillingEditClickListener(OnClickListener clickListener) {
        this.addBillingEditClickListener = clickListener;
    }

    public void setAddChangeBillingAddressClickListener(OnClickListener clickListener) {
        this.changeBillingAddressClickListener = clickListener;
    }

    public void init(Context context) {
        this.context = context;
        inflate(context, R.layout.checkout_billing_address_view, this);
        billingTitle = (TextView) findViewById(R.id.billing_title);
        billingCard = (FFCheckoutBillingAddressCard) findViewById(R.id.credit_card_list_billing_card);
        vatWarning = (FFCheckoutWarning) findViewById(R.id.checkout_vat_confirmation_layout);
        changeAddressButton = (Button) findViewById(R.id.add_change_address_btn);
    }

    /**
     * The change-address button is left as it was, so after a filled layout it stays visible.
     */
    public void emptyBillingAddressLayout() {
        billingTitle.setVisibility(GONE);
        billingCard.setEmptyAddress();
        billingCard.setAddNewBillingClickListener(addNewBillingClickListener);
    }

    /**
     * Hands over the listeners held now. Example: calling setAddChangeBillingAddressClickListener
     * after this leaves the button on the old listener until this method runs again.
     */
    public void completeBillingAddressLayout(FlatAddress flatAddress){
        billingTitle.setVisibility(VISIBLE);
        billingCard.setAddress(flatAddress);
        billingCard.setEditClickListener(addBillingEditClickListener);
        changeAddressButton.setVisibility(VISIBLE);
        changeAddressButton.setOnClickListener(changeBillingAddressClickListener);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setVatConfirmationVisibility(int visibility){
        vatWarning.setVisibility(visibility);
    }

    /**
     * The hint gets a trailing asterisk, input is disabled and the confirm button hidden, and the
     * warning is shown at once.
     */
    public void setupVatConfirmationView(){
        vatWarning.hideConfirmButton();
        vatWarning.setWarningHintText(context.getString(R.string.ffcheckout_address_line_hint_vatnumber) + " *");
        vatWarning.setWarningInfoText(context.getString(R.string.ffcheckout_billing_vat_required));
        vatWarning.disableInput();
        vatWarning.setVisibility(VISIBLE);
    }

    /**
     * The card keeps its error state until its next address or label is set.
     */
    public void showBillingCardError(){
        billingCard.showError();
    }
}
