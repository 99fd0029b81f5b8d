package com.raldeno.checkout.ui.views.radio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;

import com.raldeno.branding.FFbSwipeView;

/**
 * Like FFCheckoutRadioCardsGroup, but each direct child is an FFbSwipeView whose getSwipeView() is
 * cast to FFCheckoutRadioCard.
 */
public class FFCheckoutSwipeViewGroup extends LinearLayout {
    // holds the checked id; the selection is empty by default
    public int checkedId = View.NO_ID;
    // tracks children radio buttons checked state
    public final CheckedStateTracker checkedStateTracker;
    // when true, prevents re-entry from listener callbacks
    public boolean suppressCheckChange = false;
    /**
     * Installed through super in both constructors, so radio wiring always runs. A listener set
     * from outside is only kept as its delegate.
     */
    public final PassThroughHierarchyChangeListener passThroughListener;
    public RadioCardsGroupListener listener;

    public FFCheckoutSwipeViewGroup(Context context) {
        super(context);
        // Only the code constructor forces vertical. XML attributes decide orientation for the
        // inflated constructor.
        setOrientation(LinearLayout.VERTICAL);
        checkedStateTracker = new CheckedStateTracker();
        passThroughListener = new PassThroughHierarchyChangeListener();
        super.setOnHierarchyChangeListener(passThroughListener);
    }

    public FFCheckoutSwipeViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        checkedStateTracker = new CheckedStateTracker();
        passThroughListener = new PassThroughHierarchyChangeListener();
        super.setOnHierarchyChangeListener(passThroughListener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // checks the appropriate radio button as requested in the XML file
        if (checkedId != View.NO_ID) {
            // The flag keeps the tracker out while the button is checked. setCheckedId then stores
            // the id and notifies once.
            suppressCheckChange = true;
            setChildChecked(checkedId, true);
            suppressCheckChange = false;
            setCheckedId(checkedId);
        }
    }

    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
        // the user listener is delegated to our pass-through listener
        passThroughListener.delegate = listener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Handles only a RadioButton added directly. A checked one unchecks the current selection
        // and becomes selected before it is attached.
        if (child instanceof RadioButton) {
            final RadioButton button = (RadioButton) child;

            if (button.isChecked()) {
                suppressCheckChange = true;

                if (checkedId != View.NO_ID) {
                    setChildChecked(checkedId, false);
                }

                suppressCheckChange = false;
                setCheckedId(button.getId());
            }
        }
        super.addView(child, index, params);
    }

    public final void setChildChecked(@IdRes int viewId, boolean isChecked) {
        // Searches the whole subtree, so a button inside a swipe view and its card is found. A
        // missing id or non-RadioButton is ignored.
        View view = findViewById(viewId);
        if (view instanceof RadioButton) {
            RadioButton radioButton = (RadioButton) view;
            radioButton.setChecked(isChecked);
        }
    }

    /**
     * <p>Sets the selection to the radio button whose identifier is passed in
     * parameter. Using -1 as the selection identifier clears the selection;
     * such an operation is equivalent to invoking {@link #clearCheck()}.</p>
     *
     * @param id the unique id of the radio button to select in this group
     * @see #getCheckedRadioButtonId()
     * @see #clearCheck()
     */
    public void check(@IdRes int id) {
        // don't even bother
        if (id != -1 && (id == checkedId)) {
            return;
        }

        // -1 equals View.NO_ID, so check(-1) only unchecks. Each setChecked also runs the tracker,
        // which updates checkedId; the final setCheckedId leaves id stored.
        if (checkedId != -1) {
            setChildChecked(checkedId, false);
        }

        if (id != -1) {
            setChildChecked(id, true);
        }

        setCheckedId(id);
    }

    /**
     * The only place the id is stored and the listener told. No button state changes here.
     */
    private void setCheckedId(@IdRes int id) {
        checkedId = id;
        if (listener != null) {
            listener.onCheckedChanged(this, checkedId);
        }
    }

    /**
     * <p>Returns the identifier of the selected radio button in this group.
     * Upon empty selection, the returned value is -1.</p>
     *
     * @return the unique id of the selected radio button in this group
     * @see #check(int)
     * @see #clearCheck()
     */
    @SuppressWarnings({"UnusedDeclaration"})
    @IdRes
    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    /**
     * <p>Clears the selection. When the selection is cleared, no radio button
     * in this group is selected and {@link #getCheckedRadioButtonId()} returns
     * -1.</p>
     */
    public void clearCheck() {
        check(-1);
    }

    public void setOnCheckedChangeListener(FFCheckoutSwipeViewGroup.RadioCardsGroupListener listener) {
        this.listener = listener;
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        // Reported to accessibility services as a RadioGroup.
        return RadioGroup.class.getName();
    }

    /**
     * Returns an array where the length always matches the number of children. Each value tells
     * whether the child at that index holds the checked radio button.
     */
    public boolean[] toBooleanArray() {
        boolean[] values = new boolean[getChildCount()];
        for (int i = 0; i < getChildCount(); i++) {
            // Each child must be an FFbSwipeView wrapping a card, or the casts throw
            // ClassCastException. With two children and the first checked the result is [true,
            // false].
            values[i] = (((FFCheckoutRadioCard) ((FFbSwipeView) getChildAt(i)).getSwipeView()).getRadioButtonId() == getCheckedRadioButtonId());
        }
        return values;
    }

    /**
     * <p>This set of listeners used to <strong>help</strong> FFCheckoutSwipeViewGroup
     * function properly. State change events are handled in {@link FFCheckoutSwipeViewGroup#addView(View, int,
     * android.view.ViewGroup.LayoutParams)} and {@link FFCheckoutSwipeViewGroup}.</p>
     */
    public class PassThroughHierarchyChangeListener implements
            ViewGroup.OnHierarchyChangeListener {
        public ViewGroup.OnHierarchyChangeListener delegate;

        /**
         * {@inheritDoc}
         */
        public void onChildViewAdded(View parent, View child) {
            // Recurses first because the radio button sits inside the swipe view's card. Direct
            // radio children are then wired again below.
            setupRadioChild(child);
            if ((parent == FFCheckoutSwipeViewGroup.this) && (child instanceof RadioButton)) {
                if (child.getId() == View.NO_ID) {
                    // Selection is kept by id, so a button without one gets a generated id.
                    child.setId(View.generateViewId());
                }
                ((RadioButton) child).setOnCheckedChangeListener(
                        checkedStateTracker);
                child.setOnClickListener(checkedStateTracker);
            }

            if (delegate != null) {
                delegate.onChildViewAdded(parent, child);
            }
        }

        /**
         * {@inheritDoc}
         */
        public void onChildViewRemoved(View parent, View child) {
            // Only a radio button removed directly loses its checked listener. Nested buttons keep
            // the tracker.
            if ((parent == FFCheckoutSwipeViewGroup.this) && (child instanceof RadioButton)) {
                ((RadioButton) child).setOnCheckedChangeListener(null);
            }

            if (delegate != null) {
                delegate.onChildViewRemoved(parent, child);
            }
        }

        public final void setupRadioChild(View child) {
            if (child instanceof RadioButton) {
                if (child.getId() == View.NO_ID) {
                    child.setId(View.generateViewId());
                }
                ((RadioButton) child).setOnCheckedChangeListener(checkedStateTracker);

                child.setOnClickListener(checkedStateTracker);
            }

            if (child instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) child;
                // Descends through every nested group so deep buttons are wired.
                if (viewGroup.getChildCount() != 0) {
                    for (int i = 0; i < viewGroup.getChildCount(); i++) {
                        setupRadioChild(viewGroup.getChildAt(i));
                    }
                }
            }
        }
    }

    /*
     * Applies the given checked id to the group.
     */
    public static void applyCheckedId(FFCheckoutSwipeViewGroup radioCardGroup,
                                      int checkedId) {
        // Updates the stored id and notifies, leaving every button's checked state as it is.
        radioCardGroup.setCheckedId(checkedId);
    }

    /**
     * <p>This set of listeners used to <strong>help</strong> FFCheckoutSwipeViewGroup
     * function properly. State change events are handled in {@see #setCheckedId(int)} and {@see #addView(View, int,
     * android.view.ViewGroup.LayoutParams)}.</p>
     */
    public class CheckedStateTracker implements
            CompoundButton.OnCheckedChangeListener, OnClickListener {
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            // Re-entry from the setChecked call below returns here at once.
            if (suppressCheckChange) {
                return;
            }

            suppressCheckChange = true;
            if (checkedId != View.NO_ID) {
                setChildChecked(checkedId, false);
            }
            suppressCheckChange = false;

            int id = buttonView.getId();
            applyCheckedId(FFCheckoutSwipeViewGroup.this, id);
        }

        @Override
        public void onClick(View v) {
            // Runs after the toggle, so checkedId is already this button's id. The listener gets
            // that card's index, or -1.
            CompoundButton button = (CompoundButton) v;
            if (button.isChecked()) {
                if (listener != null) {
                    int index = getIndexForRadioButtonId(getCheckedRadioButtonId());
                    listener.onRadioGroupTapIndex(index);
                }
            }
        }
    }

    /**
     * <p>This interface is used to notify users when a check change occurs.</p>
     */
    public interface RadioCardsGroupListener {
        /**
         * <p>Called when the checked radioButton has changed. When the
         * selection is cleared, checkedId is {@link View#NO_ID}.</p>
         *
         * @param group     the group in which the checked radio card has changed
         * @param checkedId the unique identifier of the newly checked radio button
         */
        void onCheckedChanged(FFCheckoutSwipeViewGroup group, @IdRes int checkedId);

        void onRadioGroupTapIndex(int index);
    }

    public View getCheckedView() {
        int checkedIndex = getIndexForRadioButtonId(getCheckedRadioButtonId());
        if (checkedIndex >= 0) {
            // Returns the card inside the swipe view, not the swipe view itself. Returns null when
            // no child matches.
            return ((FFbSwipeView) getChildAt(checkedIndex)).getSwipeView();
        }
        return null;
    }

    public int getIndexForRadioButtonId(int id) {
        for (int index = 0; index < getChildCount(); index++) {
            View view = getChildAt(index);
            // Children that are not swipe views are skipped. A swipe view whose inner view is not
            // a card throws ClassCastException.
            if (view instanceof FFbSwipeView &&
                    ((FFCheckoutRadioCard) ((FFbSwipeView) view).getSwipeView()).getRadioButtonId() == id) {
                return index;
            }
        }
        return -1;
    }
}
