/*
 * EditText that reports three kinds of events to optional listeners: the back key released while
 * the keyboard is up, any change of selection, and text containing NRC characters entered while
 * NRC is disabled, in which case the text is cleared. The NRC flag comes from the FFEditText
 * styled attributes during construction and can be changed later with setEnableNRC; the text
 * watcher that enforces it is attached once in init. Input filters can be added or removed one at
 * a time without the caller rebuilding the array.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.utils.CharacterUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class EditTextWithKeyboardListener extends AppCompatEditText {
    private KeyBoardDismissListener dismissListener;
    private OnSelectionChanged selectionListener;
    private FFEditTextListener editTextListener;
    /**
     * Stays false, the field default, when the view is built with null attrs; from XML attributes
     * it defaults to true.
     */
    private boolean nrcEnabled;

    public EditTextWithKeyboardListener(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public interface OnSelectionChanged {
        void onSelectionChanged();
    }

    public interface FFEditTextListener {
        void onNRCError();
    }

    public void setOnSelectionChangedListener(OnSelectionChanged selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setEditTextListener(FFEditTextListener editTextListener) {
        this.editTextListener = editTextListener;
    }

    public interface KeyBoardDismissListener {
        void onKeyboardDismiss();
    }

    public EditTextWithKeyboardListener(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the release of the back key triggers the callback, so one press fires it once; the
        // event still goes to super, so normal keyboard dismissal is unaffected.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (dismissListener != null) {
                    dismissListener.onKeyboardDismiss();
                }
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public void setOnKeyboardDismissListener(KeyBoardDismissListener listener) {
        this.dismissListener = listener;
    }

    public void addFilter(InputFilter filter) {
        // Copying into a HashSet drops a filter that is already present, but does not keep the
        // previous filter order.
        Set<InputFilter> newFilters = new HashSet<>(Arrays.asList(getFilters()));
        newFilters.add(filter);
        setFilters(newFilters.toArray(new InputFilter[newFilters.size()]));
    }

    public void removeFilter(InputFilter filter) {
        Set<InputFilter> newFilters = new HashSet<>(Arrays.asList(getFilters()));
        // Removing a filter that is not set leaves the set unchanged, yet setFilters is still
        // called with the copy.
        newFilters.remove(filter);
        setFilters(newFilters.toArray(new InputFilter[newFilters.size()]));
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        if (selectionListener != null)
            selectionListener.onSelectionChanged();
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.FFEditText, defStyleAttr, 0);
            // index 8 of the FFEditText styleable holds the NRC flag
            setEnableNRC(attributes.getBoolean(8, true));
            attributes.recycle();
        }

        // The textWatcher field is initialized after super() returns but before this call, so the
        // watcher passed here is non-null.
        addTextChangedListener(textWatcher);
    }

    /**
     * Enables or disables NRC characters. When disabled, text containing NRC characters is cleared
     * and the edit text listener is notified.
     *
     * @param enableNRC true to allow NRC characters, false to reject them.
     */
    public void setEnableNRC(boolean enableNRC) {
        this.nrcEnabled = enableNRC;
    }

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (CharacterUtils.containsNRC(s)) {
                if (!nrcEnabled) {
                    setText("");
                    if (editTextListener != null) {
                        editTextListener.onNRCError();
                    }
                }
            }
        }
    };
}
