/*
 * Binds the fragment_login layout, a ConstraintLayout root holding three buttons, two InputField
 * views, two ImageViews, two TextViews, two plain Views and a Space. bind looks up these twelve
 * child IDs in a fixed order and passes every view it finds to the constructor. inflate reads the
 * layout and delegates to bind. A layout missing any of the twelve views fails at bind time,
 * naming the first absent ID.
 */
package com.raldeno.loginslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.appkit.ui.views.InputField;
import com.raldeno.loginslice.R;

public final class FragmentLoginBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button forgotPasswordButton;

    @NonNull
    public final Button loginButton;

    @NonNull
    public final Button smsLoginButton;

    @NonNull
    public final InputField mailOrPhoneField;

    @NonNull
    public final InputField passwordField;

    @NonNull
    public final ImageView facebookIcon;

    @NonNull
    public final TextView loginMethodText;

    @NonNull
    public final ImageView wechatIcon;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View rightLine;

    @NonNull
    public final View leftLine;

    // The space is required in the layout but not kept as a field.
    public FragmentLoginBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button forgotPasswordButton, @NonNull Button loginButton,
            @NonNull Button smsLoginButton, @NonNull InputField mailOrPhoneField,
            @NonNull InputField passwordField, @NonNull ImageView facebookIcon,
            @NonNull ImageView wechatIcon, @NonNull Space space1,
            @NonNull TextView loginMethodText, @NonNull TextView titleText,
            @NonNull View leftLine, @NonNull View rightLine) {
        this.rootView = rootView;
        this.forgotPasswordButton = forgotPasswordButton;
        this.loginButton = loginButton;
        this.smsLoginButton = smsLoginButton;
        this.mailOrPhoneField = mailOrPhoneField;
        this.passwordField = passwordField;
        this.facebookIcon = facebookIcon;
        this.wechatIcon = wechatIcon;
        this.loginMethodText = loginMethodText;
        this.titleText = titleText;
        // Each field receives the parameter of the same name, even though the argument list places
        // leftLine before rightLine and the fields declare rightLine first.
        this.rightLine = rightLine;
        this.leftLine = leftLine;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentLoginBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order below, and the first null result ends the sequence. The error
        // names only that ID even if later views are also absent, and the views already found are
        // discarded.
        missingId: {
            id = R.id.btn_forgot_password;
            Button forgotPasswordButton = ViewBindings.findChildViewById(rootView, id);
            if (forgotPasswordButton == null) {
                break missingId;
            }

            id = R.id.btn_login;
            Button loginButton = ViewBindings.findChildViewById(rootView, id);
            if (loginButton == null) {
                break missingId;
            }

            id = R.id.btn_sms_login;
            Button smsLoginButton = ViewBindings.findChildViewById(rootView, id);
            if (smsLoginButton == null) {
                break missingId;
            }

            // findChildViewById's generic result is cast to InputField at this assignment. A
            // different view class under et_mail_or_phone would therefore fail with
            // ClassCastException rather than the missing-ID exception.
            id = R.id.et_mail_or_phone;
            InputField mailOrPhoneField = ViewBindings.findChildViewById(rootView, id);
            if (mailOrPhoneField == null) {
                break missingId;
            }

            id = R.id.et_password;
            InputField passwordField = ViewBindings.findChildViewById(rootView, id);
            if (passwordField == null) {
                break missingId;
            }

            id = R.id.iv_facebook;
            ImageView facebookIcon = ViewBindings.findChildViewById(rootView, id);
            if (facebookIcon == null) {
                break missingId;
            }

            id = R.id.iv_wechat;
            ImageView wechatIcon = ViewBindings.findChildViewById(rootView, id);
            if (wechatIcon == null) {
                break missingId;
            }

            // Removing the Space from fragment_login would make bind throw with space1 named,
            // although nothing can reach that view through the binding afterwards.
            id = R.id.space1;
            Space space1 = ViewBindings.findChildViewById(rootView, id);
            if (space1 == null) {
                break missingId;
            }

            id = R.id.tv_login_method;
            TextView loginMethodText = ViewBindings.findChildViewById(rootView, id);
            if (loginMethodText == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.view_line_left;
            View leftLine = ViewBindings.findChildViewById(rootView, id);
            if (leftLine == null) {
                break missingId;
            }

            id = R.id.view_line_right;
            View rightLine = ViewBindings.findChildViewById(rootView, id);
            if (rightLine == null) {
                break missingId;
            }

            // The ConstraintLayout cast runs only after all twelve lookups succeed, so a wrong
            // root type shows up after the ID checks.
            return new FragmentLoginBinding((ConstraintLayout) rootView, forgotPasswordButton,
                    loginButton, smsLoginButton, mailOrPhoneField, passwordField, facebookIcon,
                    wechatIcon, space1, loginMethodText, titleText, leftLine, rightLine);
        }
        // For example, if btn_sms_login is absent, id still holds that ID here and the message
        // ends with its package:id/btn_sms_login name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {

        // parent, when given, only supplies layout params during inflation, and addView then
        // attaches the root. Calling with attachToParent true therefore requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.fragment_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
