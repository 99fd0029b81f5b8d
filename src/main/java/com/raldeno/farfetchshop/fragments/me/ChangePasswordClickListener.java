/*
 * Handles taps on the change-password button. onClick, tagged changePassword through @MeCollect,
 * builds a join point and closure and hands them to MeAspect's event advice; when the advice
 * proceeds, the closure runs validateAndSubmit. That method reads and writes the input layouts and
 * validity flags held by ChangePasswordFragment, whose text watchers keep the current and new
 * flags up to date. When all three flags are true it shows the loading state and asks the data
 * source to change the password. Otherwise it puts error text on each invalid field.
 */
package com.raldeno.farfetchshop.fragments.me;

import android.text.TextUtils;
import android.view.View;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.ChangePasswordDataSource;
import com.raldeno.farfetchshop.tracker.views.me.MeAspect;
import com.raldeno.farfetchshop.tracker.views.me.MeCollect;

import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ChangePasswordClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    /**
     * Fragment whose package-private inputs and flags validateAndSubmit reads and writes.
     */
    final ChangePasswordFragment fragment;

    static {
        initJoinPoints();
    }

    ChangePasswordClickListener(ChangePasswordFragment name) {
        this.fragment = name;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ChangePasswordFragment.java", ChangePasswordClickListener.class);
        // Describes the onClick(View) execution used by every join point built in onClick.
        staticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.raldeno.farfetchshop.fragments.me.ChangePasswordFragment$1", "android.view.View", "v", "", "void"), 63);
    }

    // Runs the click handling through the tracking advice.
    @Override
    @MeCollect("changePassword")
    public void onClick(View view) {
        try {
            // State order {this, view, joinPoint} must match the indexes
            // ChangePasswordClickClosure.run reads.
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
            MeAspect.aspectOf().meCollectEventAdvice(new ChangePasswordClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    static final void validateAndSubmit(ChangePasswordClickListener _this, View view, JoinPoint joinPoint) {
        // Confirm validity is recomputed at tap time from both texts. The new-password watcher
        // does not refresh this flag, so without this step an edit to the new password after the
        // confirmation could go unchecked.
        _this.fragment.confirmPasswordValid = ((ChangePasswordDataSource) _this.fragment.mDataSource).isConfirmPasswordValid(_this.fragment.newPasswordInput.getText(), _this.fragment.confirmPasswordInput.getText());
        _this.fragment.confirmPasswordInput.setInputIsValid(_this.fragment.confirmPasswordValid);
        if (_this.fragment.currentPasswordValid && _this.fragment.newPasswordValid && _this.fragment.confirmPasswordValid) {
            _this.fragment.showMainLoading(true);
            ((ChangePasswordDataSource) _this.fragment.mDataSource).changePassword(_this.fragment.currentPasswordInput.getText(), _this.fragment.newPasswordInput.getText());
        } else {
            // An empty current or new password gets the "please add your" message; a non-empty
            // invalid one gets the "please enter a valid" message. Both fill in the field's label
            // in lower case.
            if (!_this.fragment.currentPasswordValid) {
                if (TextUtils.isEmpty(_this.fragment.currentPasswordInput.getText())) {
                    _this.fragment.currentPasswordInput.setError(String.format(_this.fragment.getString(R.string.please_add_your_error_msg), _this.fragment.getString(R.string.change_password_current_password).toLowerCase(Locale.getDefault())));
                } else {
                    _this.fragment.currentPasswordInput.setError(String.format(_this.fragment.getString(R.string.please_enter_a_valid_error_msg), _this.fragment.getString(R.string.change_password_current_password).toLowerCase(Locale.getDefault())));
                }
            }
            if (!_this.fragment.newPasswordValid) {
                if (TextUtils.isEmpty(_this.fragment.newPasswordInput.getText())) {
                    _this.fragment.newPasswordInput.setError(String.format(_this.fragment.getString(R.string.please_add_your_error_msg), _this.fragment.getString(R.string.change_password_new_password).toLowerCase(Locale.getDefault())));
                } else {
                    _this.fragment.newPasswordInput.setError(String.format(_this.fragment.getString(R.string.please_enter_a_valid_error_msg), _this.fragment.getString(R.string.change_password_new_password).toLowerCase(Locale.getDefault())));
                }
            }
        }
        // Runs after either branch. An empty confirmation gets its own message. If the texts
        // matched at the last confirm-field edit, the "enter a valid" message with the
        // new-password label is shown. On a mismatch, both new and confirm fields show the
        // mismatch message.
        if (!_this.fragment.confirmPasswordValid) {
            if (TextUtils.isEmpty(_this.fragment.confirmPasswordInput.getText())) {
                _this.fragment.confirmPasswordInput.setError(_this.fragment.getString(R.string.change_password_confirm_password_empty));
            } else if (_this.fragment.passwordsMatch) {
                _this.fragment.confirmPasswordInput.setError(String.format(_this.fragment.getString(R.string.please_enter_a_valid_error_msg), _this.fragment.getString(R.string.change_password_new_password).toLowerCase(Locale.getDefault())));
            } else {
                _this.fragment.confirmPasswordInput.setError(_this.fragment.getString(R.string.change_password_confirm_password_error));
                _this.fragment.newPasswordInput.setError(_this.fragment.getString(R.string.change_password_confirm_password_error));
            }
        }
    }

    // Rethrows any throwable without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged.
        throw (T) thrown;
    }
}
