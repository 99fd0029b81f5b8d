/*
 * Change-password screen holding three input layouts and four flags. Each field is validated as it
 * changes, and ChangePasswordClickListener reads the same fields when the button is tapped. Views
 * are looked up in onViewCreated and wired in onActivityCreated, so the lookup must happen first.
 * A successful change pops this fragment. A failed change, or removeError, stops the loading state
 * and shows an error snackbar.
 */
package com.raldeno.farfetchshop.fragments.me;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.raldeno.branding.widgets.edittext.FFbInputTextLayout;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.ChangePasswordDataSource;
import com.raldeno.farfetchshop.datasources.callbacks.ChangePasswordCallback;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.farfetchshop.utils.StringUtils;

public class ChangePasswordFragment extends FFParentFragment<ChangePasswordDataSource> implements ChangePasswordCallback, FFbInputTextLayout.FFEditTextListener {

    public static final String TAG = ChangePasswordFragment.class.getSimpleName();

    /**
     * Package-private so ChangePasswordClickListener, in the same package, can read and mark them.
     */
    FFbInputTextLayout currentPasswordInput;
    FFbInputTextLayout newPasswordInput;
    FFbInputTextLayout confirmPasswordInput;

    /**
     * Set by the text watchers and, for the confirmation flag, also by the click listener. All
     * start false, so tapping with untouched fields shows errors.
     */
    boolean currentPasswordValid;
    boolean newPasswordValid;
    boolean confirmPasswordValid;
    boolean passwordsMatch;

    private Button changeButton;

    public static ChangePasswordFragment newInstance() {
        return new ChangePasswordFragment();
    }

    @Override
    public void actionFailed() {
        showMainLoading(false);
        showSnackBar(R.string.change_password_cta_error, 1);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Attached here because the inputs are only assigned in onViewCreated; called any earlier,
        // these lines would hit null fields.
        addValidationListener(currentPasswordInput);
        addValidationListener(newPasswordInput);
        addValidationListener(confirmPasswordInput);

        currentPasswordInput.setEditTextListener(this);
        newPasswordInput.setEditTextListener(this);
        confirmPasswordInput.setEditTextListener(this);

        changeButton.setOnClickListener(new ChangePasswordClickListener(this));
    }

    @Override
    public void onNRCError() {
        showKeyBoard(false);

        View view = getView();
        if (view != null) {
            // The snackbar is posted 250 ms after the keyboard is told to hide. With no view, no
            // snackbar is shown.
            view.postDelayed(() -> {
                showSnackBar(R.string.nrc_notification_text, 1);
            }, 250);
        }

    }

    @Override
    public void onPasswordChanged() {
        showMainLoading(false);
        // Success removes this screen by popping the last fragment operation.
        executeFragOperation(new FragOperation(FragOperation.OP.POP_LAST));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        currentPasswordInput = view.findViewById(R.id.change_password_current_password);
        newPasswordInput = view.findViewById(R.id.change_password_new_password);
        confirmPasswordInput = view.findViewById(R.id.change_password_confirm_password);
        changeButton = view.findViewById(R.id.change_password_cta);
    }

    @Override
    public void removeError() {
        super.removeError();
        // Clearing an error is handled like a failed change: loading stops and the failure
        // snackbar shows.
        actionFailed();
    }

    private void addValidationListener(final FFbInputTextLayout input) {
        input.addOnTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {

                // Any edit first clears that field's error, then recomputes only the flags tied to
                // the edited field.
                input.setError(null);

                if (input == currentPasswordInput) {
                    // The current password is checked with StringUtils.isValidName; the new
                    // password uses the data source's isValidPassword.
                    currentPasswordValid = StringUtils.isValidName(currentPasswordInput.getText());
                    currentPasswordInput.setInputIsValid(currentPasswordValid);
                } else if (input == newPasswordInput) {
                    newPasswordValid = ((ChangePasswordDataSource) mDataSource).isValidPassword(newPasswordInput.getText());
                    newPasswordInput.setInputIsValid(newPasswordValid);

                    // Editing the new password clears the confirm field's error, re-shows its
                    // existing flag and recomputes passwordsMatch. confirmPasswordValid itself
                    // stays unchanged until the confirmation is edited or the button is tapped.
                    confirmPasswordInput.setError(null);
                    confirmPasswordInput.setInputIsValid(confirmPasswordValid);
                    passwordsMatch = ((ChangePasswordDataSource) mDataSource).passwordsMatch(newPasswordInput.getText(), confirmPasswordInput.getText());
                } else if (input == confirmPasswordInput) {
                    // Editing the confirmation recomputes match and validity, then clears the new
                    // field's error, which may hold the mismatch message set on submit.
                    passwordsMatch = ((ChangePasswordDataSource) mDataSource).passwordsMatch(newPasswordInput.getText(), confirmPasswordInput.getText());
                    confirmPasswordValid = ((ChangePasswordDataSource) mDataSource).isConfirmPasswordValid(newPasswordInput.getText(), confirmPasswordInput.getText());
                    confirmPasswordInput.setInputIsValid(confirmPasswordValid);

                    newPasswordInput.setError(null);
                    newPasswordInput.setInputIsValid(newPasswordValid);
                }
            }
        });
    }

    @Override
    public int getResourceLayout() {
        return R.layout.content_change_password;
    }
}
