/*
 * Shows a confirmed payment card: its logo and a text summary of a stored payment token. Every
 * constructor inflates the layout. The setters look their views up on each call instead of caching
 * them.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.utils.CreditCardUtils;
import com.raldeno.paymentsapi.models.userspayments.PaymentToken;

public class FFPaymentConfirmationCard extends RelativeLayout {

    public FFPaymentConfirmationCard(Context context) {
        super(context);
        init();
    }

    public FFPaymentConfirmationCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FFPaymentConfirmationCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setCardInfo(PaymentToken paymentToken) {

        FFFontTextView cardSummary = (FFFontTextView) findViewById(R.id.card_info);
        // The summary text comes entirely from CreditCardUtils.buildTokenSummary; this view only
        // places it in card_info.
        cardSummary.setText(CreditCardUtils.buildTokenSummary(getContext(), paymentToken));
    }

    public void setCreditCardImage(Drawable drawable) {
        ImageView cardLogo = (ImageView) findViewById(R.id.card_logo);
        cardLogo.setImageDrawable(drawable);
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(2131427414, this, true);
    }
}
