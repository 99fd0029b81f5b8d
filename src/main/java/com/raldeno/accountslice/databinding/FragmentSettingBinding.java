/*
 * Binds the fragment_setting layout to typed view references, most of them TableCell rows. inflate
 * builds the tree from the layout resource, may add it to a parent, and passes the root to bind.
 * bind looks up 26 child views by ID in a fixed order and builds an instance only when all are
 * found. Otherwise it throws a NullPointerException naming the first missing ID. The root is held
 * twice, as rootView and as layout, and both refer to the same ConstraintLayout object.
 */
package com.raldeno.accountslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.accountslice.R;
import com.raldeno.appkit.ui.views.Button;
import com.raldeno.appkit.ui.views.TableCell;

/**
 * Holds the root ConstraintLayout and every required child of the settings layout. An instance
 * made through bind has all 28 fields non-null.
 */
public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as the appkit Button view, not android.widget.Button, so btn_logout must be that class
   * in the layout or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Button logoutButton;

  /**
   * Not a separate child: bind casts the root and passes that reference here, so layout and
   * rootView are one view and a change through either shows in both.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Bound from R.id.table_3rd_party_sdk_directory. Field names here do not always mirror their
   * IDs, some ending in Cell and others starting with table, so find a view's ID in bind rather
   * than from its field name.
   */
  @NonNull
  public final TableCell thirdPartySdkDirectoryCell;

  @NonNull
  public final TableCell aboutRaldenoCell;

  @NonNull
  public final TableCell addressCell;

  @NonNull
  public final TableCell clearCacheCell;

  @NonNull
  public final TableCell conditionsCell;

  @NonNull
  public final TableCell faqsGuidesCell;

  @NonNull
  public final TableCell tableFeedback;

  @NonNull
  public final TableCell ffidCell;

  @NonNull
  public final TableCell tableGenderSelect;

  @NonNull
  public final TableCell informationCell;

  @NonNull
  public final TableCell messageBookCell;

  @NonNull
  public final TableCell tablePersonalInformationCollected;

  @NonNull
  public final TableCell personalInformationSharingDirectoryCell;

  @NonNull
  public final TableCell privacyPolicyCell;

  @NonNull
  public final TableCell tablePrivacyPolicyAbstract;

  @NonNull
  public final TableCell tableQualification;

  @NonNull
  public final TableCell recommendationCell;

  @NonNull
  public final TableCell sensitiveInformationCell;

  @NonNull
  public final TableCell starProjectCell;

  @NonNull
  public final TableCell userCommentCell;

  @NonNull
  public final TextView tvAccountTitle;

  /**
   * Bound from R.id.tv_app_version; the name keeps no tv prefix, unlike the other TextView fields.
   */
  @NonNull
  public final TextView appVersionText;

  @NonNull
  public final TextView tvFindHelp;

  @NonNull
  public final TextView tvSettingTitle;

  /**
   * Assigns each argument unchanged and validates nothing. Callers building an instance directly
   * must pass the root as both rootView and layout to match what bind produces.
   */
  public FragmentSettingBinding(@NonNull ConstraintLayout rootView, @NonNull Button logoutButton,
      @NonNull ConstraintLayout layout, @NonNull ScrollView scrollView,
      @NonNull TableCell thirdPartySdkDirectoryCell, @NonNull TableCell aboutRaldenoCell,
      @NonNull TableCell addressCell, @NonNull TableCell clearCacheCell,
      @NonNull TableCell conditionsCell, @NonNull TableCell faqsGuidesCell,
      @NonNull TableCell tableFeedback, @NonNull TableCell ffidCell,
      @NonNull TableCell tableGenderSelect, @NonNull TableCell informationCell,
      @NonNull TableCell messageBookCell, @NonNull TableCell tablePersonalInformationCollected,
      @NonNull TableCell personalInformationSharingDirectoryCell,
      @NonNull TableCell privacyPolicyCell, @NonNull TableCell tablePrivacyPolicyAbstract,
      @NonNull TableCell tableQualification, @NonNull TableCell recommendationCell,
      @NonNull TableCell sensitiveInformationCell, @NonNull TableCell starProjectCell,
      @NonNull TableCell userCommentCell, @NonNull TextView tvAccountTitle,
      @NonNull TextView appVersionText, @NonNull TextView tvFindHelp,
      @NonNull TextView tvSettingTitle) {
    this.rootView = rootView;
    this.logoutButton = logoutButton;
    this.layout = layout;
    this.scrollView = scrollView;
    this.thirdPartySdkDirectoryCell = thirdPartySdkDirectoryCell;
    this.aboutRaldenoCell = aboutRaldenoCell;
    this.addressCell = addressCell;
    this.clearCacheCell = clearCacheCell;
    this.conditionsCell = conditionsCell;
    this.faqsGuidesCell = faqsGuidesCell;
    this.tableFeedback = tableFeedback;
    this.ffidCell = ffidCell;
    this.tableGenderSelect = tableGenderSelect;
    this.informationCell = informationCell;
    this.messageBookCell = messageBookCell;
    this.tablePersonalInformationCollected = tablePersonalInformationCollected;
    this.personalInformationSharingDirectoryCell = personalInformationSharingDirectoryCell;
    this.privacyPolicyCell = privacyPolicyCell;
    this.tablePrivacyPolicyAbstract = tablePrivacyPolicyAbstract;
    this.tableQualification = tableQualification;
    this.recommendationCell = recommendationCell;
    this.sensitiveInformationCell = sensitiveInformationCell;
    this.starProjectCell = starProjectCell;
    this.userCommentCell = userCommentCell;
    this.tvAccountTitle = tvAccountTitle;
    this.appVersionText = appVersionText;
    this.tvFindHelp = tvFindHelp;
    this.tvSettingTitle = tvSettingTitle;
  }

  /**
   * Returns the ConstraintLayout given as rootView, which is also the object held in layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is neither attached nor given container layout params; the
   * caller adds getRoot() to a hierarchy.
   */
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root for bind, while parent
    // still supplies layout params when it is non-null.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    // addView is called on parent without a null check, so attachToParent true is only valid with
    // a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout holding all 26 IDs. On failure it throws either a
   * NullPointerException naming the missing ID or a ClassCastException.
   */
  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its ID in `id`.
    int id;
    // Each step assigns id before searching. The missing-ID message is built after the block from
    // whatever id held at the break, which is always the ID just searched.
    missingId: {
      id = R.id.btn_logout;
      // findChildViewById looks among rootView's descendants and yields null when none has the ID;
      // the generic result is cast to Button on assignment.
      Button logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      // The root is cast after the btn_logout check but before the rest. A non-ConstraintLayout
      // root lacking btn_logout reports the missing ID, while one that has btn_logout throws
      // ClassCastException here before any later lookup runs.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // IDs are searched in this listed order, not field order or layout order. If table_ffid and
      // tv_find_help were both absent, only table_ffid would be reported.
      id = R.id.table_3rd_party_sdk_directory;
      TableCell thirdPartySdkDirectoryCell = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartySdkDirectoryCell == null) {
        break missingId;
      }

      id = R.id.table_about_raldeno;
      TableCell aboutRaldenoCell = ViewBindings.findChildViewById(rootView, id);
      if (aboutRaldenoCell == null) {
        break missingId;
      }

      id = R.id.table_address;
      TableCell addressCell = ViewBindings.findChildViewById(rootView, id);
      if (addressCell == null) {
        break missingId;
      }

      id = R.id.table_clear_cache;
      TableCell clearCacheCell = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheCell == null) {
        break missingId;
      }

      id = R.id.table_conditions;
      TableCell conditionsCell = ViewBindings.findChildViewById(rootView, id);
      if (conditionsCell == null) {
        break missingId;
      }

      id = R.id.table_faqs_guides;
      TableCell faqsGuidesCell = ViewBindings.findChildViewById(rootView, id);
      if (faqsGuidesCell == null) {
        break missingId;
      }

      id = R.id.table_feedback;
      TableCell tableFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tableFeedback == null) {
        break missingId;
      }

      id = R.id.table_ffid;
      TableCell ffidCell = ViewBindings.findChildViewById(rootView, id);
      if (ffidCell == null) {
        break missingId;
      }

      id = R.id.table_gender_select;
      TableCell tableGenderSelect = ViewBindings.findChildViewById(rootView, id);
      if (tableGenderSelect == null) {
        break missingId;
      }

      id = R.id.table_information;
      TableCell informationCell = ViewBindings.findChildViewById(rootView, id);
      if (informationCell == null) {
        break missingId;
      }

      id = R.id.table_message_book;
      TableCell messageBookCell = ViewBindings.findChildViewById(rootView, id);
      if (messageBookCell == null) {
        break missingId;
      }

      id = R.id.table_personal_information_collected;
      TableCell tablePersonalInformationCollected = ViewBindings.findChildViewById(rootView, id);
      if (tablePersonalInformationCollected == null) {
        break missingId;
      }

      id = R.id.table_personal_information_sharing_directory;
      TableCell personalInformationSharingDirectoryCell = ViewBindings.findChildViewById(rootView, id);
      if (personalInformationSharingDirectoryCell == null) {
        break missingId;
      }

      id = R.id.table_privacy_policy;
      TableCell privacyPolicyCell = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyCell == null) {
        break missingId;
      }

      id = R.id.table_privacy_policy_abstract;
      TableCell tablePrivacyPolicyAbstract = ViewBindings.findChildViewById(rootView, id);
      if (tablePrivacyPolicyAbstract == null) {
        break missingId;
      }

      id = R.id.table_qualification;
      TableCell tableQualification = ViewBindings.findChildViewById(rootView, id);
      if (tableQualification == null) {
        break missingId;
      }

      id = R.id.table_recommendation;
      TableCell recommendationCell = ViewBindings.findChildViewById(rootView, id);
      if (recommendationCell == null) {
        break missingId;
      }

      id = R.id.table_sensitive_information;
      TableCell sensitiveInformationCell = ViewBindings.findChildViewById(rootView, id);
      if (sensitiveInformationCell == null) {
        break missingId;
      }

      id = R.id.table_star_project;
      TableCell starProjectCell = ViewBindings.findChildViewById(rootView, id);
      if (starProjectCell == null) {
        break missingId;
      }

      id = R.id.table_user_comment;
      TableCell userCommentCell = ViewBindings.findChildViewById(rootView, id);
      if (userCommentCell == null) {
        break missingId;
      }

      id = R.id.tv_account_title;
      TextView tvAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountTitle == null) {
        break missingId;
      }

      id = R.id.tv_app_version;
      TextView appVersionText = ViewBindings.findChildViewById(rootView, id);
      if (appVersionText == null) {
        break missingId;
      }

      id = R.id.tv_find_help;
      TextView tvFindHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvFindHelp == null) {
        break missingId;
      }

      id = R.id.tv_setting_title;
      TextView tvSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingTitle == null) {
        break missingId;
      }

      // Reached only when all lookups passed. rootView is cast again for the first argument,
      // giving the same reference already held in layout.
      return new FragmentSettingBinding((ConstraintLayout) rootView, logoutButton, layout, scrollView,
          thirdPartySdkDirectoryCell, aboutRaldenoCell, addressCell, clearCacheCell,
          conditionsCell, faqsGuidesCell, tableFeedback, ffidCell, tableGenderSelect,
          informationCell, messageBookCell, tablePersonalInformationCollected,
          personalInformationSharingDirectoryCell, privacyPolicyCell, tablePrivacyPolicyAbstract,
          tableQualification, recommendationCell, sensitiveInformationCell, starProjectCell,
          userCommentCell, tvAccountTitle, appVersionText, tvFindHelp, tvSettingTitle);
    }
    // getResourceName gives the full package:type/entry name, so a missing table_ffid yields a
    // message ending in ":id/table_ffid".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
