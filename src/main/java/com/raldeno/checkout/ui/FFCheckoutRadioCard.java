/*
 * A selectable checkout row that shows a radio button, one formatted text line, an optional
 * extra-info line, a card icon and an edit button, all inflated from one layout. The same text
 * view shows a saved payment token, a credit card or an address, depending on which setter ran
 * last. The two setCreditCardInfo overloads keep card and token exclusive: each sets one and nulls
 * the other, so the non-null getter tells which kind the row holds. disableCard fades the row,
 * reveals the invalid-card marker when the layout has one, and stops the radio button from taking
 * clicks. The methods that touch views rely on initViews having found them.
 */
package com.raldeno.checkout.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldeno.checkout.R;
import com.raldeno.checkout.utils.AddressesHelper;
import com.raldeno.checkout.utils.CreditCardUtils;
import com.raldeno.paymentsapi.models.payments.CreditCard;
import com.raldeno.paymentsapi.models.userspayments.PaymentToken;
import com.raldeno.sdk.models.addresses.FlatAddress;

public class FFCheckoutRadioCard extends RelativeLayout
{
	private TextView addressText;
	private TextView extraInfoText;
	private RadioButton radioButton;
	private ImageView cardImage;
	private ImageView editButton;
	private FlatAddress address;
	/**
	 * Set only by disableCard and never cleared, so once a row is marked invalid isCardInvalid
	 * keeps returning true for the life of the view.
	 */
	private boolean cardInvalid = false;

	private CreditCard card = null;
	private PaymentToken token = null;

	public FFCheckoutRadioCard(Context context)
	{
		super(context);
		initViews();
	}

	public FFCheckoutRadioCard(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews();
	}

	public FFCheckoutRadioCard(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initViews();
	}

	public void setCreditCardInfo(PaymentToken token)
	{
		// The old card is nulled before the token is stored, so getCard returns null while a token
		// is shown.
		this.card = null;
		this.token = token;
		addressText.setText(CreditCardUtils.paymentTokenToSpannedString(getContext(), this.token));
	}

	public void setCreditCardInfo(CreditCard card)
	{
		this.card = card;
		// This mirrors the token overload: the token is nulled, so only getCard returns a value
		// afterwards.
		this.token = null;
		addressText.setText(CreditCardUtils.paymentTokenToSpannedString(getContext(), this.card));
	}

	public FlatAddress getFlatAddress()
	{
		return address;
	}

	public void setEditClickListener(OnClickListener listener)
	{
		editButton.setOnClickListener(listener);
	}

	public void setRadioButtonClickListener(OnClickListener listener)
	{
		radioButton.setOnClickListener(listener);
	}

	public void setAddress(FlatAddress address)
	{
		this.address = address;
		addressText.setText(AddressesHelper.addressesInfoToSpannedString(address));
	}

	public void showExtraInfo(int strId, boolean visible)
	{
		if(extraInfoText != null)
		{
			extraInfoText.setText(strId);
			extraInfoText.setVisibility(visible ? VISIBLE : GONE);
		}
	}

	public int getRadioButtonId()
	{
		return radioButton.getId();
	}

	public void showCardIcon()
	{
		cardImage.setVisibility(VISIBLE);
	}

	public void setCreditCardImage(Drawable drawable)
	{
		cardImage.setImageDrawable(drawable);
	}

	public void disableCard()
	{
		cardInvalid = true;
		cardImage.setAlpha(0.3f);
		radioButton.setAlpha(0.3f);
		addressText.setAlpha(0.3f);
		// The extra line is faded only if it is visible now; if showExtraInfo reveals it later, it
		// appears at full opacity.
		if(extraInfoText.getVisibility() == VISIBLE)
			extraInfoText.setAlpha(0.3f);

		// The marker is looked up on each call, and it is shown only if the inflated layout
		// contains that id.
		View view = findViewById(R.id.invalid_credit_card);
		if(view != null)
			view.setVisibility(VISIBLE);
		disableRadioButton();
	}

	public boolean isCardInvalid()
	{
		return cardInvalid;
	}

	public PaymentToken getToken(){
		return token;
	}

	public CreditCard getCard()
	{
		return card;
	}

	public void disableEditButton()
	{
		editButton.setVisibility(INVISIBLE);
		editButton.setEnabled(false);
	}

	private void initViews()
	{
		// Because the layout is attached to this view, the findViewById calls below search the
		// freshly inflated children.
		LayoutInflater.from(getContext()).inflate(R.layout.checkout_radio_card, this, true);

		final RelativeLayout radioCard = (RelativeLayout) findViewById(R.id.radio_card_layout);
		if(radioCard != null)
		{
			// The radio button is found by its tag, not by an id. If radio_card_layout is absent,
			// every view field stays null.
			radioButton = (RadioButton) radioCard.findViewWithTag("radio_item");
			addressText = (TextView) radioCard.findViewById(R.id.card_formatted_address);
			extraInfoText = (TextView) radioCard.findViewById(R.id.address_extra_info);
			cardImage = (ImageView) radioCard.findViewById(R.id.card_image);
			editButton = (ImageView) radioCard.findViewById(R.id.edit_button);
		}
	}

	private void disableRadioButton()
	{
		// Only touch clicks are blocked. The button can still be checked in code, for example
		// through the group's check method.
		radioButton.setClickable(false);
	}

}
