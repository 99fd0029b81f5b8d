/*
 * Toolbar that inflates its own layout and shows the title in a custom TextView instead of the
 * built-in title. It reads the title from XML attributes, sets a back-arrow navigation icon and
 * forwards clicks to an optional header listener. The title setters depend on titleView, which is
 * assigned only once initView has run.
 */
package com.raldeno.checkout.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.raldeno.checkout.R;

public class CheckoutToolbar extends Toolbar implements View.OnClickListener {

    private TextView titleView = null;
    private CheckoutToolbar.OnHeaderItemClickListener headerItemClickListener;

    public CheckoutToolbar(Context context) {
        // Delegates with null attributes, so initView skips reading the styled title.
        this(context, null);
    }

    public CheckoutToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    @SuppressLint("NewApi")
    private void initView(Context context, AttributeSet attrs) {

        // Passing true attaches the inflated layout to this toolbar, so the findViewById call
        // below can locate the title view.
        LayoutInflater.from(context).inflate(R.layout.checkout_toolbar_view, this, true);
        titleView = (TextView) findViewById(R.id.ff_toolbar_title);

        // Elevation 0 removes the toolbar's shadow.
        setElevation(0);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CheckoutToolbar);

            final CharSequence navTitle = a.getText(R.styleable.CheckoutToolbar_title);
            setTitle(navTitle);

            // The TypedArray must be recycled after reading.
            a.recycle();
        }

        setNavigationIcon(R.drawable.back_arrow_icon);
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped when no listener has been set.
        if (headerItemClickListener != null)
            headerItemClickListener.onHeaderItemClick(v);
    }

    public void setOnHeaderItemClickListener(OnHeaderItemClickListener headerItemClickListener) {
        this.headerItemClickListener = headerItemClickListener;
    }

    @Override
    public void setTitle(int resId) {
        // Before initView has assigned titleView, for example during the superclass constructor,
        // the built-in toolbar title is used instead.
        if(titleView != null) {
            titleView.setText(resId);
            titleView.setVisibility(View.VISIBLE);
            String s = getContext().getString(resId);
        }
        else
            super.setTitle(resId);
    }

    @Override
    public void setTitle(CharSequence title) {
        if(titleView != null) {
            // An empty or null title hides the view rather than showing blank text. While
            // titleView is null, this overload does nothing.
            if(TextUtils.isEmpty(title))
                titleView.setVisibility(View.GONE);
            else {
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            }
        }
    }

    public interface OnHeaderItemClickListener {

        void onHeaderItemClick(View v);

    }
}
