package com.raldeno.ui.adapters;

import android.view.View;

import com.raldeno.checkout.ui.views.radio.FFCheckoutRadioCard;

/** A click anywhere on a radio card selects it, as a tap on its radio button would. */
public final class ViewClickListener implements View.OnClickListener {
    private final FFCheckoutRadioCard card;
    private final int kind;

    public ViewClickListener(FFCheckoutRadioCard card, int kind) {
        this.card = card;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        card.selectCard();
    }
}
