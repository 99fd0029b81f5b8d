/*
 * EditText that tells a listener when the back key is released before the IME handles it, and can
 * forbid text flagged by CharacterUtils.containsNRC. The constructors read enable_nrc from the
 * FFEditText styleable and attach nrcWatcher. When the flag is false, any flagged text empties the
 * field and FFEditTextListener.onNRCError is called. addFilter and removeFilter edit the current
 * InputFilter set rather than replacing it.
 */
package com.raldeno.checkout.ui;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.appcompat.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.raldeno.checkout.R;
import com.raldeno.farfetchshop.utils.CharacterUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * This EditText watches the back key in onKeyPreIme to notify when the keyboard is closed.
 */

public class EditTextWithKeyboardListener extends AppCompatEditText {

    private KeyBoardDismissListener keyboardDismissListener;
    private FFEditTextListener editTextListener;
    /**
     * Stays false when the view is built without attributes, because the true default is applied
     * only while reading attrs; in that case flagged text is cleared.
     */
    private boolean enableNrc;

    public EditTextWithKeyboardListener(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public EditTextWithKeyboardListener(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the key release is reported, so one back press gives one callback. The event's own
        // key code is checked; the keyCode argument is not used.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            // Notify that the keyboard was dismissed
            if (keyboardDismissListener != null) {
                keyboardDismissListener.onKeyboardDismiss();
            }
        }

        // Returns the parent's result, so the back event is not consumed here.
        return super.onKeyPreIme(keyCode, event);
    }

    public void setEditTextListener(FFEditTextListener editTextListener) {
        this.editTextListener = editTextListener;
    }

    public void setOnKeyboardDismissListener(KeyBoardDismissListener keyboardDismissListener) {
        this.keyboardDismissListener = keyboardDismissListener;
    }

    public void addFilter(InputFilter inputFilter) {
        // Copying through a HashSet means adding a filter that is already present (by equals)
        // changes nothing, but the filters' original order is not kept.
        Set<InputFilter> inputFilters = new HashSet<>(Arrays.asList(getFilters()));
        inputFilters.add(inputFilter);
        setFilters(inputFilters.toArray(new InputFilter[inputFilters.size()]));
    }

    public void removeFilter(InputFilter inputFilter) {
        Set<InputFilter> inputFilters = new HashSet<>(Arrays.asList(getFilters()));
        // Removing a filter that is absent still reapplies the current filters, possibly in a
        // different order.
        inputFilters.remove(inputFilter);
        setFilters(inputFilters.toArray(new InputFilter[inputFilters.size()]));
    }

    public void setEnableNRC(boolean enableNrc) {
        this.enableNrc = enableNrc;
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.FFEditText, defStyle, 0);

            // Defaults to true when enable_nrc is not set in XML.
            setEnableNRC(typedArray.getBoolean(R.styleable.FFEditText_enable_nrc, true));

            typedArray.recycle();
        }

        // nrcWatcher is a field initializer, which Java runs right after super() returns, so it is
        // already non-null here even though it is declared below.
        addTextChangedListener(nrcWatcher);
    }

    private final TextWatcher nrcWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Example: with enableNrc false, text that containsNRC flags clears the whole field,
            // not only the flagged characters, and then notifies the listener.
            if (CharacterUtils.containsNRC(s) && !enableNrc) {
                // setText runs this watcher again, this time with the empty text.
                setText("");
                if (editTextListener != null) {
                    editTextListener.onNRCError();
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Do nothing
        }
    };


    /**
     * Interface to listen for keyboard dismiss events.
     */
    public interface KeyBoardDismissListener {
        void onKeyboardDismiss();
    }

    public interface FFEditTextListener {
        void onNRCError();
    }
}
