/*
 * Builds a checkout text field as a RelativeLayout. It wraps an inner EditTextWithKeyboardListener
 * inside a TextInputLayout, together with check/chevron, error, clear, asterisk, description and
 * password-toggle views. Each constructor calls init, which inflates the layout and hands over to
 * setupView; setupView looks up the children, reads the FFEditText XML attributes, applies them
 * through the public setters and then adds the default text watcher. Most setters forward to the
 * inner field. Shared flags (inputValid, valuesSet, required, enabledDefault, inputDeletable)
 * decide in showInputIsValid and setError which icons and which asterisk are visible.
 */
package com.raldeno.checkout.ui;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import com.google.android.material.textfield.TextInputLayout;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldeno.business.models.ui.FFAddressText;
import com.raldeno.checkout.R;
import com.raldeno.checkout.managers.FFSnackBarManager;
import com.raldeno.farfetchshop.utils.CharacterUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class FFEditText extends RelativeLayout implements FFAddressText {

    /**
     * Set from the is_required attribute or from setRequired. When true, requiredText has already
     * been looked up, which the unguarded requiredText calls in showInputIsValid and setError rely
     * on.
     */
    private boolean required;
    /**
     * The inner editable field, assigned in setupView; nearly every text, listener, filter and
     * input-type call is forwarded to it.
     */
    private EditTextWithKeyboardListener inputTextView;

    /**
     * Icon by the end of the editText field that clears the text.
     */
    private ImageView deletableIcon;
    /**
     * Check mark for valid input; setIsValuesSet swaps its background for a chevron and keeps it
     * visible.
     */
    private ImageView validIcon;
    /**
     * When true, setInputIsValid leaves the icon refresh to the focus-loss handler that
     * setInputDeletable installs.
     */
    private boolean inputDeletable;

    /**
     * Field with the Hint.
     */
    private TextInputLayout textInputLayout;

    /**
     * True if user has input valid data, false otherwise.
     */
    private boolean inputValid;

    /**
     * The fields to use show password if the text is masked, hide password if the text is not
     * masked.
     */
    private ImageButton showPasswordButton;

    /**
     * True while the text is masked. A toggle click with true removes the mask, a click with false
     * restores it, and then the flag flips.
     */
    private boolean passwordShown;

    /**
     * Label that says that the field is mandatory.
     */
    private TextView requiredText;

    /**
     * The text explaining the field usage.
     */
    private TextView descriptionText;

    /**
     * Text of the hint.
     */
    private CharSequence hintText;

    /**
     * The view shown when the text is wrong.
     */
    private View errorImageView;

    /**
     * Input type of the text field.
     */
    private int inputType;

    /**
     * Read again at the end of setupView to re-apply the mask after setInputType.
     */
    private boolean isPassword;

    private int minLength;

    /**
     * Last limit given to setMaxLength; the limit itself is enforced by the LengthFilter that call
     * adds.
     */
    private int maxLength;

    /**
     * When false, the default watcher empties the field as soon as containsNRC matches its text;
     * setupView defaults it to true.
     */
    private boolean enableNRC;

    /**
     * {@link FFEditTextListener}
     */
    private FFEditTextListener editTextListener;

    /**
     * Flag that will be true if user had selected one option of a list.
     */
    private boolean valuesSet;

    /**
     * Flag used to signal that a field is autofilled. This is used to keep track of autofilled
     * fields in order to show the red exclamation mark without having to focus/unfocus the field.
     */
    private boolean autoFilled;

    /**
     * Backs isEnabled. showInputIsValid does nothing while it is false, so a disabled field keeps
     * its current icons.
     */
    private boolean enabledDefault = true;

    /**
     * Added by setupView only after the initial android:text has been set, so that text is never
     * checked by it; removeDefaultTextChangedListener detaches it.
     */
    private final TextWatcher defaultTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Clears a shown error on any edit, but only when the field has a non-password
            // transformation method. With the mask on, or with no transformation at all (password
            // revealed), the error stays.
            if (textInputLayout.getError() != null && inputTextView.getTransformationMethod() != null && !(inputTextView.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                setError(null);
            }
        }

        @Override
        public void afterTextChanged(Editable text) {
            if (CharacterUtils.containsNRC(text) && !enableNRC) {
                // Passing false empties the field without refreshing icons. The emptying runs this
                // watcher again, with empty text, before the listener is told.
                setText("", false);
                if (editTextListener != null) {
                    editTextListener.onNRCError();
                }
            }

        }
    };

    public FFEditText(Context context) {
        super(context);
        init(context, null, 0);
    }

    public FFEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public FFEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        // Replaces any focus listener on the inner field, including the one setInputDeletable
        // installs to toggle the clear icon.
        inputTextView.setOnFocusChangeListener(listener);
    }

    @Override
    public OnFocusChangeListener getOnFocusChangeListener() {
        // Guards against a call made before setupView has assigned the inner field.
        return (inputTextView == null)
                ? null
                : inputTextView.getOnFocusChangeListener();
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // Clicks go to the inner field, not to this layout; null is passed on, unlike in
        // setEditTextClickListener.
        inputTextView.setOnClickListener(l);
    }

    @Override
    public boolean isEnabled() {
        // Returns the flag kept by setEnabled rather than the layout's own enabled state, which
        // setEnabled leaves untouched.
        return enabledDefault;
    }

    @Override
    public void setEnabled(boolean enabled) {
        enabledDefault = enabled;

        inputTextView.setCursorVisible(enabled);
        textInputLayout.setClickable(enabled);
        textInputLayout.setFocusable(enabled);

        inputTextView.setEnabled(enabled);
    }

    @Override
    public void setHintAnimationEnabled(boolean animationEnablead) {
        // Covers calls made before setupView has looked the layout up.
        if (textInputLayout != null) {
            textInputLayout.setHintAnimationEnabled(animationEnablead);
        }
    }

    @Override
    public void setRequired(boolean required) {
        this.required = required;
        // Only true finds and shows the asterisk. A later false does not hide it, and requiredText
        // stays null if it was never looked up.
        if (this.required) {
            requiredText = (TextView) findViewById(R.id.is_required);
            requiredText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setIsValuesSet(boolean valuesSet) {
        this.valuesSet = valuesSet;
        // Once values are set, the field loses focus and shows a chevron in place of the check
        // mark. showInputIsValid then stops changing icons, because it checks valuesSet first.
        if (this.valuesSet) {
            removeFocus();
            validIcon.setBackgroundResource(R.drawable.field_chevron);
            validIcon.setVisibility(View.VISIBLE);

            if (requiredText != null) {
                // When the field values are set, we don't need to display the asterisk.
                requiredText.setVisibility(View.GONE);
            }
        }
    }

    public void setInputIsValid(final boolean inputValid) {
        // Refreshes the icons by default.
        setInputIsValid(inputValid, true);
    }

    /**
     * Sets the current condition of the input
     *
     * @param inputValid         Shows if the input is valid or not.
     * @param showInputValidIcon Shows an "(!)" or a check300_dark_grey depending on the input validity.
     */
    @Override
    public void setInputIsValid(final boolean inputValid,
                                final boolean showInputValidIcon) {
        this.inputValid = inputValid;

        // For deletable fields the refresh waits for the focus listener, which calls
        // showInputIsValid on focus loss.
        if (showInputValidIcon && !inputDeletable) {
            showInputIsValid();
        }
    }

    @Override
    public void setEditTextClickListener(OnClickListener listener) {
        // A null listener is ignored, so an existing click listener cannot be cleared through this
        // method.
        if (listener == null) {
            return;
        }

        inputTextView.setOnClickListener(listener);
    }

    public void setEditTextListener(FFEditTextListener editTextListener) {
        this.editTextListener = editTextListener;
    }

    @Override
    public void setInputType(int inputType) {
        this.inputType = inputType;
        // Setting the input type can replace the inner field's transformation method, which is why
        // setupView re-applies the password mask after calling this.
        inputTextView.setInputType(inputType);
    }

    @Override
    public void setEnableNRC(boolean enableNRC) {
        this.enableNRC = enableNRC;
    }

    @Override
    public void setAutoFilled(boolean autoFilled) {
        // Lets showInputIsValid show the error image for invalid autofilled input even when no
        // error text is set.
        this.autoFilled = autoFilled;
    }

    public boolean isAutoFilled() {
        return autoFilled;
    }

    @Override
    public void setInputDeletable(boolean inputDeletable) {
        this.inputDeletable = inputDeletable;
        // Looked up on every call, so setError can read the clear icon once setupView has run;
        // passing false installs no listeners.
        deletableIcon = (ImageView) findViewById(R.id.input_deletable_icon);

        if (this.inputDeletable) {
            deletableIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Emptying the text runs the text watchers, the default one included.
                    inputTextView.setText("");
                }
            });

            inputTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Gaining focus shows only the clear icon; losing focus hides it and redraws
                    // the validity icons.
                    if (hasFocus) {
                        showClearText();
                    } else {
                        deletableIcon.setVisibility(INVISIBLE);
                        showInputIsValid();
                    }
                }
            });
        }
    }

    @Override
    public void setInputEditable(boolean editable) {
        // Pairs with removeFocus: passing true makes the inner field focusable and clickable
        // again.
        inputTextView.setFocusable(editable);
        inputTextView.setClickable(editable);
    }

    @Override
    public void removeUnderline() {
        // Clears the inner field's whole background drawable, not just a line.
        inputTextView.setBackground(null);
    }

    public void showInputIsValid() {
        // Picks the icon state from the flags. Example: with inputValid false, no error text, not
        // autofilled and required true, the check and error image are hidden and the asterisk
        // shows. With required false, only the check is hidden.
        if (!valuesSet && enabledDefault) {
            if (inputValid) {
                // The asterisk is hidden only when the check mark first appears; if the check is
                // already visible, nothing changes.
                if (validIcon.getVisibility() != VISIBLE) {
                    validIcon.setVisibility(VISIBLE);

                    if (required) {
                        // The required asterisk is hidden once the field is valid.
                        requiredText.setVisibility(INVISIBLE);
                    }
                }
            } else {
                // Always hide the check mark if the field is not valid.
                validIcon.setVisibility(INVISIBLE);
                // An autofilled field shows the error image even without error text, so a wrong
                // autofilled value is flagged with no focus change.
                if (textInputLayout.getError() != null || isAutoFilled()) {
                    errorImageView.setVisibility(VISIBLE);

                    // Only when displaying the error image view, we need to hide the required asterisk.

                    if (requiredText != null) {
                        requiredText.setVisibility(INVISIBLE);
                    }
                } else if (required) {
                    errorImageView.setVisibility(INVISIBLE);

                    // Only display the required asterisk if the field is not valid and is a
                    // required field.
                    requiredText.setVisibility(VISIBLE);
                }
            }
        }
    }

    @Override
    public boolean isCurrentInputValid() {
        return this.inputValid;
    }

    public void setText(CharSequence text) {
        // Null and empty text are ignored, so this overload cannot clear the field, and it never
        // refreshes icons; setupView passes android:text through here.
        if (text == null || TextUtils.isEmpty(text)) {
            return;
        }

        setText(text.toString(), false);
    }

    @Override
    public void setText(String text) {
        // Unlike the CharSequence overload, an empty string does clear the field, and the icons
        // are refreshed.
        setText(text, true);
    }

    @Override
    public void setText(String text, boolean showInputIsValid) {
        if (text == null) {
            return;
        }

        inputTextView.setText(text);

        if (showInputIsValid) {
            showInputIsValid();
        }
    }

    public void setText(Spannable spannable, boolean showInputIsValid) {
        if (spannable == null) {
            return;
        }

        inputTextView.setText(spannable);

        if (showInputIsValid) {
            showInputIsValid();
        }
    }

    /**
     * This overload and the ones that follow forward straight to the inner field: they neither
     * refresh icons nor skip empty input.
     */
    public final void setText(char[] text, int start, int len) {
        inputTextView.setText(text, start, len);
    }

    public final void setText(@StringRes int resid, TextView.BufferType type) {
        inputTextView.setText(resid, type);
    }

    public final void setText(@StringRes int resid) {
        inputTextView.setText(resid);
    }

    public void setText(CharSequence text, TextView.BufferType type) {
        inputTextView.setText(text, type);
    }

    public final void append(CharSequence text) {
        inputTextView.append(text);
    }

    public void append(CharSequence text, int start, int end) {
        inputTextView.append(text, start, end);
    }

    @Override
    public String getText() {
        return inputTextView.getText().toString();
    }

    @Override
    public void setRawInputType(int type) {
        this.inputType = type;
        inputTextView.setRawInputType(inputType);
    }

    @Override
    public void setFieldTag(String tag) {
        // The tag goes on this layout, not on the inner field.
        this.setTag(tag);
    }

    @Override
    public void show() {
        this.setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        this.setVisibility(GONE);
    }

    @Override
    public void toggleRequiredIcon(boolean show) {
        if (requiredText == null) {
            return;
        }
        // The asterisk shows only when the text is empty and show is true. It is hidden with GONE,
        // which frees its space, unlike the INVISIBLE used by the icon logic.
        if (TextUtils.isEmpty(inputTextView.getText().toString()) && show) {
            showView(requiredText);
        } else {
            hideView(requiredText);
        }
    }

    @Override
    public void showDescriptionText() {
        showView(descriptionText);
    }

    @Override
    public void hideDescriptionText() {
        hideView(descriptionText);
    }

    @Override
    public void setDescriptionText(@StringRes int resid) {
        descriptionText.setText(resid);
    }

    @Override
    public void setDescriptionText(String text) {
        descriptionText.setText(text);
    }

    /**
     * Autofill hints of the inner field for an address API mapping, as FFbInputTextLayout gives
     * them; a null or unknown mapping takes the field out of autofill.
     */
    @Override
    public void setAutoFillHintsByAddressMapping(String apiMapping) {
        // Keys match exactly, so "zipcode" finds no entry and takes the field out of autofill,
        // just like a null mapping.
        String[] hints = apiMapping == null ? null : ADDRESS_AUTOFILL_HINTS.get(apiMapping);
        // Marking the wrapper NO rather than NO_EXCLUDE_DESCENDANTS still lets autofill reach the
        // inner field, so only that view is offered.
        setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
        if (hints != null) {
            inputTextView.setAutofillHints(hints);
            inputTextView.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
        } else {
            inputTextView.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
        }
    }

    /**
     * Maps each address API field name to hint strings that are passed unchanged to
     * setAutofillHints; it is filled once in the static block and only read afterwards.
     */
    private static final java.util.Map<String, String[]> ADDRESS_AUTOFILL_HINTS = new java.util.HashMap<>();

    static {
        ADDRESS_AUTOFILL_HINTS.put("AddressLine1", new String[]{"extendedAddress", "streetAddress", "postalAddress"});
        ADDRESS_AUTOFILL_HINTS.put("Address", new String[]{"extendedAddress", "postalAddress"});
        ADDRESS_AUTOFILL_HINTS.put("ZipCode", new String[]{"extendedPostalCode", "postalCode"});
        ADDRESS_AUTOFILL_HINTS.put("State", new String[]{"addressRegion"});
        ADDRESS_AUTOFILL_HINTS.put("City", new String[]{"addressLocality"});
        ADDRESS_AUTOFILL_HINTS.put("FirstName", new String[]{"personGivenName"});
        ADDRESS_AUTOFILL_HINTS.put("LastName", new String[]{"personFamilyName"});
        ADDRESS_AUTOFILL_HINTS.put("Name", new String[]{"name", "personName"});
        ADDRESS_AUTOFILL_HINTS.put("Phone", new String[]{"phone", "phoneNumber"});
        ADDRESS_AUTOFILL_HINTS.put("Country", new String[]{"addressCountry"});
    }

    public void setHintText(CharSequence hintText) {
        // Null or empty hints are dropped before they reach the String overload.
        if (hintText == null || hintText.length() <= 0) {
            return;
        }
        setHintText(hintText.toString());
    }

    @Override
    public void setHintText(String hintText) {
        // The value is stored before the check. An empty string therefore changes what getHint
        // returns, while the layout keeps showing its previous hint.
        this.hintText = hintText;
        if (this.hintText == null || this.hintText.length() <= 0) {
            return;
        }
        this.textInputLayout.setHint(this.hintText);
    }

    @Override
    public void addFilter(InputFilter inputFilter) {
        // Goes through a HashSet, so adding the same filter instance twice keeps one copy; filter
        // order is not preserved.
        Set<InputFilter> inputFilterSet = new HashSet<>(Arrays.asList(inputTextView.getFilters()));
        inputFilterSet.add(inputFilter);
        inputTextView.setFilters(inputFilterSet.toArray(new InputFilter[inputFilterSet.size()]));
    }

    public void removeFilter(InputFilter inputFilter) {
        // Removal uses equals, so pass the same instance that was given to addFilter.
        Set<InputFilter> inputFilterSet = new HashSet<>(Arrays.asList(inputTextView.getFilters()));
        inputFilterSet.remove(inputFilter);
        inputTextView.setFilters(inputFilterSet.toArray(new InputFilter[inputFilterSet.size()]));
    }

    public void setIsPassword(boolean isPassword) {
        this.isPassword = isPassword;
        if (this.isPassword) {
            // The mask is applied here; each click on the toggle then alternates by passwordShown.
            passwordShown = true;
            inputTextView.setTransformationMethod(new PasswordTransformationMethod());
            showPasswordButton = (ImageButton) findViewById(R.id.show_password);
            showPasswordButton.setVisibility(VISIBLE);

            showPasswordButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (passwordShown) {
                        inputTextView.setTransformationMethod(null);
                        showPasswordButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.view_password_icon_on));
                    } else {
                        inputTextView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        showPasswordButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.view_password_icon_off));
                    }
                    // Puts the cursor after the last character once the transformation has been
                    // swapped.
                    inputTextView.setSelection(inputTextView.getText().toString().length());
                    passwordShown = !passwordShown;
                }
            });
        }
    }

    @Override
    public void setDigitsFilter(String digits) {
        // The digits key listener limits which characters can be typed; the null check covers
        // calls made before setupView.
        if (inputTextView != null) {
            inputTextView.setKeyListener(DigitsKeyListener.getInstance(digits));
        }
    }

    public void setMinLength(int minLength) {
        this.minLength = minLength;
    }

    public void setMaxLength(int maxLength) {
        // Negative values, such as the -1 default, add no limit, and 0 blocks all input. Each call
        // adds another LengthFilter and the earlier ones stay, so the smallest limit applies.
        if (maxLength > -1) {
            this.maxLength = maxLength;
            addFilter(new InputFilter.LengthFilter(this.maxLength));
        }
    }

    @Override
    public void setError(String error) {
        // The icon work runs only when no error is shown or the message differs. Calling
        // setError("x") twice runs it once.
        if (textInputLayout.getError() == null || !textInputLayout.getError().toString().equals(error)) {
            textInputLayout.setError(error);
            if (required) {
                requiredText.setVisibility(INVISIBLE);
            }
            // The error image is only shown when the clear icon exists and is not visible.
            errorImageView.setVisibility(deletableIcon != null && deletableIcon.getVisibility() != VISIBLE ? VISIBLE : INVISIBLE);
            validIcon.setVisibility(INVISIBLE);
        }

        // Null or empty clears the error state: error display is turned off, the error image is
        // hidden, and fields with chosen values get their chevron back.
        if (TextUtils.isEmpty(error)) {
            textInputLayout.setErrorEnabled(false);
            errorImageView.setVisibility(INVISIBLE);
            if (valuesSet) {
                validIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    public boolean isErrorEnabled() {
        return textInputLayout.isErrorEnabled();
    }

    public void setText(Spannable spannable) {
        setText(spannable, true);
    }

    /**
     * setEnabled(true) restores the cursor and the hint layout; setInputEditable(true) makes the
     * inner field focusable again.
     */
    public void removeFocus() {
        inputTextView.setFocusable(false);
        inputTextView.setTextIsSelectable(false);
        inputTextView.setCursorVisible(false);
        textInputLayout.setClickable(false);
        textInputLayout.setFocusable(false);
    }

    public boolean isRequired() {
        return required;
    }

    /**
     * Leaves the clear icon as the only one visible by hiding the check, the error image and the
     * asterisk.
     */
    public void showClearText() {
        deletableIcon.setVisibility(VISIBLE);
        validIcon.setVisibility(INVISIBLE);
        errorImageView.setVisibility(INVISIBLE);

        if (requiredText != null) {
            requiredText.setVisibility(INVISIBLE);
        }
    }

    public String getHint() {
        // Returns the stored hint, or an empty string when none was stored.
        return hintText != null ? hintText.toString() : "";
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        // Null is ignored, so a listener cannot be removed this way.
        if (listener == null) {
            return;
        }

        inputTextView.setOnEditorActionListener(listener);
    }

    public void setKeyBoardDismissListener(EditTextWithKeyboardListener.KeyBoardDismissListener keyBoardDismissListener) {
        inputTextView.setOnKeyboardDismissListener(keyBoardDismissListener);
    }

    @Override
    public void addOnTextChangedListener(TextWatcher textWatcher) {
        inputTextView.addTextChangedListener(textWatcher);
    }

    public void removeTextChangedListener(TextWatcher textWatcher) {
        inputTextView.removeTextChangedListener(textWatcher);
    }

    public void removeDefaultTextChangedListener() {
        // Turns off the error clearing and the containsNRC check that the default watcher
        // performs.
        inputTextView.removeTextChangedListener(defaultTextWatcher);
    }

    /**
     * Called from every constructor. Subclasses override it to inflate another layout, which must
     * hold every child id that setupView looks up.
     */
    protected void init(final Context context, final AttributeSet attrs,
                        final int defStyle) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.checkout_edit_text_view, this, true);

        setupView(context, attrs, defStyle);
    }

    protected void setupView(final Context context, final AttributeSet attrs, final int defStyle) {
        inputTextView = (EditTextWithKeyboardListener) findViewById(R.id.input_textview);
        validIcon = (ImageView) findViewById(R.id.text_is_valid);

        textInputLayout = (TextInputLayout) findViewById(R.id.password_input_layout);
        errorImageView = findViewById(R.id.error_image_view);
        descriptionText = (TextView) findViewById(R.id.description_text);

        // Attribute defaults: single line on and plain-text input type. Text size, line spacing,
        // bottom padding and imeOptions default to -1, meaning unset.
        TypedArray TypedArray =
                context.obtainStyledAttributes(attrs, R.styleable.FFEditText, defStyle, 0);
        boolean singleLine =
                TypedArray.getBoolean(R.styleable.FFEditText_android_singleLine, true);

        float inputTextSize =
                TypedArray.getDimension(R.styleable.FFEditText_android_textSize, -1);
        float lineSpacingExtra =
                TypedArray.getDimensionPixelSize(R.styleable.FFEditText_android_lineSpacingExtra, -1);
        int inputType =
                TypedArray.getInt(R.styleable.FFEditText_android_inputType, InputType.TYPE_CLASS_TEXT);
        int bottomPadding =
                TypedArray.getDimensionPixelSize(R.styleable.FFEditText_padding_bottom, -1);

        // Order matters. setRequired looks up the asterisk before setIsValuesSet may hide it, and
        // setIsPassword runs before setInputType, so the mask is set again below.
        setInputDeletable(TypedArray.getBoolean(R.styleable.FFEditText_input_deletable, false));
        setRequired(TypedArray.getBoolean(R.styleable.FFEditText_is_required, false));
        setHintText(TypedArray.getText(R.styleable.FFEditText_android_hint));
        setImeOptions(TypedArray.getInt(R.styleable.FFEditText_android_imeOptions, -1));
        setIsPassword(TypedArray.getBoolean(R.styleable.FFEditText_is_password, false));
        setMinLength(TypedArray.getInt(R.styleable.FFEditText_min_length, 0));
        setMaxLength(TypedArray.getInt(R.styleable.FFEditText_max_length, -1));
        setIsValuesSet(TypedArray.getBoolean(R.styleable.FFEditText_is_values_set, false));
        setText(TypedArray.getText(R.styleable.FFEditText_android_text));
        setEnableNRC(TypedArray.getBoolean(R.styleable.FFEditText_enable_nrc, true));

        // Every attribute has been read into a local by now, so recycling before the -1 checks is
        // fine.
        TypedArray.recycle();

        if (bottomPadding != -1) {
            inputTextView.setPadding(inputTextView.getPaddingLeft(), inputTextView.getPaddingTop(),
                    inputTextView.getPaddingRight(), bottomPadding);
        }

        if (inputTextSize != -1) {
            // getDimension returns pixels, so the size is applied in pixel units.
            inputTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, inputTextSize);
        }

        if (lineSpacingExtra != -1) {
            inputTextView.setLineSpacing(
                    lineSpacingExtra,
                    inputTextView.getLineSpacingMultiplier());
        }

        // The field starts invalid whatever its initial text.
        inputValid = false;
        inputTextView.setSingleLine(singleLine);
        // Added after the initial text, so that text is not emptied by the containsNRC check.
        inputTextView.addTextChangedListener(defaultTextWatcher);

        setInputType(inputType);
        // setInputType above can replace the transformation method, so password fields get the
        // mask again.
        if (isPassword) {
            inputTextView.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        inputTextView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Each touch dismisses any FFSnackBarManager notification; returning false lets
                // the field handle the touch as usual.
                FFSnackBarManager.getInstance().dismissNotification();
                return false;
            }
        });
    }

    private void showView(final View view) {
        if (view.getVisibility() != VISIBLE) {
            view.setVisibility(VISIBLE);
        }
    }

    private void hideView(final View view) {
        if (view.getVisibility() != GONE) {
            view.setVisibility(GONE);
        }
    }

    // Sets the field control return key action.
    private void setImeOptions(final int formImeOptions) {
        // -1 means the attribute was absent, which leaves the inner field's own imeOptions
        // unchanged.
        if (formImeOptions != -1) {
            inputTextView.setImeOptions(formImeOptions);
        }
    }

    @Override
    public boolean hasButton() {
        // Base fields have no action button; FFEditTextWithButton returns true.
        return false;
    }

    /**
     * Told after the default watcher has emptied the field because of containsNRC text that
     * enableNRC does not allow.
     */
    public interface FFEditTextListener {
        void onNRCError();
    }
}
