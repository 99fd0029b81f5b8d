/*
 * A frame holding one text view that tells the user a search found nothing. show makes the frame
 * visible and sets either a generic message or one naming the keyword in bold, and hide sets it to
 * GONE.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.raldeno.branding.utils.FontUtils;
import com.raldeno.farfetchshop.R;

public class FFbNoResultsTextLayout extends FrameLayout {

    public final TextView textView;

    public FFbNoResultsTextLayout(Context context) {
        this(context, null);
    }

    public FFbNoResultsTextLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FFbNoResultsTextLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with a null parent and then adding the result means the layout's root must be
        // a TextView, as the cast requires. The layout params declared on that root are not
        // applied.
        textView = (TextView) View.inflate(context, R.layout.ffb_no_results_text_view, null);
        addView(textView);
    }

    public void hide(){
        // Only a VISIBLE frame is changed, so an INVISIBLE one stays INVISIBLE.
        if(getVisibility() == VISIBLE) {
            setVisibility(GONE);
        }
    }

    public void show(String keyword){
        // Only GONE is changed here, so an INVISIBLE frame still gets its text updated but stays
        // hidden.
        if(getVisibility() == GONE) {
            setVisibility(VISIBLE);
        }

        // keyword must not be null, because isEmpty is called on it directly.
        if(keyword.isEmpty()) {
            textView.setText(getContext().getString(R.string.sorry_no_results));
        } else {
            StringBuilder searchKeywordBuilder = new StringBuilder();
            // The keyword goes on a new line inside single quotes, so "shoes" becomes a line break
            // followed by 'shoes'. That whole piece is passed as the format argument of
            // sorry_no_results_for.
            searchKeywordBuilder.append("\n'");
            searchKeywordBuilder.append(keyword);
            searchKeywordBuilder.append("'");

            String text = String.format(getContext().getString(R.string.sorry_no_results_for), searchKeywordBuilder);
            SpannableString spannableText = new SpannableString(text);
            // Finds where the quoted piece landed in the formatted text, so the bold span covers
            // the quotes as well as the keyword. indexOf takes the first match.
            int boldStart = text.indexOf(searchKeywordBuilder.toString());
            int boldEnd = boldStart + searchKeywordBuilder.length();
            FontUtils.applyMBoldStyle(getContext(), spannableText, boldStart, boldEnd);

            textView.setText(spannableText);
        }
    }
}
