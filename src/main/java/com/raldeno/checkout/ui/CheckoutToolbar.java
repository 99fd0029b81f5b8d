/*
 * Toolbar that shows its title in a custom TextView from an inflated layout instead of the
 * platform title, and passes header clicks on to a listener. The constructor inflates the layout,
 * removes elevation, takes the title from the CheckoutToolbar_title styled attribute and sets a
 * back-arrow navigation icon. Both setTitle overloads write to that TextView once it exists.
 */
package com.raldeno.checkout.ui;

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

    private CharSequence title = "";
    private TextView titleView = null;
    private OnHeaderItemClickListener itemClickListener;

    public CheckoutToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public CheckoutToolbar(Context context) {
        this(context, null);
    }

    @Override
    public void setTitle(int resId) {
        // titleView is null only until initViews has run; until then the resource id goes to the
        // standard Toolbar title.
        if (titleView != null) {
            titleView.setText(resId);
            titleView.setVisibility(VISIBLE);
            title = getContext().getString(resId);
        } else {
            super.setTitle(resId);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // A null or empty title hides the TextView and leaves the stored title unchanged. With no
        // titleView yet, the call has no effect.
        if (titleView != null) {
            if (TextUtils.isEmpty(title)) {
                titleView.setVisibility(GONE);
            } else {
                titleView.setText(title);
                titleView.setVisibility(VISIBLE);
                this.title = title;
            }
        }
    }

    /**
     * Passes the clicked view on to the header listener; the click is dropped if none is set.
     */
    @Override
    public void onClick(View view) {
        if (itemClickListener != null) {
            itemClickListener.onHeaderItemClick(view);
        }
    }

    public void setOnHeaderItemClickListener(OnHeaderItemClickListener listener) {
        itemClickListener = listener;
    }

    private void initViews(Context context, AttributeSet attrs) {

        // Attaches the layout to this toolbar, which is why ff_toolbar_title can be found on the
        // next line.
        LayoutInflater.from(context).inflate(R.layout.checkout_toolbar_view, this, true);

        titleView = (TextView) findViewById(R.id.ff_toolbar_title);
        setElevation(0);

        if (attrs != null) {
            // The TypedArray is recycled right after the title is read, as the platform requires.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CheckoutToolbar);
            setTitle(typedArray.getText(R.styleable.CheckoutToolbar_title));
            typedArray.recycle();
        }

        setNavigationIcon(R.drawable.back_arrow_icon);
    }

    public interface OnHeaderItemClickListener {
        void onHeaderItemClick(View v);
    }
}
