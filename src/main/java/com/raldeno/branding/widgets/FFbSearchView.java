/*
 * Search field made of an EditText and a delete icon that clears it, inflated into this
 * FrameLayout. The FFbSearchView attributes set the hint, can turn the field into display-only
 * text, and can make the delete icon show only while there is text. toggleFilterContainer shows or
 * hides the whole view.
 */
package com.raldeno.branding.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldeno.branding.R;
import com.raldeno.branding.utils.TextWatcherAdapter;

/**
 *
 * this view implements a EditText with a clear button.
 */
public class FFbSearchView extends FrameLayout {

    public final EditText searchText;

    public FFbSearchView(@NonNull Context context) {
        // Both shorter constructors chain to the three-argument one with defStyleAttr 0, so
        // inflation and attribute reading happen in one place.
        this(context, null);
    }

    public FFbSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FFbSearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.ffb_search_button_view, this, true);
        searchText = layout.findViewById(R.id.search_text);
        ImageView deleteIcon = layout.findViewById(R.id.search_delete_icon);
        // Clearing sets the text to empty. When deleteable is set, this also fires the watcher
        // below, which hides the icon.
        deleteIcon.setOnClickListener(view -> searchText.setText(""));

        // attrs is null when the view is built in code. The defaults then apply: no hint, and both
        // flags are false.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FFbSearchView, 0, 0);
        try {
            searchText.setHint(a.getString(R.styleable.FFbSearchView_search_hint));

            boolean asText = a.getBoolean(R.styleable.FFbSearchView_as_text, false);
            if (asText) {
                // as_text removes focus, clicks, the movement method and the key listener, so the
                // field shows its text but takes no keyboard input.
                searchText.setFocusable(false);
                searchText.setClickable(false);
                searchText.setMovementMethod(null);
                searchText.setKeyListener(null);
            }

            boolean canDelete = a.getBoolean(R.styleable.FFbSearchView_deleteable, false);
            if (canDelete) {
                // The icon tracks the text only when deleteable is true. Otherwise it keeps the
                // visibility set in the layout and still clears the text when tapped.
                searchText.addTextChangedListener(new TextWatcherAdapter() {

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                        if (charSequence != null) {
                            // For example, typing "a" (length 1) shows the icon, and clearing it
                            // (length 0) hides it again.
                            deleteIcon.setVisibility(charSequence.length() > 0 ? VISIBLE : GONE);
                        }
                    }
                });
            }
        } finally {
            a.recycle();
        }
    }

    /**
     * @return the edit text that will give details of the input
     */
    public EditText getSearchInputText() {
        return searchText;
    }

    /**
     * Shows or hides the search filter, e.g. hidden while its list failed to load.
     */
    public void toggleFilterContainer(boolean show) {
        // This hides the whole search view, icon included, and GONE frees its space in the parent.
        setVisibility(show ? VISIBLE : GONE);
    }
}
