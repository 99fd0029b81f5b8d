/*
 * Shows one checkout summary row: a title and a label inflated from a layout, with a look that
 * follows a State value. Each state maps to a mix of the enabled, activated and selected view
 * flags, which the layout's drawables can react to. setLabel moves the row between EMPTY and
 * FILLED, and is ignored while the row is DISABLED.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raldeno.farfetchshop.R;

public class FFCheckoutSummaryItemView extends FrameLayout {

    private String titleText;
    private String labelText;

    private TextView labelView;

    private TextView titleView;

    /**
     * Starts as EMPTY so the setLabel call made during construction is applied; initViews then
     * switches the row to DISABLED.
     */
    private State state = State.EMPTY;

    public FFCheckoutSummaryItemView(Context context) {
        super(context);
        initViews(context, null);
    }

    public FFCheckoutSummaryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public FFCheckoutSummaryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    /**
     * A null or empty label falls back to the XML default through resetToEmpty, and any other text
     * marks the row FILLED. While DISABLED nothing changes, so callers must set another state
     * first.
     */
    public <T extends CharSequence> void setLabel(T label) {

        // First, if the current state is disabled, do nothing
        if (state == State.DISABLED) {
            return;
        }

        if (TextUtils.isEmpty(label)) {
            resetToEmpty();
        } else {
            labelView.setText(label);

            // In any other case, set the view's state to Filled
            setState(State.FILLED);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setErrorState() {
        setState(State.ERROR);
    }

    public State getState() {
        return state;
    }

    /**
     * Only DISABLED clears the enabled flag, and it leaves activated and selected as the previous
     * state set them. FILLED is the only state with both flags true, and EMPTY is selected but not
     * activated.
     */
    public void setState(State state) {

        this.state = state;

        switch (state) {
            case ERROR:

                setEnabled(true);
                setActivated(true);
                setSelected(false);

                break;

            case FILLED:

                setEnabled(true);
                setActivated(true);
                setSelected(true);

                break;

            case PAYMENT_NEEDED:
            case CONFIRMATION_NEEDED:

                setEnabled(true);
                setActivated(false);
                setSelected(false);

                break;

            case EMPTY:

                setEnabled(true);
                setActivated(false);
                setSelected(true);

                break;

            case DISABLED:
            default:

                setEnabled(false);
        }
    }

    private void initViews(Context context, AttributeSet attrs) {

        LayoutInflater.from(getContext()).inflate(2131427362, this, true);

        labelView = (TextView) findViewById(R.id.label);
        titleView = (TextView) findViewById(R.id.title);

        // Index 1 is read as the title and index 0 as the label; labelText is kept so resetToEmpty
        // can restore it.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FFCheckoutSummaryItemView);
        titleText = a.getString(1);
        labelText = a.getString(0);

        setLabel(labelText);
        setTitle(titleText);
        // Set last, so the label above is applied while still EMPTY.
        setState(State.DISABLED);

        a.recycle();
    }

    private void resetToEmpty() {

        setState(State.EMPTY);
        labelView.setText(labelText);
    }

    public enum State {
        DISABLED,
        EMPTY,
        PAYMENT_NEEDED,
        FILLED,
        ERROR,
        CONFIRMATION_NEEDED
    }
}
