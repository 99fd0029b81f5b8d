package com.raldeno.branding.widgets.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.raldeno.branding.R;
import com.raldeno.farfetchshop.utils.CharacterUtils;

import java.util.Arrays;
import java.util.HashSet;

/**
 * A custom AppCompatEditText with options to enable and disable user interaction and with custom listeners.
 */
public class FFbEditText extends AppCompatEditText {

    public FFEditTextListener editTextListener;

    /**
     * Defaults to false when the view is built without attrs. When inflated from XML, the
     * enable_nrc attribute defaults to true instead.
     */
    public boolean enableNRC = false;

    public OnSelectionChanged selectionChangedListener;
    public KeyBoardDismissListener keyboardDismissListener;

    /**
     * Constructor to create the FFbEditText.
     *
     * @param context Context in which the view will be created.
     * @param attrs   AttributeSet attrs of the view.
     */
    public FFbEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // enableNRC is read on every change, so a later setEnableNRC call takes effect
                // without re-adding the watcher. The whole text is cleared, not only the NRC
                // characters, and setText here runs this watcher again.
                if (CharacterUtils.containsNRC(s) && !enableNRC){
                    setText("");
                    if (editTextListener != null){
                        editTextListener.onNRCError();
                    }
                }
            }
        };

        // Load attributes
        if (attrs != null) {
            // The attribute comes from the FFbInputTextLayout styleable, so it shares that name
            // with the surrounding input layout.
            final TypedArray a = context.obtainStyledAttributes(
                    attrs, R.styleable.FFbInputTextLayout, 0, 0);

            setEnableNRC(a.getBoolean(R.styleable.FFbInputTextLayout_enable_nrc, true));
            a.recycle();
        }

        // Added after enableNRC is loaded, so text set during inflation is checked against the XML
        // value.
        addTextChangedListener(textWatcher);

    }

    /**
     * Constructor to create the FFbEditText with a default style attribute.
     *
     * @param context      Context in which the view will be created.
     * @param attrs        AttributeSet attrs of the view.
     * @param defStyleAttr Int defStyleAttr of the view.
     */
    public FFbEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the two-argument constructor: any NRC character while disabled
                // clears all text and notifies the listener.
                if (CharacterUtils.containsNRC(s) && !enableNRC){
                    setText("");
                    if (editTextListener != null){
                        editTextListener.onNRCError();
                    }
                }
            }
        };
        // Load attributes
        if (attrs != null) {
            // Unlike the two-argument constructor, defStyleAttr is passed here so theme defaults
            // can supply enable_nrc.
            final TypedArray a = context.obtainStyledAttributes(
                    attrs, R.styleable.FFbInputTextLayout, defStyleAttr, 0);

            setEnableNRC(a.getBoolean(R.styleable.FFbInputTextLayout_enable_nrc, true));
            a.recycle();
        }

        addTextChangedListener(textWatcher);
    }

    /**
     * Function to allow a new InputFilter to be added to a EditText if keeping the previous ones.
     *
     * @param newFilter The new InputFilter to be added.
     */
    public void addFilter(InputFilter newFilter) {
        // Uses a set, so a filter already present (by equals) is not added twice. Filter order is
        // not kept, and filters run in array order.
        HashSet<InputFilter> filters = new HashSet<>(Arrays.asList(getFilters()));

        filters.add(newFilter);

        setFilters(filters.toArray(new InputFilter[filters.size()]));
    }

    /**
     * Function to disable all user interaction on this EditText.
     */
    public void disableInputText() {
        setEnabled(false);
        setFocusable(false);
        setClickable(false);
        setLongClickable(false);
        setTextIsSelectable(false);

        // enableInputText does not restore the text colour set here.
        setTextColor(ContextCompat.getColor(getContext(), R.color.text1));
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (selectionChangedListener != null) {
            selectionChangedListener.onSelectionChanged();
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Back key release before the IME handles it, i.e. the user is closing the keyboard. The
        // listener fires on every such release.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (keyboardDismissListener != null) {
                keyboardDismissListener.onKeyboardDismiss();
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * Function to allow all user interaction to be enabled on this EditText.
     */
    public void enableInputText() {
        setEnabled(true);
        setFocusable(true);
        setClickable(true);
        setLongClickable(true);
        // Sets each interaction flag back; it also makes the text selectable even if it was not
        // before disabling.
        setTextIsSelectable(true);
    }

    /**
     * Function to allow a InputFilter that has been previously added to a EditText to be removed, keeping the remaining ones.
     *
     * @param filterToRemove The InputFilter to be removed.
     */
    public void removeFilter(InputFilter filterToRemove) {
        // Same set copy as addFilter, so removing one filter may also reorder the rest.
        HashSet<InputFilter> filters = new HashSet<>(Arrays.asList(getFilters()));

        filters.remove(filterToRemove);

        setFilters(filters.toArray(new InputFilter[filters.size()]));
    }

    public void setEditTextListener(FFEditTextListener editTextListener) {
        this.editTextListener = editTextListener;
    }

    public void setEnableNRC(boolean enableNRC) {
        this.enableNRC = enableNRC;
    }

    public void setOnKeyboardDismissListener(KeyBoardDismissListener keyboardDismissListener) {
        this.keyboardDismissListener = keyboardDismissListener;
    }

    public void setOnSelectionChangedListener(OnSelectionChanged listener) {
        selectionChangedListener = listener;
    }

    /**
     * Notified when text with NRC characters is entered while NRC is not enabled.
     */
    public interface FFEditTextListener {
        void onNRCError();
    }

    public interface OnSelectionChanged {
        void onSelectionChanged();
    }

    public interface KeyBoardDismissListener {
        void onKeyboardDismiss();
    }
}
