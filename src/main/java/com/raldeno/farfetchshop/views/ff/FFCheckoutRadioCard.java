/*
 * Selectable checkout option card with a radio button, a details line, an optional note, a card
 * image and an edit button. It can describe an address or a payment method, and the two
 * setCreditCardInfo overloads keep card and token mutually exclusive by clearing whichever one
 * they do not set. disable dims the content, reveals an overlay view and stops the radio button
 * from taking clicks.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.utils.CreditCardUtils;
import com.raldeno.farfetchshop.utils.helpers.AddressesHelper;
import com.raldeno.paymentsapi.models.payments.CreditCard;
import com.raldeno.paymentsapi.models.userspayments.PaymentToken;
import com.raldeno.sdk.models.addresses.FlatAddress;

public class FFCheckoutRadioCard extends RelativeLayout {

    private boolean disabled = false;
    private FlatAddress address;
    private CreditCard card = null;
    private PaymentToken token = null;
    private RadioButton radioButton;
    private ImageView editButton;
    private TextView detailsText;
    private TextView noteText;
    private ImageView cardImage;

    public FFCheckoutRadioCard(Context context) {
        super(context);
        initViews();
    }

    public void setCreditCardInfo(PaymentToken value){
        // After either overload, only one of card and token is non-null, so callers can test
        // getToken or getCard to tell which kind of payment the card holds.
        this.card    = null;
        this.token   = value;

        detailsText.setText(CreditCardUtils.buildTokenSummary(getContext(), token));
    }

    public void setCreditCardInfo(CreditCard value){
        this.card    = value;
        this.token   = null;

        detailsText.setText(CreditCardUtils.buildCardSummary(getContext(), card));
    }

    public FlatAddress getFlatAddress() {
        return address;
    }

    public void setEditClickListener(OnClickListener listener) {
        editButton.setOnClickListener(listener);
    }

    public void setRadioButtonClickListener(OnClickListener listener) {
        radioButton.setOnClickListener(listener);
    }

    public void setAddress(FlatAddress address){

        this.address = address;

        detailsText.setText(AddressesHelper.formatAddress(address));
    }

    public void setNoteText(int text, boolean visibility){
        // text is a string resource id; the flag either shows the note or removes it from the
        // layout.
        if(noteText != null) {
            noteText.setText(text);
            noteText.setVisibility(visibility ? VISIBLE : GONE);
        }
    }

    public int getRadioButtonId(){
        return radioButton.getId();
    }

    public void showCardImage(){
        cardImage.setVisibility(View.VISIBLE);
    }

    public void setCreditCardImage(Drawable image) {
        cardImage.setImageDrawable(image);
    }

    public void disable(){
        disabled = true;
        cardImage.setAlpha(0.3f);

        radioButton.setAlpha(0.3f);
        detailsText.setAlpha(0.3f);

        // The note is dimmed only if it is visible at this moment, so a note shown after disable
        // stays at full opacity.
        if(noteText.getVisibility() == VISIBLE) {
            noteText.setAlpha(0.3f);
        }

        // The factor view is optional in the layout and is revealed only when present.
        View factor = this.findViewById(R.id.factor);
        if (factor != null) {
            factor.setVisibility(VISIBLE);
        }
        makeRadioUnclickable();
    }

    public PaymentToken getToken() {
        return this.token;
    }

    public CreditCard getCard() {
        return this.card;
    }

    public void hideEditButton() {
        editButton.setVisibility(GONE);
    }

    private void initViews(){
        LayoutInflater.from(getContext()).inflate(R.layout.ff_checkout_radio_card, this, true);
        RelativeLayout container = findViewById(R.id.container);
        // Child views are looked up inside the container; if the container is missing, every field
        // stays null.
        if (container != null){
            // The radio button is found by its tag, not by an id.
            radioButton = container.findViewWithTag("radio_item");
            detailsText = container.findViewById(R.id.details);
            noteText = container.findViewById(R.id.note);
            cardImage = container.findViewById(R.id.card_image);
            editButton = container.findViewById(2131296593);
        }
    }

    private void makeRadioUnclickable(){
        radioButton.setClickable(false);
    }
}
