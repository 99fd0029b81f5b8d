/*
 * Compound text field that inflates its own layout into a ConstraintLayout and wraps an
 * FFbEditText inside a hint-drawing input layout. Around it sit side views for an error message
 * and image, a description, a required marker, a valid tick, a clear icon and a password toggle.
 * Construction runs init, which inflates the layout and then calls setupView; setupView binds the
 * children and applies XML attributes through the same public setters callers use later. Much of
 * the logic is visibility choreography: setError, showInputIsValid, setIsValuesSet and the
 * show/hide helpers choose which end icons appear from shared flags such as required, valuesSet,
 * enabled, inputValid, passwordMode and autoFilled. Text, filters, listeners and autofill hints
 * are forwarded to the inner edit text, while a default text watcher clears some errors and
 * empties the text when CharacterUtils.containsNRC matches and nrcEnabled is off.
 */
package com.raldeno.branding.widgets.edittext;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.raldeno.branding.FFbTextInputLayoutWithoutHintPadding;
import com.raldeno.branding.R;
import com.raldeno.branding.utils.BrandingAnimationUtils;
import com.raldeno.branding.utils.DrawableTintUtils;
import com.raldeno.branding.utils.ViewGroupStatesExtensionsKt;
import com.raldeno.business.models.ui.FFAddressText;
import com.raldeno.farfetchshop.utils.CharacterUtils;

import java.util.Arrays;
import java.util.HashSet;

import listeners.TouchListener;

public class FFbInputTextLayout extends ConstraintLayout implements FFAddressText {

    /**
     * The editable child, bound in setupView; every method that dereferences it without a null
     * check assumes construction has finished.
     */
    protected FFbEditText mInputTextView;
    public FFbTextInputLayoutWithoutHintPadding inputTextLayout;
    public TextView descriptionTextView;
    public TextView errorTextView;
    public TextView requiredIconView;
    /**
     * Looked up in setInputDeletable, which setupView always calls, so it is bound after
     * construction if the layout contains the view.
     */
    public ImageView deletableIconView;
    public View errorImageView;
    public ImageView validImageView;
    /**
     * Bound only when setIsPassword(true) runs and null otherwise, which is why callers check it
     * before reading its visibility.
     */
    public ImageButton showPasswordButton;
    /**
     * Set by callers through setInputIsValid and reset to false by setupView; nothing in this
     * class computes it from the text.
     */
    public boolean inputValid;
    /**
     * Stored without the direction mark that setHintText prepends, so getHint returns the caller's
     * text unchanged.
     */
    public String hintText;
    public boolean inputDeletable;
    /**
     * When false, defaultTextWatcher wipes the text whenever CharacterUtils.containsNRC matches
     * it; setupView defaults it to true from attributes.
     */
    public boolean nrcEnabled;
    /**
     * Zero; passed as the defStyleRes of obtainStyledAttributes and as the int argument of the
     * delete icon's click listener.
     */
    public static final int DEFAULT_FLAGS = 0;
    public boolean passwordMode;
    /**
     * Set to true whenever password mode is switched on; isShowPasswordVisible and getMaskState
     * read it.
     */
    public boolean passwordHidden;
    public FFEditTextListener editTextListener;
    public boolean required;
    public int maxLength;
    public boolean enabled = true;
    /**
     * Once true, the field acts as a fixed value: focus is removed, a chevron replaces the tick,
     * showInputIsValid does nothing and autofill hints are dropped.
     */
    public boolean valuesSet;
    /**
     * Derived from the locale in setupView; drives the direction mark put before the hint and the
     * edit text's text direction.
     */
    public boolean rtlLayout = false;
    /**
     * Consulted by showInputIsValid: an invalid autofilled field shows the error image even when
     * the inner layout holds no error.
     */
    public boolean autoFilled;

    /**
     * Shows or clears the error in two places at once: the inner layout gets an error state and
     * error hint style, while the visible message lives in errorTextView and fades in or out over
     * 200 ms. Null or empty clears. A new message is applied only when the layout has no error or
     * the text differs, so repeating the same message does not replay the animation or reshuffle
     * icons.
     */
    @Override
    public void setError(String error) {
        if (TextUtils.isEmpty(error)) {
            inputTextLayout.setHintTextAppearance(R.style.DSHintTextStyle);
            inputTextLayout.setErrorEnabled(false);
            hideErrorView();
            // With the error image gone and no tick showing, the password button is the only end
            // icon, so the spacing_C36 end padding is used.
            if (showPasswordButton != null && showPasswordButton.getVisibility() == View.VISIBLE
                    && validImageView.getVisibility() != View.VISIBLE) {
                setEndPadding(true);
            }
            if (descriptionTextView.getText().length() > 0) {
                showDescriptionText();
            }
            // A valuesSet field keeps its chevron visible after the error is cleared.
            if (valuesSet) {
                showValidImage();
            }
            // hideErrorView has already set the view GONE; fading alpha to 0 leaves the start
            // value the error branch relies on for its fade-in.
            if (errorTextView.getAlpha() > 0) {
                errorTextView.animate()
                        .alpha(0.0f)
                        .setDuration(200)
                        .setInterpolator(new FastOutLinearInInterpolator())
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                errorTextView.setVisibility(View.GONE);
                            }
                        })
                        .start();
            }
        } else if (inputTextLayout.getError() == null || !errorTextView.getText().toString().equals(error)) {
            hideDescriptionText();
            inputTextLayout.setHintTextAppearance(R.style.DSHintTextErrorStyle);
            // A single space is a non-empty error that puts the inner layout into its error state;
            // the real message is shown by errorTextView instead.
            inputTextLayout.setError(" ");
            // When the inner layout has exactly two children, the second is hidden, leaving
            // errorTextView as the place the message appears.
            if(inputTextLayout.getChildCount() == 2) inputTextLayout.getChildAt(1).setVisibility(View.GONE);
            errorTextView.setText(error);
            // The error image is shown only while the clear icon is hidden, so the two never share
            // the end slot; otherwise the error image is removed.
            if (deletableIconView != null && deletableIconView.getVisibility() != View.VISIBLE) {
                showErrorView();
            } else {
                hideView(errorImageView);
            }
            // Cancelling first stops a running fade-out whose end listener would otherwise set the
            // view GONE after this fade-in starts.
            errorTextView.animate().cancel();
            // An alpha of exactly 1 means the text is fully shown, so it drops to 0 to replay the
            // fade; a partial alpha left by a cancelled fade continues from where it stopped.
            if (errorTextView.getAlpha() == 1f) {
                errorTextView.setAlpha(0f);
            }
            errorTextView.animate()
                    .alpha(1f)
                    .setDuration(200)
                    .setInterpolator(new LinearOutSlowInInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            errorTextView.setVisibility(View.VISIBLE);
                        }
                    }).start();

            if (required) {
                hideView(requiredIconView);
            }

            hideValidImage();
        }
    }

    @Override
    public void setDescriptionText(@StringRes int aDescriptionText) {
        // getString throws Resources.NotFoundException for an id that does not resolve.
        String descriptionString = getResources().getString(aDescriptionText);
        setDescriptionText(descriptionString);
    }

    @Override
    public void setDescriptionText(String aDescriptionText) {
        descriptionTextView.setText(aDescriptionText);
        // Null or empty text hides the description view instead of leaving a blank line.
        if (aDescriptionText != null && aDescriptionText.length() > 0) {
            showDescriptionText();
        } else {
            hideDescriptionText();
        }
    }

    public void setDescriptionTextColor(@ColorInt int color) {
        descriptionTextView.setTextColor(color);
    }

    @Override
    public String getText() {
        return mInputTextView.getText().toString();
    }

    /**
     * Null is ignored entirely. With shouldValidate, showInputIsValid refreshes the icons from the
     * current inputValid flag, not from the new text.
     */
    @Override
    public void setText(String aText, boolean shouldValidate) {
        if (aText != null) {
            mInputTextView.setText(aText);

            if (shouldValidate) {
                showInputIsValid();
            }
        }
    }

    @Override
    public void setText(String aText) {
        setText(aText, true);
    }

    /**
     * Used for the XML android:text attribute: null or empty text is skipped, and no validation
     * icons are shown.
     */
    public void setText(CharSequence text) {
        if (text != null && !TextUtils.isEmpty(text)) {
            setText(text.toString(), false);
        }
    }

    public void setText(Spannable aText) {
        setText(aText, true);
    }

    public void setText(Spannable aText, boolean shouldValidate) {
        if (aText != null) {
            mInputTextView.setText(aText);
            if (shouldValidate) {
                showInputIsValid();
            }
        }
    }

    public final void setText(@StringRes int resid) {
        mInputTextView.setText(resid);
    }

    public void append(CharSequence text, int start, int end) {
        mInputTextView.append(text, start, end);
    }

    public final void append(CharSequence text) {
        mInputTextView.append(text);
    }

    public void setText(CharSequence text, TextView.BufferType type) {
        mInputTextView.setText(text, type);
    }

    public final void setText(char[] text, int start, int len) {
        mInputTextView.setText(text, start, len);
    }

    public final void setText(@StringRes int resid, TextView.BufferType type) {
        mInputTextView.setText(resid, type);
    }

    @Override
    public void setEnableNRC(boolean nrcEnabled) {
        this.nrcEnabled = nrcEnabled;
    }

    public int getEditextCursorPosition() {
        return mInputTextView.getSelectionStart();
    }

    /**
     * Places the cursor after the last character, for example index 5 for the text "hello".
     */
    public void setEditextCursorPositionAtEnd() {
        mInputTextView.setSelection(mInputTextView.getText().length());
    }

    /**
     * Null or empty text is stored in hintText but leaves the inner layout's hint unchanged. For
     * "City" in an RTL locale the layout receives U+200F followed by "City", while hintText keeps
     * "City".
     */
    @Override
    public void setHintText(String aHintText) {
        this.hintText = aHintText;
        if (hintText != null && hintText.length() > 0) {
            String hint = hintText.toString();
            // Prefix the hint with a direction mark matching the locale's layout direction
            hint = rtlLayout ? "\u200f" + hint : "\u200e" + hint;
            inputTextLayout.setHint(hint);
        }
    }

    /**
     * Unlike the String overload, null or empty input is ignored without touching hintText.
     */
    public void setHintText(CharSequence aHintText) {
        if (aHintText != null && aHintText.length() > 0) {
            setHintText(aHintText.toString());
        }
    }

    public String getHint() {
        return hintText != null ? hintText.toString() : "";
    }

    @Override
    public void setHintAnimationEnabled(boolean enabled){
        if(inputTextLayout != null){
            inputTextLayout.setHintAnimationEnabled(enabled);
        }
    }

    /**
     * Each call assigns a freshly generated id, replacing any id the layout file gave the edit
     * text.
     */
    public void setInputTextViewId() {
        if (mInputTextView != null)
            mInputTextView.setId(View.generateViewId());
    }

    public void setTextGravity(int alignment) {
        mInputTextView.setGravity(alignment);
    }

    @Override
    public boolean hasButton() {
        return false;
    }

    public boolean isRequired() {
        return required;
    }

    @Override
    public void setFieldTag(String tag) {
        setTag(tag);
    }

    /**
     * The marker is never shown for password fields; passing false updates only the flag, and the
     * marker is hidden by toggleRequiredIcon, showInputIsValid and the error paths.
     */
    @Override
    public void setRequired(boolean aRequired) {
        this.required = aRequired;

        if (required && !passwordMode) {
            requiredIconView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isCurrentInputValid() {
        return inputValid;
    }

    /**
     * When the clear icon is enabled, showValidation is ignored and only the flag changes, so the
     * tick does not compete with the clear icon.
     */
    @Override
    public void setInputIsValid(boolean isValid, boolean showValidation) {
        this.inputValid = isValid;
        if (showValidation && !inputDeletable) {
            showInputIsValid();
        }
    }

    public void setInputIsValid(boolean isValid) {
        setInputIsValid(isValid, true);
    }

    public void setMinLength(int minLength) {
    }

    /**
     * -1, the attribute default, adds no filter; any value of 0 or more appends a LengthFilter
     * through addFilter, e.g. 10 limits input to ten characters.
     */
    public void setMaxLength(int maxLength) {
        if (maxLength > -1) {
            this.maxLength = maxLength;
            addFilter(new InputFilter.LengthFilter(this.maxLength));
        }
    }

    @Override
    public void setInputType(int inputType) {
        mInputTextView.setInputType(inputType);
    }

    @Override
    public void setRawInputType(int inputType) {
        mInputTextView.setRawInputType(inputType);
    }

    /**
     * Enabling masks the text, marks it hidden, and binds and shows the toggle button with an
     * IconClickListener; setupView applies the mask again after setInputType.
     */
    public void setIsPassword(boolean isPassword) {
        this.passwordMode = isPassword;

        if (isPassword) {
            passwordHidden = true;
            mInputTextView.setTransformationMethod(new PasswordTransformationMethod());
            showPasswordButton = findViewById(R.id.ffb_input_layout_show_password);
            showPasswordButton.setVisibility(View.VISIBLE);
            showPasswordButton.setOnClickListener(new IconClickListener(this, 1));
        }
    }

    /**
     * The icon is looked up on every call, but its click listener and the edit text's focus
     * listener are installed only when deletable is true. A later setOnFocusChangeListener
     * replaces that focus listener, because a view holds a single one.
     */
    @Override
    public void setInputDeletable(boolean deletable) {
        this.inputDeletable = deletable;
        deletableIconView = findViewById(R.id.ffb_input_layout_input_deletable_icon);
        if (inputDeletable) {
            deletableIconView.setOnClickListener(new IconClickListener(this, DEFAULT_FLAGS));
            mInputTextView.setOnFocusChangeListener(new FocusChangeListener(this));
        }
    }

    /**
     * Only focusability and clickability change; unlike setEnabled, the cursor and enabled state
     * are left as they are.
     */
    @Override
    public void setInputEditable(boolean editable) {
        mInputTextView.setFocusable(editable);
        mInputTextView.setClickable(editable);
    }

    /**
     * The marker shows only when visible is true and the field is empty; any text hides it.
     */
    @Override
    public void toggleRequiredIcon(boolean visible) {
        if (TextUtils.isEmpty(mInputTextView.getText().toString()) && visible) {
            showView(requiredIconView);
        } else {
            hideView(requiredIconView);
        }
    }

    /**
     * Must run after inflation, because it looks up every child first and the setters it then
     * calls read those references. Attribute values are read into locals and applied through the
     * public setters. The TypedArray is recycled before padding, text size and line spacing are
     * applied from the saved locals, with -1 meaning the attribute was absent.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setupView(Context context, AttributeSet attrs, int defStyleAttr) {
        mInputTextView = findViewById(R.id.ffb_input_layout_edit_text);
        validImageView = findViewById(R.id.ffb_input_layout_text_is_valid);
        inputTextLayout = findViewById(R.id.ffb_input_layout);
        errorImageView = findViewById(R.id.ffb_input_layout_error_image_view);
        descriptionTextView = findViewById(R.id.ffb_input_layout_description_text);
        errorTextView = findViewById(R.id.ffb_input_layout_error_text);
        requiredIconView = findViewById(R.id.ffb_input_layout_is_required);
        // The locale's direction, not the view's resolved layout direction, decides rtlLayout.
        rtlLayout = TextUtils.getLayoutDirectionFromLocale(getResources().getConfiguration().locale) == View.LAYOUT_DIRECTION_RTL;

        // Default tick drawable; setIsValuesSet swaps it for a chevron.
        Drawable newValid = DrawableTintUtils.INSTANCE.injectTint(getContext(), R.drawable.ds_icon_tick_circle, R.color.success1);
        validImageView.setImageDrawable(newValid);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.FFbInputTextLayout, defStyleAttr, DEFAULT_FLAGS);
        boolean singleLine = attributes.getBoolean(R.styleable.FFbInputTextLayout_android_singleLine, true);
        float textSize = attributes.getDimension(R.styleable.FFbInputTextLayout_android_textSize, -1);
        float lineSpacingExtra = attributes.getDimensionPixelSize(R.styleable.FFbInputTextLayout_android_lineSpacingExtra, -1);
        int inputType = attributes.getInt(R.styleable.FFbInputTextLayout_android_inputType, InputType.TYPE_CLASS_TEXT);
        int paddingBottom = attributes.getDimensionPixelSize(R.styleable.FFbInputTextLayout_padding_bottom, -1);

        boolean enablePrefix = attributes.getBoolean(R.styleable.FFbInputTextLayout_enable_prefix, false);
        inputTextLayout.setPrefixEnabled(enablePrefix);

        if (attributes.getBoolean(R.styleable.FFbInputTextLayout_enableLeftIcon, false)) enableStartIcon();
        if (attributes.getDrawable(R.styleable.FFbInputTextLayout_drawableStart) != null)
            setDrawableStart(attributes.getDrawable(R.styleable.FFbInputTextLayout_drawableStart));

        // setIsPassword runs before setRequired, so passwordMode is already set when setRequired
        // decides whether to show the required marker.
        boolean isPassword = attributes.getBoolean(R.styleable.FFbInputTextLayout_is_password, false);
        setIsPassword(isPassword);
        setInputDeletable(attributes.getBoolean(R.styleable.FFbInputTextLayout_input_deletable, false));
        setRequired(attributes.getBoolean(R.styleable.FFbInputTextLayout_is_required, false));
        setHintText(attributes.getText(R.styleable.FFbInputTextLayout_android_hint));
        setEditFieldAutoFillHints(attributes.getString(R.styleable.FFbInputTextLayout_android_autofillHints));
        setImeOptions(attributes.getInt(R.styleable.FFbInputTextLayout_android_imeOptions, -1));
        setMinLength(attributes.getInt(R.styleable.FFbInputTextLayout_min_length, 0));
        setMaxLength(attributes.getInt(R.styleable.FFbInputTextLayout_max_length, -1));
        setIsValuesSet(attributes.getBoolean(R.styleable.FFbInputTextLayout_is_values_set, false));
        // The attribute text is set before the default watcher is attached further down, so that
        // watcher does not see it.
        setText(attributes.getText(R.styleable.FFbInputTextLayout_android_text));
        setEnableNRC(attributes.getBoolean(R.styleable.FFbInputTextLayout_enable_nrc, true));
        // -1 marks an absent gravity; any non-negative value is passed to setGravity.
        int alignment = attributes.getInt(R.styleable.FFbInputTextLayout_android_gravity, -1);
        if (alignment >= 0) {
            setTextGravity(alignment);
        }
        setEnabled(attributes.getBoolean(R.styleable.FFbInputTextLayout_android_enabled, true));

        // Recycled here; only the locals captured above are used after this point.
        attributes.recycle();

        if (paddingBottom != -1) {
            mInputTextView.setPadding(mInputTextView.getPaddingLeft(), mInputTextView.getPaddingTop(),
                    mInputTextView.getPaddingRight(), paddingBottom);
        }

        if (textSize != -1) {
            mInputTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        if (lineSpacingExtra != -1) {
            mInputTextView.setLineSpacing(lineSpacingExtra, mInputTextView.getLineSpacingMultiplier());
        }

        // Validity starts false regardless of any text set from attributes.
        inputValid = false;

        mInputTextView.setSingleLine(singleLine);

        // removeDefaultTextChangedListener and setDefaultTextWatcher detach and re-attach this
        // same instance.
        mInputTextView.addTextChangedListener(defaultTextWatcher);

        // setInputType can replace the transformation method, so the password mask is applied
        // again right after it.
        setInputType(inputType);
        if (passwordMode) {
            mInputTextView.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        mInputTextView.setOnTouchListener(new TouchListener(1));
        if (rtlLayout) {
            mInputTextView.setTextDirection(TEXT_DIRECTION_RTL);
        } else {
            mInputTextView.setTextDirection(TEXT_DIRECTION_LTR);
        }
    }


    public void enableStartIcon() {

    }

    /**
     * Turns off focus, selection and cursor on the edit text and click and focus on the inner
     * layout. A later setEnabled(true) restores the cursor and the inner layout's click and focus,
     * but not the edit text's focusability.
     */
    public void removeFocus() {
        mInputTextView.setFocusable(false);
        mInputTextView.setTextIsSelectable(false);
        mInputTextView.setCursorVisible(false);
        inputTextLayout.setClickable(false);
        inputTextLayout.setFocusable(false);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        if (listener != null) {
            mInputTextView.setOnEditorActionListener(listener);
        }
    }

    public void setOnSelectionChangedListener(FFbEditText.OnSelectionChanged listener) {
        mInputTextView.setOnSelectionChangedListener(listener);
    }

    /**
     * Only true has an effect; false clears the flag without restoring focus or the tick drawable.
     */
    @Override
    public void setIsValuesSet(boolean valuesSet) {
        this.valuesSet = valuesSet;
        if (valuesSet) {
            removeFocus();
            Drawable newValid = DrawableTintUtils.INSTANCE.injectTint(getContext(), R.drawable.ds_icon_chevron_down, R.color.text1);
            validImageView.setImageDrawable(newValid);
            showValidImage();
            if (requiredIconView != null) hideView(requiredIconView);
        }
    }

    /**
     * The container itself is always excluded from autofill, so only the edit text is offered. A
     * call with no arguments gives an empty array, which excludes the edit text too.
     */
    public void setEditFieldAutoFillHints(String... hints) {

        setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);

        if (hints.length > 0) {
            mInputTextView.setAutofillHints(hints);
            mInputTextView.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
        } else {
            mInputTextView.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
        }
    }

    /**
     * Maps a field key to autofill hint strings with a case-sensitive switch; null, a valuesSet
     * field or an unknown key clears the hints. For example "ZipCode" yields extendedPostalCode
     * and postalCode, while "zipcode" falls to the default branch.
     */
    @Override
    public void setAutoFillHintsByAddressMapping(String addressMapping) {
        if (addressMapping == null || valuesSet) {
            setEditFieldAutoFillHints();
        } else {
            switch (addressMapping) {
                case "AddressLine1":
                    setEditFieldAutoFillHints("extendedAddress",
                            "streetAddress",
                            "postalAddress");
                    break;
                case "Address":
                    setEditFieldAutoFillHints("extendedAddress",
                            "postalAddress");
                    break;
                case "ZipCode":
                    setEditFieldAutoFillHints("extendedPostalCode",
                            "postalCode");
                    break;
                case "State":
                    setEditFieldAutoFillHints("addressRegion");
                    break;
                case "City":
                    setEditFieldAutoFillHints("addressLocality");
                    break;
                case "FirstName":
                    setEditFieldAutoFillHints("personGivenName");
                    break;
                case "LastName":
                    setEditFieldAutoFillHints("personFamilyName");
                    break;
                case "Name":
                    setEditFieldAutoFillHints("name", "personName");
                    break;
                case "Phone":
                    setEditFieldAutoFillHints("phone",
                            "phoneNumber");
                    break;
                case "Country":
                    setEditFieldAutoFillHints("addressCountry");
                    break;
                default:
                    setEditFieldAutoFillHints();
                    break;
            }
        }

    }


    public boolean isInputValid() {
        return inputValid;
    }

    /**
     * Does nothing for valuesSet or disabled fields. Valid input shows the tick and hides the
     * required marker, but only when the tick was not already visible. For invalid input the tick
     * is hidden. If the inner layout holds no error and the value is not autofilled, a required
     * field swaps the error image for the required marker. An existing error or an autofilled
     * value shows the error image and hides the marker.
     */
    public void showInputIsValid() {
        if (!valuesSet && enabled) {
            if (inputValid) {
                if (validImageView.getVisibility() != View.VISIBLE) {
                    showValidImage();
                    if (required) {
                        hideView(requiredIconView);
                    }
                }
            } else {
                if (isValidImageVisible()) {
                    hideValidImage();
                }
                if (inputTextLayout.getError() == null && !isAutoFilled()) {
                    if (required) {
                        hideView(errorImageView);
                        requiredIconView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Set directly rather than through showView, so it appears without the
                    // fade-in.
                    errorImageView.setVisibility(View.VISIBLE);
                    if (requiredIconView != null) hideView(requiredIconView);
                }
            }
        }
    }

    public void hideErrorView() {
        hideView(errorImageView);
        hideView(errorTextView);
    }

    public void showErrorView() {
        // The error image joins the visible password button at the end, so the
        // password_two_icons_padding end padding is used.
        if (showPasswordButton != null && showPasswordButton.getVisibility() == View.VISIBLE)
            setEndPadding(false);
        showView(errorImageView);
        showView(errorTextView);
    }

    /**
     * setDescriptionText hides the view for an empty description, but the following
     * showDescriptionText call shows it anyway.
     */
    public void showErrorWithDescription(boolean showError, String description) {
        if (showError) {
            showErrorView();
            setDescriptionText(description);
            showDescriptionText();
        } else {
            hideErrorView();
            hideDescriptionText();
        }
    }

    /**
     * Gives the end slot to the clear icon by hiding the tick, error image and required marker;
     * deletableIconView must already be bound by setInputDeletable.
     */
    public void showClearText() {
        deletableIconView.setVisibility(View.VISIBLE);
        hideValidImage();
        hideView(errorImageView);
        if (requiredIconView != null) hideView(requiredIconView);
    }

    public void hideValidImage() {
        hideView(validImageView);
    }

    /**
     * Same padding switch as showErrorView, since the tick sits beside a visible password button.
     */
    public void showValidImage() {
        if (showPasswordButton != null && showPasswordButton.getVisibility() == View.VISIBLE)
            setEndPadding(false);
        showView(validImageView);
    }

    /**
     * -1 is the "attribute absent" value passed from setupView and leaves the IME options
     * unchanged.
     */
    private void setImeOptions(int option) {
        if (option != -1) {
            mInputTextView.setImeOptions(option);
        }
    }

    public FFbTextInputLayoutWithoutHintPadding getInputTextLayout() {
        return inputTextLayout;
    }

    /**
     * true selects spacing_C36 and false selects password_two_icons_padding as the end padding.
     * Start, top and bottom padding are kept, and the relative setter makes the end side follow
     * layout direction.
     */
    public final void setEndPadding(boolean showValidImage) {

        int endPadding = (int) getResources().getDimension(R.dimen.spacing_C36);

        if (!showValidImage) {
            endPadding = (int) getResources().getDimension(R.dimen.password_two_icons_padding);
        }

        mInputTextView.setPaddingRelative(mInputTextView.getPaddingStart(), mInputTextView.getPaddingTop(), endPadding, mInputTextView.getPaddingBottom());
    }

    /**
     * Reads only passwordHidden, so it also returns true for a field that never entered password
     * mode.
     */
    public boolean isShowPasswordVisible() {
        return !passwordHidden;
    }

    /**
     * True only when password mode is on and the text is currently hidden.
     */
    public boolean getMaskState() {
        return passwordMode && passwordHidden;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Keeps its own enabled flag, which isEnabled returns, and applies it to the edit text's
     * cursor and enabled state and to the inner layout's click and focus. The container's own View
     * enabled state is not changed here.
     */
    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        mInputTextView.setCursorVisible(enabled);
        inputTextLayout.setClickable(enabled);
        inputTextLayout.setFocusable(enabled);
        mInputTextView.setEnabled(enabled);
    }

    /**
     * Forwarded to the edit text, so the listener fires on its focus changes and replaces the one
     * installed by setInputDeletable.
     */
    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        mInputTextView.setOnFocusChangeListener(listener);
    }

    @Override
    public View.OnFocusChangeListener getOnFocusChangeListener() {
        // Null before setupView binds the edit text.
        if (mInputTextView == null) {
            return null;
        }
        return mInputTextView.getOnFocusChangeListener();
    }

    public void setCursorPosition(int aPosition) {
        mInputTextView.setSelection(aPosition);
    }

    /**
     * Sets all four relative compound drawables at once, so any top, end or bottom drawable is
     * cleared.
     */
    public void setDrawableStart(Drawable drawableStart) {
        mInputTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableStart, null, null, null);
    }

    public boolean isValidImageVisible() {
        return validImageView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void removeUnderline() {
        mInputTextView.setBackground(null);
    }

    /**
     * Rebuilds the filter array through a HashSet, so an instance already present is not added
     * twice and order is not kept. For example [A] plus B gives A and B in hash order.
     */
    @Override
    public void addFilter(InputFilter inputFilter) {
        HashSet<InputFilter> currentFilters = new HashSet<>(Arrays.asList(mInputTextView.getFilters()));
        currentFilters.add(inputFilter);
        mInputTextView.setFilters(currentFilters.toArray(new InputFilter[currentFilters.size()]));
    }

    /**
     * Same rebuild; removing a filter that is not present leaves the filters as they were, apart
     * from order.
     */
    public void removeFilter(InputFilter inputFilter) {
        HashSet<InputFilter> currentFilters = new HashSet<>(Arrays.asList(mInputTextView.getFilters()));
        currentFilters.remove(inputFilter);
        mInputTextView.setFilters(currentFilters.toArray(new InputFilter[currentFilters.size()]));
    }

    /**
     * Installs an empty array, dropping every filter, including any LengthFilter from
     * setMaxLength.
     */
    public void removeFilters() {
        HashSet<InputFilter> currentFilters = new HashSet<>();
        mInputTextView.setFilters(currentFilters.toArray(new InputFilter[currentFilters.size()]));
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public void showDescriptionText() {
        showView(descriptionTextView);
    }

    @Override
    public void hideDescriptionText() {
        hideView(descriptionTextView);
    }

    public void setEditTextListener(FFEditTextListener listener) {
        editTextListener = listener;
    }

    /**
     * Clicks are routed to the edit text, not to this container; null clears the edit text's
     * listener.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener listener) {
        mInputTextView.setOnClickListener(listener);
    }

    /**
     * Unlike setOnClickListener, null is ignored and the existing listener stays.
     */
    @Override
    public void setEditTextClickListener(OnClickListener listener) {
        if (listener != null) {
            mInputTextView.setOnClickListener(listener);
        }
    }

    @Override
    public void addOnTextChangedListener(TextWatcher textWatcher) {
        mInputTextView.addTextChangedListener(textWatcher);
    }

    @Override
    public void setAutoFilled(boolean isAutoFilled) {
        this.autoFilled = isAutoFilled;
    }

    public boolean isAutoFilled() {
        return autoFilled;
    }

    public void addTextListeners(TextWatcher textWatcher) {
        mInputTextView.addTextChangedListener(textWatcher);
    }

    /**
     * Keeps the current typeface family, forces bold, then applies the text1 color.
     */
    public void setEnableTextBold() {
        mInputTextView.setTypeface(mInputTextView.getTypeface(), Typeface.BOLD);
        mInputTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.text1));
    }

    /**
     * Replaces the key listener with one accepting only the characters in filter; skipped before
     * the edit text is bound.
     */
    @Override
    public void setDigitsFilter(String filter) {
        if (mInputTextView != null) {
            mInputTextView.setKeyListener(DigitsKeyListener.getInstance(filter));
        }
    }

    /**
     * The edit text keeps a list of watchers, so adding this watcher while it is already attached
     * makes its callbacks run twice per change.
     */
    public void setDefaultTextWatcher() {
        mInputTextView.addTextChangedListener(defaultTextWatcher);
    }

    public void removeDefaultTextChangedListener() {
        mInputTextView.removeTextChangedListener(defaultTextWatcher);
    }


    public void removeTextChangedListener(TextWatcher watcher) {
        mInputTextView.removeTextChangedListener(watcher);
    }

    public FFbEditText getInputTextView() {
        return mInputTextView;
    }

    /**
     * A single shared instance, so it can later be removed by reference.
     */
    public final TextWatcher defaultTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Clears the error while typing only when a transformation method is set and it is not
            // a password mask; password fields and fields without a transformation method keep
            // their error until setError is called.
            if (inputTextLayout.getError() != null && mInputTextView.getTransformationMethod() != null && !(mInputTextView.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                setError(null);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // When nrcEnabled is off and the new text contains a match, the whole text is replaced
            // with an empty string without validation icons and the listener is notified. The
            // nested change from that setText passes through this watcher again.
            if (CharacterUtils.containsNRC(s) && !nrcEnabled) {
                setText("", false);

                if (editTextListener != null) {
                    editTextListener.onNRCError();
                }
            }
        }
    };

    /**
     * Fades the view in through BrandingAnimationUtils only when it is not already visible, so
     * repeated calls do not restart the animation; null is ignored.
     */
    public static void showView(View aView) {
        if (aView != null && aView.getVisibility() != View.VISIBLE) {
            BrandingAnimationUtils.showFadeInView(aView);
        }
    }

    /**
     * Hides instantly without animation; null and already-gone views are left alone.
     */
    public static void hideView(View aView) {
        if (aView != null && aView.getVisibility() != View.GONE) {
            aView.setVisibility(View.GONE);
        }
    }

    /**
     * Only this container's own state is restored by the dispatch; children are skipped, and
     * onRestoreInstanceState passes the state to the ViewGroupStatesExtensionsKt helper before
     * super.
     */
    @Override
    public void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        dispatchThawSelfOnly(container);
    }

    @Override
    public void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        dispatchFreezeSelfOnly(container);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        state = ViewGroupStatesExtensionsKt.restoreInstanceState(FFbInputTextLayout.this, state);
        super.onRestoreInstanceState(state);
    }

    /**
     * Takes super's state and returns whatever the ViewGroupStatesExtensionsKt helper builds from
     * it for this view.
     */
    @Nullable
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable state = super.onSaveInstanceState();
        return ViewGroupStatesExtensionsKt.saveInstanceState(FFbInputTextLayout.this, state);
    }

    /**
     * Returns errorTextView's text, not the single space given to the inner layout, and null while
     * the inner layout's error is disabled.
     */
    @Nullable
    public CharSequence getError() {
        return this.isErrorEnabled() ? this.errorTextView.getText() : null;
    }

    public boolean isErrorEnabled() {
        return this.inputTextLayout.isErrorEnabled();
    }
    /**
     * Each constructor runs super first, so field initializers such as defaultTextWatcher and
     * enabled are in place before init.
     */
    public FFbInputTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public FFbInputTextLayout(Context context) {
        super(context);
        init(context, null, 0);
    }

    public FFbInputTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Inflates into this view with attachToRoot true, so the children become this layout's own and
     * setupView can find them by id; setupView before inflation would find none of them.
     */
    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflate layout from XML
        LayoutInflater.from(context).inflate(R.layout.ffb_input_text_layout, this, true);
        setupView(context, attrs, defStyleAttr);
    }

    /**
     * Implemented by callers to learn that defaultTextWatcher emptied the text because nrcEnabled
     * is off.
     */
    public interface FFEditTextListener {
        void onNRCError();
    }
}
