/*
 * Selectable card with a radio button, used to show a saved credit card, a payment token or an
 * address. Each constructor clears card and token and calls initViews, which inflates the layout
 * and fills the view fields that every other method uses. The two setCreditCardInfo overloads keep
 * at most one of card and token non-null. disableCard sets cardInvalid, dims the card, shows the
 * expired-card message and stops radio clicks, and selectCard then does nothing. setTag copies the
 * tag onto the radio button, so code that only receives the button can read the card's tag.
 */
package com.raldeno.checkout.ui.views.radio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.raldeno.branding.widgets.FFbCardExtraInfo;
import com.raldeno.branding.widgets.FFbDetailsSection;
import com.raldeno.branding.widgets.FFbInfoCard;
import com.raldeno.checkout.R;
import com.raldeno.checkout.utils.AddressesHelper;
import com.raldeno.checkout.utils.CreditCardUtils;
import com.raldeno.paymentsapi.models.payments.CreditCard;
import com.raldeno.paymentsapi.models.userspayments.PaymentToken;
import com.raldeno.sdk.models.addresses.FlatAddressDTO;
import com.raldeno.ui.adapters.ViewClickListener;

public class FFCheckoutRadioCard extends RelativeLayout {

    /**
     * Found by the tag "radio_item" inside radio_card_layout, not by id.
     */
    public RadioButton radioButton;

    public FFbInfoCard infoCard;

    public FFbCardExtraInfo extraInfo;

    public FFbDetailsSection detailsSection;

    /**
     * Last value passed to setAddress; may be null.
     */
    public FlatAddressDTO address;

    /**
     * After either setCreditCardInfo overload runs, exactly one of card and token is set and the
     * other is null.
     */
    public CreditCard card;
    public PaymentToken token;

    /**
     * Nothing in this class sets this back to false once disableCard has run.
     */
    public boolean cardInvalid = false;

    public FFCheckoutRadioCard(Context context) {
        super(context);
        card = null;
        token = null;

        initViews();
    }

    public FFCheckoutRadioCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        card = null;
        token = null;
        initViews();
    }

    public FFCheckoutRadioCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        card = null;
        token = null;
        initViews();
    }

    /**
     * Must finish before any setter or getter below is used, since they all dereference the fields
     * it assigns.
     */
    public final void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View rootView = inflater.inflate(R.layout.checkout_radio_card, this, true);

        RelativeLayout layout = rootView.findViewById(R.id.radio_card_layout);
        radioButton = (RadioButton) layout.findViewWithTag("radio_item");

        infoCard = rootView.findViewById(R.id.checkout_info_card);
        extraInfo = rootView.findViewById(R.id.checkout_extra_info);
        detailsSection = rootView.findViewById(R.id.checkout_radio_card_details_section);
    }

    /**
     * Token overload: title comes from the holder name and description from
     * CreditCardUtils.paymentTokenToString.
     */
    public void setCreditCardInfo(PaymentToken card) {
        this.card = null;
        this.token = card;
        infoCard.setTitle(card.getHolderName());
        infoCard.setDescription(CreditCardUtils.paymentTokenToString(getContext(), token));
    }

    public void setCreditCardInfo(CreditCard card) {
        this.card = card;
        this.token = null;
        infoCard.setTitle(card.getCardName());
        infoCard.setDescription(CreditCardUtils.creditCardToString(getContext(), this.card));
    }

    public void disableCard() {
        cardInvalid = true;

        // 0.3 alpha draws the radio button, the info card and, when visible, the extra info at 30%
        // opacity.
        radioButton.setAlpha(0.3f);

        infoCard.setAlpha(0.3f);

        // A hidden extra-info view keeps its alpha.
        if (extraInfo.getVisibility() == VISIBLE) {
            extraInfo.setAlpha(0.3f);
        }

        detailsSection.setVisibility(VISIBLE);
        detailsSection.setTitle(getContext().getString(R.string.ffcheckout_credit_card_list_expired_card_title));
        detailsSection.setContent(getContext().getString(R.string.ffcheckout_credit_card_list_expired_card));

        // Together with the cardInvalid check in selectCard, this stops both taps and programmatic
        // selection.
        radioButton.setClickable(false);

        cardInvalid = true;
    }

    /**
     * Needs a token set through the PaymentToken overload; the token's expired flag is cleared and
     * the description is rebuilt from the given card, while title, card and token fields stay as
     * they were.
     */
    public void updateExpiredToken(CreditCard card) {
        token.setTokenExpired(false);

        String description = CreditCardUtils.creditCardToString(getContext(), card);
        infoCard.setDescription(description);
    }

    public boolean isCardInvalid() {
        return cardInvalid;
    }

    public void selectCard() {
        // performClick runs the radio button's click listener and checks it; nothing happens for
        // an invalid card.
        if (!cardInvalid)
            radioButton.performClick();
    }

    public void setAddress(FlatAddressDTO address) {
        this.address = address;

        // A null address is stored, but the title and description shown keep their previous text.
        if (address != null) {
            // The title is replaced only when both names are present; with a first name and a null
            // last name, the old title stays but the description still updates.
            if (address.getFirstName() != null && address.getLastName() != null) {
                String fullName = address.getFirstName() + " " + address.getLastName();

                infoCard.setTitle(fullName);
            }

            String addressDescription = AddressesHelper.createAddressDescription(address);
            infoCard.setDescription(addressDescription);
        }
    }

    public FlatAddressDTO getFlatAddress() {
        return address;
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        // radioButton must already exist, which holds once a constructor has run initViews.
        radioButton.setTag(tag);
    }

    public void setRadioButtonClickListener(OnClickListener listener) {
        radioButton.setOnClickListener(listener);
    }

    public RadioButton getRadioButton() {
        return radioButton;
    }

    public int getRadioButtonId() {
        return radioButton.getId();
    }

    public void setCreditCardImage(int resourceId) {
        // The image is set and then made visible.
        infoCard.setImage(resourceId);
        infoCard.showImage(true);
    }

    public void showCardIcon() {
        infoCard.setImage(com.raldeno.branding.R.drawable.ds_icon_credit_card);
        infoCard.showImage(true);
    }

    public void setEditClickListener(OnClickListener listener) {
        // The edit label and its listener are attached, then the action is made visible.
        infoCard.setActionTextClickListener(listener);
        infoCard.setAction(R.string.ffcheckout_edit);
        infoCard.showAction(true);
    }

    public void showExtraInfo(int drawableResourceId, boolean showText, boolean showImage) {
        // Sets the drawable, then controls the text and the image visibility separately.
        extraInfo.setExtraInfo(drawableResourceId);
        extraInfo.showExtraInfo(showText);
        extraInfo.showInfoImage(showImage);
    }

    public FFbInfoCard getInfoCard() {
        return infoCard;
    }

    public FFbDetailsSection getDetailsSection() {
        return detailsSection;
    }

    public CreditCard getCard() {
        return card;
    }

    public PaymentToken getToken() {
        return token;
    }

    /**
     * Adds a click listener to the whole card view.
     */
    public void addFullViewClickListener() {
        // The container view is looked up on each call; calling again replaces the earlier click
        // listener.
        findViewById(R.id.container).setOnClickListener(new ViewClickListener(this, 2));
    }
}
