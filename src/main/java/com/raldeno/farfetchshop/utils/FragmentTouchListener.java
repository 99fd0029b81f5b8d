/*
 * On a finger lift over a laid-out TextView, clicks the first ClickableSpan at the touched
 * character and consumes the event; anything else returns false.
 */
package com.raldeno.farfetchshop.utils;

import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/** Clicks the link span of the text under a finger lifted on a TextView. */
public class FragmentTouchListener implements View.OnTouchListener {
    private final Spannable spannable;

    public FragmentTouchListener(Spannable spannable) {
        this.spannable = spannable;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!(view instanceof TextView) || event.getAction() != MotionEvent.ACTION_UP) return false;
        TextView textView = (TextView) view;
        Layout layout = textView.getLayout();
        if (layout == null) return false;
        // Touch coordinates are view-relative, so padding is removed and scroll added to reach
        // layout coordinates; x 50 with left padding 16 and no scroll gives 34.
        int x = (int) event.getX() - textView.getTotalPaddingLeft() + textView.getScrollX();
        int y = (int) event.getY() - textView.getTotalPaddingTop() + textView.getScrollY();
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        // The offset is looked up in the spannable given to the constructor, so it must be the
        // text this view shows.
        ClickableSpan[] spans = spannable.getSpans(offset, offset, ClickableSpan.class);
        if (spans.length == 0) return false;
        spans[0].onClick(textView);
        return true;
    }
}
