/*
 * Displays a saved card in a RelativeLayout whose children come from a layout that every
 * constructor inflates. setCardInfo fills the card text with what CreditCardUtils builds from the
 * payment token, and the image methods set or hide the card image. Each method looks its child
 * view up again on every call instead of keeping it in a field.
 */
package com.raldeno.checkout.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldeno.checkout.R;
import com.raldeno.checkout.utils.CreditCardUtils;
import com.raldeno.paymentsapi.models.userspayments.PaymentToken;

public class FFPaymentConfirmationCard extends RelativeLayout {
	public  FFPaymentConfirmationCard(final Context context) {
		super(context);
		inflateLayout();
	}
	
	public  FFPaymentConfirmationCard(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		inflateLayout();
	}
	
	public  FFPaymentConfirmationCard(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		inflateLayout();
	}
	
	/**
	 * Shows the card info of the given payment token.
	 * @param paymentToken Token with the credit card info
	 */
	public void setCardInfo(PaymentToken paymentToken) {
		final TextView creditCardInfo = (TextView) findViewById(R.id.cc_info);
		creditCardInfo.setText(CreditCardUtils.paymentTokenToSpannedString(getContext(), paymentToken));
	}

	public void setCreditCardImage(Drawable drawable) {
		ImageView imageView = (ImageView) findViewById(R.id.cc_image);
		imageView.setImageDrawable(drawable);
	}

	public void hideCreditCardImage() {
		ImageView imageView = (ImageView) findViewById(R.id.cc_image);
		// INVISIBLE keeps the image's space, and setCreditCardImage does not make the image
		// visible again.
		imageView.setVisibility(View.INVISIBLE);
	}

	private void inflateLayout() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Attaches the inflated views to this layout so the setters can find the child ids.
		inflater.inflate(R.layout.checkout_payment_confirmation_card, this, true);
	}
}
