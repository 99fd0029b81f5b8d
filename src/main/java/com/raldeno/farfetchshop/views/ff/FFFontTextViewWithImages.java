/*
 * A text view that draws each literal "[img src]" marker in its text as the drawable set through
 * setImage. The image is a square sized from the line height. The work happens on every setText
 * call, which rebuilds a Spannable and swaps marker ImageSpans. setImage only stores the drawable,
 * so text that is already set must be set again to show it.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFFontTextViewWithImages extends FFFontTextView {

    public static final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();
    public Drawable image;

    public FFFontTextViewWithImages(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FFFontTextViewWithImages(Context context) {
        super(context);
    }

    public FFFontTextViewWithImages(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings({ "UnusedDeclaration" })
    public void setImage(Drawable image) {
        this.image = image;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The square's side is the line height plus 5 px, so a 40 px line gives a 45 px image.
        final float imgHeight = this.getLineHeight() + 5;
        Spannable spannable = spannableFactory.newSpannable(text);
        // \Q and \E quote the brackets so they match literally instead of forming a character
        // class.
        Pattern pattern = Pattern.compile("\\Q[img src]\\E");
        Matcher matcher = pattern.matcher(spannable);
        while (matcher.find()) {
            boolean allSpansAreTheSame = true;
            // Image spans lying wholly inside the marker are removed so re-setting spanned text
            // does not stack images. If a span reaches past the marker, the scan stops and this
            // match gets no new span.
            for (ImageSpan span : spannable.getSpans(matcher.start(), matcher.end(), ImageSpan.class)) {
                if (spannable.getSpanStart(span) >= matcher.start() &&
                        spannable.getSpanEnd(span) <= matcher.end()) {
                    spannable.removeSpan(span);
                } else {
                    allSpansAreTheSame = false;
                    break;
                }
            }
            if (null != image) {
                // Bounds are set before wrapping, since ImageSpan draws the drawable at its
                // bounds. The same drawable instance serves every marker.
                image.setBounds(0, 0, (int) imgHeight, (int) imgHeight);
                if (allSpansAreTheSame) {
                    spannable.setSpan(new ImageSpan(image), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        // The buffer type is always SPANNABLE, whatever type the caller asked for.
        super.setText(spannable, BufferType.SPANNABLE);
    }
}
