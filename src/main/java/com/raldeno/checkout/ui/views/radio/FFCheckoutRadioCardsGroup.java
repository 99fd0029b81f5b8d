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

/**
 * <p>This class is used to create a multiple-exclusion scope for a set of radio
 * buttons. Checking one radio button that belongs to a radio group unchecks
 * any previously checked radio button within the same group.</p>
 */
public class FFCheckoutRadioCardsGroup extends LinearLayout {
    // holds the checked id; the selection is empty by default
    public int checkedId = View.NO_ID;
    // tracks children radio buttons checked state
    public final CheckedStateTracker checkedStateTracker;
    // when true, prevents re-entry from listener callbacks
    public boolean suppressCheckChange = false;
    /**
     * Installed through super in both constructors, so the group's own radio wiring always runs.
     * Outside listeners only become its delegate.
     */
    public final PassThroughHierarchyChangeListener passThroughListener;
    public RadioCardsGroupListener listener;

    public FFCheckoutRadioCardsGroup(Context context) {
        super(context);
        // Only the code constructor forces vertical. The XML constructor leaves orientation to the
        // attributes.
        setOrientation(LinearLayout.VERTICAL);
        checkedStateTracker = new CheckedStateTracker();
        passThroughListener = new PassThroughHierarchyChangeListener();
        super.setOnHierarchyChangeListener(passThroughListener);
    }

    public FFCheckoutRadioCardsGroup(Context context, AttributeSet attrs) {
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
            // With the flag set, the tracker ignores the setChecked call. setCheckedId then stores
            // the id and notifies the listener.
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
        // Only a RadioButton added directly to the group is handled here. A checked one replaces
        // the current selection before it is attached.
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
        // findViewById searches the whole subtree, so buttons nested in cards are found. An id
        // that matches no RadioButton is ignored.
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

        // -1 equals View.NO_ID, so check(-1) unchecks and clears. setChecked on a child also runs
        // the tracker, which updates checkedId itself; the final setCheckedId leaves id stored.
        if (checkedId != -1) {
            setChildChecked(checkedId, false);
        }

        if (id != -1) {
            setChildChecked(id, true);
        }

        setCheckedId(id);
    }

    /**
     * Stores the id and notifies the listener. It never touches a radio button.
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
     *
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

    public void setOnCheckedChangeListener(FFCheckoutRadioCardsGroup.RadioCardsGroupListener listener) {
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
        // Direct children that are not FFCheckoutRadioCard are reported as false. With three cards
        // and the second checked the result is [false, true, false].
        boolean[] values = new boolean[getChildCount()];
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            values[i] = child instanceof FFCheckoutRadioCard
                    && ((FFCheckoutRadioCard) child).getRadioButtonId() == getCheckedRadioButtonId();
        }
        return values;
    }

    /**
     * <p>This set of listeners used to <strong>help</strong> FFCheckoutRadioCardsGroup
     * function properly. State change events are handled in {@link FFCheckoutRadioCardsGroup#addView(View, int,
     * android.view.ViewGroup.LayoutParams)} and {@link FFCheckoutRadioCardsGroup}.</p>
     */
    public class PassThroughHierarchyChangeListener implements
            ViewGroup.OnHierarchyChangeListener {
        public ViewGroup.OnHierarchyChangeListener delegate;

        /**
         * {@inheritDoc}
         */
        public void onChildViewAdded(View parent, View child) {
            // Walks the whole added subtree, since cards nest their radio button. The direct-child
            // branch below repeats the wiring for a button added straight to the group.
            setupRadioChild(child);
            if ((parent == FFCheckoutRadioCardsGroup.this) && (child instanceof RadioButton)) {
                if (child.getId() == View.NO_ID) {
                    // Selection is tracked by id, so every button needs its own. A generated id
                    // replaces NO_ID.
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
            // The checked listener is cleared only when the removed child is itself a radio
            // button. Buttons inside a removed card keep theirs.
            if ((parent == FFCheckoutRadioCardsGroup.this) && (child instanceof RadioButton)) {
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
                // Recurses into every nested group, so a radio button at any depth is wired.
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
    public static void applyCheckedId(FFCheckoutRadioCardsGroup radioCardGroup,
                                      int checkedId) {
        // Sets the id and notifies without changing any button's checked state.
        radioCardGroup.setCheckedId(checkedId);
    }

    /**
     * <p>This set of listeners used to <strong>help</strong> FFCheckoutRadioCardsGroup
     * function properly. State change events are handled in {@see #setCheckedId(int)} and {@see #addView(View, int,
     * android.view.ViewGroup.LayoutParams)}.</p>
     */
    public class CheckedStateTracker implements
            CompoundButton.OnCheckedChangeListener, OnClickListener {

        @Override
        public void onClick(View v) {
            // A RadioButton toggles before its click listener runs, so checkedId already holds the
            // tapped button's id. The index is that card's position, or -1.
            CompoundButton button = (CompoundButton) v;
            if (button.isChecked()) {
                if (listener != null) {
                    int index = getIndexForRadioButtonId(getCheckedRadioButtonId());
                    listener.onRadioGroupTapIndex(index);
                }
            }
        }

        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            // The unchecking below re-enters this method through setChecked. The flag makes that
            // nested call return at once.
            if (suppressCheckChange) {
                return;
            }

            suppressCheckChange = true;
            if (checkedId != View.NO_ID) {
                setChildChecked(checkedId, false);
            }
            suppressCheckChange = false;

            int id = buttonView.getId();
            applyCheckedId(FFCheckoutRadioCardsGroup.this, id);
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
        void onCheckedChanged(FFCheckoutRadioCardsGroup group, @IdRes int checkedId);

        /**
         * Receives the position of the tapped card among the direct children, or -1 when no card
         * holds the checked id.
         */
        void onRadioGroupTapIndex(int index);
    }

    /**
     * Returns the card holding the checked button. Returns null when nothing is checked or no card
     * matches.
     */
    public View getCheckedView() {
        int checkedIndex = getIndexForRadioButtonId(getCheckedRadioButtonId());
        if (checkedIndex >= 0) {
            return getChildAt(checkedIndex);
        }
        return null;
    }

    /**
     * Linear scan over direct children. Children that are not cards are skipped, and -1 means no
     * match.
     */
    public int getIndexForRadioButtonId(int id) {
        for (int index = 0; index < getChildCount(); index++) {
            View view = getChildAt(index);
            if (view instanceof FFCheckoutRadioCard && ((FFCheckoutRadioCard) view).getRadioButtonId() == id) {
                return index;
            }
        }
        return -1;
    }
}
