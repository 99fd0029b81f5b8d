package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Vertical container that keeps track of one checked RadioButton among its descendants by id in
 * checkedId. It reports itself to accessibility services as a RadioGroup.
 */
public class FFCheckoutRadioCardsGroup extends LinearLayout {

    private int checkedId = View.NO_ID;
    private FFCheckoutRadioCardsGroup.OnCheckedChangeListener onCheckedChangeListener;
    private CompoundButton.OnCheckedChangeListener checkedStateTracker;
    private FFCheckoutRadioCardsGroup.PassThroughHierarchyChangeListener passThroughListener;

    // set while the group itself changes checked states, so the tracker ignores those changes
    private boolean protectFromCheckedChange = false;

    public FFCheckoutRadioCardsGroup(Context context) {
        super(context);
        // Only this constructor forces vertical orientation. The XML constructor keeps whatever
        // orientation the attributes set.
        setOrientation(VERTICAL);
        init();
    }

    public FFCheckoutRadioCardsGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        // A RadioButton added while already checked takes over the selection. The old one is
        // unchecked while the tracker is muted, so its change can't be recorded as the new
        // selection.
        if (child instanceof RadioButton) {
            final RadioButton button = (RadioButton) child;

            if (button.isChecked()) {
                protectFromCheckedChange = true;

                if (checkedId != View.NO_ID) {
                    setCheckedStateForView(checkedId, false);
                }

                protectFromCheckedChange = false;
                setCheckedId(button.getId());
            }
        }

        super.addView(child, index, params);
    }

    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
        // The group's own pass-through listener stays installed; caller listeners are stored and
        // called from it.
        passThroughListener.delegateListener = listener;
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return RadioGroup.class.getName();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // checks the appropriate radio button as requested in the XML file
        if (checkedId != View.NO_ID) {
            protectFromCheckedChange = true;
            setCheckedStateForView(checkedId, true);
            protectFromCheckedChange = false;
            setCheckedId(checkedId);
        }
    }

    /**
     * <p>Returns the view of the currently checked radio button.</p>
     *
     * <p>
     * This will return the view identified by {@link #getCheckedRadioButtonId()}, which can be
     * null.
     * <p/>
     *
     * @return the view of the checked radio button or null
     */
    public View getCheckedView() {
        FFCheckoutRadioCard cardView;

        for (int i = 0; i < getChildCount(); i++) {
            // Every direct child must be an FFCheckoutRadioCard, or the cast throws
            // ClassCastException. Cards are matched by their radio button id, not their own view
            // id.
            cardView = (FFCheckoutRadioCard) getChildAt(i);
            if (cardView.getRadioButtonId() == getCheckedRadioButtonId()) {
                return cardView;
            }
        }

        return null;
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    /**
     * Passing -1 (View.NO_ID) clears the selection. Asking for the already-checked id returns
     * early without any callback.
     */
    public void check(int id) {
        // don't even bother
        if (id != -1 && (id == checkedId)) {
            return;
        }

        protectFromCheckedChange = true;
        if (checkedId != -1) {
            setCheckedStateForView(checkedId, false);
        }

        if (id != -1) {
            setCheckedStateForView(id, true);
        }
        protectFromCheckedChange = false;

        setCheckedId(id);
    }

    /**
     * <p>Register a callback to be invoked when the checked radio button
     * changes in this group.</p>
     *
     * @param listener the callback to call on checked state change
     */
    public void setOnCheckedChangeListener(FFCheckoutRadioCardsGroup.OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    private void init() {
        checkedStateTracker = new FFCheckoutRadioCardsGroup.CheckedStateTracker();
        passThroughListener = new FFCheckoutRadioCardsGroup.PassThroughHierarchyChangeListener();
        // Calls super directly because this class's override only stores a delegate and would
        // never install the pass-through.
        super.setOnHierarchyChangeListener(passThroughListener);
    }

    /**
     * Searches the whole subtree. An id that isn't found, or isn't a RadioButton, is ignored.
     */
    private void setCheckedStateForView(int viewId, boolean checked) {
        View checkedView = findViewById(viewId);
        if (checkedView != null && checkedView instanceof RadioButton) {
            ((RadioButton) checkedView).setChecked(checked);
        }
    }

    /**
     * Notifies on every call, even when the id is the same as before.
     */
    private void setCheckedId(int id) {
        checkedId = id;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checkedId);
        }
    }

    /**
     * <p>Interface definition for a callback to be invoked when the checked
     * radio button changed in this group.</p>
     */
    public interface OnCheckedChangeListener {
        /**
         * <p>Called when the checked radio button has changed. When the
         * selection is cleared, checkedId is {@link View#NO_ID}.</p>
         *
         * @param group the group in which the checked radio button has changed
         * @param checkedId the unique identifier of the newly checked radio button
         */
        void onCheckedChanged(FFCheckoutRadioCardsGroup group, int checkedId);
    }

    /**
     * Runs for both checking and unchecking a tracked button. In either case that button's id
     * becomes checkedId.
     */
    private class CheckedStateTracker implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // prevents from infinite recursion
            if (protectFromCheckedChange) {
                return;
            }

            // Muted because unchecking the old button calls setChecked, which re-enters this
            // listener.
            protectFromCheckedChange = true;
            if (checkedId != -1) {
                setCheckedStateForView(checkedId, false);
            }
            protectFromCheckedChange = false;

            int id = buttonView.getId();
            setCheckedId(id);
        }
    }

    /**
     * <p>A pass-through listener acts upon the events and dispatches them
     * to another listener. This allows this group to set its own internal
     * hierarchy change listener without preventing the user to setup his.</p>
     */
    private class PassThroughHierarchyChangeListener implements
            ViewGroup.OnHierarchyChangeListener {
        private ViewGroup.OnHierarchyChangeListener delegateListener;

        /**
         * {@inheritDoc}
         */
        @Override
        public void onChildViewAdded(View parent, View child) {
            // Walks the whole added subtree, so RadioButtons nested inside cards also get an id
            // and the tracker, not just direct children.
            setupChildListeners(child);
            if (parent == FFCheckoutRadioCardsGroup.this && child instanceof RadioButton) {
                if (child.getId() == NO_ID) {
                    // generates an id if it's missing
                    child.setId(View.generateViewId());
                }
                ((RadioButton) child).setOnCheckedChangeListener(
                        checkedStateTracker);
            }
            if (delegateListener != null) {
                delegateListener.onChildViewAdded(parent, child);
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onChildViewRemoved(View parent, View child) {
            // Only a direct RadioButton child is detached here; nested buttons keep the tracker.
            if (parent == FFCheckoutRadioCardsGroup.this && child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(null);
            }
            if (delegateListener != null) {
                delegateListener.onChildViewRemoved(parent, child);
            }
        }

        /**
         * Recursive. Generated ids let findViewById and checkedId identify every button.
         */
        public void setupChildListeners(View view) {
            if (view instanceof RadioButton) {
                if (view.getId() == NO_ID) {
                    // generates an id if it's missing
                    view.setId(View.generateViewId());
                }
                ((RadioButton) view).setOnCheckedChangeListener(
                        checkedStateTracker);
            }

            if (view instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) view;
                if (vg.getChildCount() != 0) {
                    for (int i = 0; i < vg.getChildCount(); i++) {
                        setupChildListeners(vg.getChildAt(i));
                    }
                }
            }
        }
    }
}
