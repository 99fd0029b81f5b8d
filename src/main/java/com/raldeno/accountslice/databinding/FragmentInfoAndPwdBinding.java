/*
 * Binds the fragment_info_and_pwd layout to typed view references. inflate builds the view tree
 * from the layout resource, may add it to a parent, and passes the root to bind. bind looks up 27
 * child views by ID in a fixed order, and builds an instance holding them beside the root only
 * when every one is found. All fields are final and set once in the constructor. If a child is
 * absent, bind throws a NullPointerException naming the first missing ID.
 */
package com.raldeno.accountslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.accountslice.R;
import com.raldeno.appkit.ui.views.InputField;
import com.raldeno.appkit.ui.views.TableCell;

/**
 * Holds the root ConstraintLayout and each required child of the layout. An instance made through
 * bind has every field non-null.
 */
public final class FragmentInfoAndPwdBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to ConstraintLayout; getRoot returns this same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Hosts Jetpack Compose content inside this view tree; whatever it shows is set by the caller,
   * not here.
   */
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final InputField etBirthday;

  @NonNull
  public final InputField etEmail;

  @NonNull
  public final InputField etName;

  @NonNull
  public final InputField etPhone;

  @NonNull
  public final TableCell fingerprintCell;

  /**
   * A ConstraintLayout Group draws nothing itself; changing its visibility changes that of every
   * view it references in the layout, so the four groups toggle whole sections at once.
   */
  @NonNull
  public final Group groupChangePwd;

  @NonNull
  public final Group groupDeleteAccount;

  @NonNull
  public final Group groupFingerprint;

  @NonNull
  public final Group groupSingleLogout;

  @NonNull
  public final ImageView ivDeleteAccount;

  @NonNull
  public final ImageView ivPwd;

  @NonNull
  public final ImageView ivSingleLogout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvBirthdayReminder;

  @NonNull
  public final TextView tvDeleteAccount;

  @NonNull
  public final TextView tvDeleteAccountNotice;

  @NonNull
  public final TextView tvInfoTitle;

  @NonNull
  public final TextView tvLoginSetting;

  @NonNull
  public final TextView tvPasswordSafety;

  @NonNull
  public final TextView tvPolicy;

  @NonNull
  public final TextView tvSafetyNotice;

  @NonNull
  public final TextView tvSingleLogout;

  @NonNull
  public final TextView tvSingleLogoutNotice;

  @NonNull
  public final View viewDeleteLine;

  @NonNull
  public final View viewPwdLine;

  @NonNull
  public final View viewSingleLogoutLine;

  /**
   * Stores each argument as passed and checks none of them for null or type, so an instance built
   * directly carries no guarantee; bind is the path that ensures every view was found under the
   * root.
   */
  public FragmentInfoAndPwdBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeView, @NonNull InputField etBirthday,
      @NonNull InputField etEmail, @NonNull InputField etName, @NonNull InputField etPhone,
      @NonNull TableCell fingerprintCell, @NonNull Group groupChangePwd,
      @NonNull Group groupDeleteAccount, @NonNull Group groupFingerprint,
      @NonNull Group groupSingleLogout, @NonNull ImageView ivDeleteAccount,
      @NonNull ImageView ivPwd, @NonNull ImageView ivSingleLogout,
      @NonNull ScrollView scrollView, @NonNull TextView tvBirthdayReminder,
      @NonNull TextView tvDeleteAccount, @NonNull TextView tvDeleteAccountNotice,
      @NonNull TextView tvInfoTitle, @NonNull TextView tvLoginSetting,
      @NonNull TextView tvPasswordSafety, @NonNull TextView tvPolicy,
      @NonNull TextView tvSafetyNotice, @NonNull TextView tvSingleLogout,
      @NonNull TextView tvSingleLogoutNotice, @NonNull View viewDeleteLine,
      @NonNull View viewPwdLine, @NonNull View viewSingleLogoutLine) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.etBirthday = etBirthday;
    this.etEmail = etEmail;
    this.etName = etName;
    this.etPhone = etPhone;
    this.fingerprintCell = fingerprintCell;
    this.groupChangePwd = groupChangePwd;
    this.groupDeleteAccount = groupDeleteAccount;
    this.groupFingerprint = groupFingerprint;
    this.groupSingleLogout = groupSingleLogout;
    this.ivDeleteAccount = ivDeleteAccount;
    this.ivPwd = ivPwd;
    this.ivSingleLogout = ivSingleLogout;
    this.scrollView = scrollView;
    this.tvBirthdayReminder = tvBirthdayReminder;
    this.tvDeleteAccount = tvDeleteAccount;
    this.tvDeleteAccountNotice = tvDeleteAccountNotice;
    this.tvInfoTitle = tvInfoTitle;
    this.tvLoginSetting = tvLoginSetting;
    this.tvPasswordSafety = tvPasswordSafety;
    this.tvPolicy = tvPolicy;
    this.tvSafetyNotice = tvSafetyNotice;
    this.tvSingleLogout = tvSingleLogout;
    this.tvSingleLogoutNotice = tvSingleLogoutNotice;
    this.viewDeleteLine = viewDeleteLine;
    this.viewPwdLine = viewPwdLine;
    this.viewSingleLogoutLine = viewSingleLogoutLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentInfoAndPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfoAndPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent. It also keeps the return value as the layout's own root, not parent, which is what
    // bind needs.
    View root = inflater.inflate(R.layout.fragment_info_and_pwd, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree holds these IDs. The views may come from inflate or from a layout
   * inflated elsewhere.
   */
  @NonNull
  public static FragmentInfoAndPwdBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its ID in `id`.
    int id;
    // Lookup order decides which ID is reported. If both et_email and tv_policy were absent, the
    // break at et_email fires first and tv_policy is never checked, so fixing one missing view can
    // reveal the next.
    missingId: {
      id = R.id.compose_view;
      // findChildViewById searches rootView's descendants and returns null when none has the ID.
      // Its result is cast to the declared type on assignment, so a view with the right ID but the
      // wrong class throws ClassCastException here instead of reporting a missing ID.
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.et_birthday;
      InputField etBirthday = ViewBindings.findChildViewById(rootView, id);
      if (etBirthday == null) {
        break missingId;
      }

      id = R.id.et_email;
      InputField etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_name;
      InputField etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_phone;
      InputField etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.fingerprint_cell;
      TableCell fingerprintCell = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintCell == null) {
        break missingId;
      }

      id = R.id.group_change_pwd;
      Group groupChangePwd = ViewBindings.findChildViewById(rootView, id);
      if (groupChangePwd == null) {
        break missingId;
      }

      id = R.id.group_delete_account;
      Group groupDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (groupDeleteAccount == null) {
        break missingId;
      }

      id = R.id.group_fingerprint;
      Group groupFingerprint = ViewBindings.findChildViewById(rootView, id);
      if (groupFingerprint == null) {
        break missingId;
      }

      id = R.id.group_single_logout;
      Group groupSingleLogout = ViewBindings.findChildViewById(rootView, id);
      if (groupSingleLogout == null) {
        break missingId;
      }

      id = R.id.iv_delete_account;
      ImageView ivDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteAccount == null) {
        break missingId;
      }

      id = R.id.iv_pwd;
      ImageView ivPwd = ViewBindings.findChildViewById(rootView, id);
      if (ivPwd == null) {
        break missingId;
      }

      id = R.id.iv_single_logout;
      ImageView ivSingleLogout = ViewBindings.findChildViewById(rootView, id);
      if (ivSingleLogout == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_birthday_reminder;
      TextView tvBirthdayReminder = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthdayReminder == null) {
        break missingId;
      }

      id = R.id.tv_delete_account;
      TextView tvDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteAccount == null) {
        break missingId;
      }

      id = R.id.tv_delete_account_notice;
      TextView tvDeleteAccountNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteAccountNotice == null) {
        break missingId;
      }

      id = R.id.tv_info_title;
      TextView tvInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoTitle == null) {
        break missingId;
      }

      id = R.id.tv_login_setting;
      TextView tvLoginSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginSetting == null) {
        break missingId;
      }

      id = R.id.tv_password_safety;
      TextView tvPasswordSafety = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordSafety == null) {
        break missingId;
      }

      id = R.id.tv_policy;
      TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      id = R.id.tv_safety_notice;
      TextView tvSafetyNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvSafetyNotice == null) {
        break missingId;
      }

      id = R.id.tv_single_logout;
      TextView tvSingleLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvSingleLogout == null) {
        break missingId;
      }

      id = R.id.tv_single_logout_notice;
      TextView tvSingleLogoutNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvSingleLogoutNotice == null) {
        break missingId;
      }

      id = R.id.view_delete_line;
      View viewDeleteLine = ViewBindings.findChildViewById(rootView, id);
      if (viewDeleteLine == null) {
        break missingId;
      }

      id = R.id.view_pwd_line;
      View viewPwdLine = ViewBindings.findChildViewById(rootView, id);
      if (viewPwdLine == null) {
        break missingId;
      }

      id = R.id.view_single_logout_line;
      View viewSingleLogoutLine = ViewBindings.findChildViewById(rootView, id);
      if (viewSingleLogoutLine == null) {
        break missingId;
      }

      // Reached only after all 27 lookups succeed. The cast of rootView happens here, so a root
      // that is not a ConstraintLayout fails with ClassCastException only once every child has
      // been found.
      return new FragmentInfoAndPwdBinding((ConstraintLayout) rootView, composeView, etBirthday,
          etEmail, etName, etPhone, fingerprintCell, groupChangePwd, groupDeleteAccount,
          groupFingerprint, groupSingleLogout, ivDeleteAccount, ivPwd, ivSingleLogout, scrollView,
          tvBirthdayReminder, tvDeleteAccount, tvDeleteAccountNotice, tvInfoTitle, tvLoginSetting,
          tvPasswordSafety, tvPolicy, tvSafetyNotice, tvSingleLogout, tvSingleLogoutNotice,
          viewDeleteLine, viewPwdLine, viewSingleLogoutLine);
    }
    // getResourceName returns the package:type/entry form, so a missing et_email yields a message
    // ending in ":id/et_email" rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
