package com.raldeno.checkout.ui.base;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener set on every view of a checkout screen except edit texts: a touch there hides the
 * keyboard. The touch is not consumed, so the view still handles it.
 */
final class ConsumerCallback implements View.OnTouchListener {
    private final BaseCheckoutFragment<?> fragment;

    ConsumerCallback(BaseCheckoutFragment<?> fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            fragment.onTapOutsideEditText();
        }
        return false;
    }
}
