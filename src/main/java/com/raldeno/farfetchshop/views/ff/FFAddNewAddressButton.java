/*
 * A frame around a single button inflated from ff_add_new_address_button. Every constructor calls
 * initView, which inflates the layout and finds the button, so setButtonListener and setButtonText
 * can be used as soon as the view is built. setButtonText takes a string resource id.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;

import com.raldeno.farfetchshop.R;

public class FFAddNewAddressButton extends FrameLayout {

    public Button button;

    public FFAddNewAddressButton(Context context) {
        super(context);
        initView(context);
    }

    public FFAddNewAddressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FFAddNewAddressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        // Passing this with attachToRoot true adds the layout's content as children of this frame.
        LayoutInflater.from(context).inflate(R.layout.ff_add_new_address_button, this, true);

        button = findViewById(R.id.add_new_address_btn);
    }

    public void setButtonListener(OnClickListener listener) {
        button.setOnClickListener(listener);
    }

    public void setButtonText(int id) {
        button.setText(id);
    }

}
