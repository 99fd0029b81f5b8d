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
 * Holds typed references to the views of R.layout.fragment_setting. Each field is final and set
 * once in the constructor. bind creates an instance only after every lookup returned non-null, so
 * no field of a built binding is null.
 */
public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnLogout;

  /**
   * The same instance as rootView. bind does not look it up; it casts the root itself.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TableCell table3rdPartySdkDirectory;

  @NonNull
  public final TableCell tableAboutRaldeno;

  @NonNull
  public final TableCell tableAddress;

  @NonNull
  public final TableCell tableClearCache;

  @NonNull
  public final TableCell tableConditions;

  @NonNull
  public final TableCell tableFaqsGuides;

  @NonNull
  public final TableCell tableFeedback;

  @NonNull
  public final TableCell tableFfid;

  @NonNull
  public final TableCell tableGenderSelect;

  @NonNull
  public final TableCell tableInformation;

  @NonNull
  public final TableCell tableMessageBook;

  @NonNull
  public final TableCell tablePersonalInformationCollected;

  @NonNull
  public final TableCell tablePersonalInformationSharingDirectory;

  @NonNull
  public final TableCell tablePrivacyPolicy;

  @NonNull
  public final TableCell tablePrivacyPolicyAbstract;

  @NonNull
  public final TableCell tableQualification;

  @NonNull
  public final TableCell tableRecommendation;

  @NonNull
  public final TableCell tableSensitiveInformation;

  @NonNull
  public final TableCell tableStarProject;

  @NonNull
  public final TableCell tableUserComment;

  @NonNull
  public final TextView tvAccountTitle;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvFindHelp;

  @NonNull
  public final TextView tvSettingTitle;

  /**
   * Arguments are positional and many share a type: twenty TableCell, four TextView and two
   * ConstraintLayout. Swapping two of the same type still compiles but binds the wrong view, so
   * this order must match the call in bind.
   */
  public FragmentSettingBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLogout,
      @NonNull ConstraintLayout layout, @NonNull ScrollView scrollView,
      @NonNull TableCell table3rdPartySdkDirectory, @NonNull TableCell tableAboutRaldeno,
      @NonNull TableCell tableAddress, @NonNull TableCell tableClearCache,
      @NonNull TableCell tableConditions, @NonNull TableCell tableFaqsGuides,
      @NonNull TableCell tableFeedback, @NonNull TableCell tableFfid,
      @NonNull TableCell tableGenderSelect, @NonNull TableCell tableInformation,
      @NonNull TableCell tableMessageBook, @NonNull TableCell tablePersonalInformationCollected,
      @NonNull TableCell tablePersonalInformationSharingDirectory,
      @NonNull TableCell tablePrivacyPolicy, @NonNull TableCell tablePrivacyPolicyAbstract,
      @NonNull TableCell tableQualification, @NonNull TableCell tableRecommendation,
      @NonNull TableCell tableSensitiveInformation, @NonNull TableCell tableStarProject,
      @NonNull TableCell tableUserComment, @NonNull TextView tvAccountTitle,
      @NonNull TextView tvAppVersion, @NonNull TextView tvFindHelp,
      @NonNull TextView tvSettingTitle) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.layout = layout;
    this.scrollView = scrollView;
    this.table3rdPartySdkDirectory = table3rdPartySdkDirectory;
    this.tableAboutRaldeno = tableAboutRaldeno;
    this.tableAddress = tableAddress;
    this.tableClearCache = tableClearCache;
    this.tableConditions = tableConditions;
    this.tableFaqsGuides = tableFaqsGuides;
    this.tableFeedback = tableFeedback;
    this.tableFfid = tableFfid;
    this.tableGenderSelect = tableGenderSelect;
    this.tableInformation = tableInformation;
    this.tableMessageBook = tableMessageBook;
    this.tablePersonalInformationCollected = tablePersonalInformationCollected;
    this.tablePersonalInformationSharingDirectory = tablePersonalInformationSharingDirectory;
    this.tablePrivacyPolicy = tablePrivacyPolicy;
    this.tablePrivacyPolicyAbstract = tablePrivacyPolicyAbstract;
    this.tableQualification = tableQualification;
    this.tableRecommendation = tableRecommendation;
    this.tableSensitiveInformation = tableSensitiveInformation;
    this.tableStarProject = tableStarProject;
    this.tableUserComment = tableUserComment;
    this.tvAccountTitle = tvAccountTitle;
    this.tvAppVersion = tvAppVersion;
    this.tvFindHelp = tvFindHelp;
    this.tvSettingTitle = tvSettingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The same object that was passed to bind, cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build LayoutParams from, so the root
    // element's layout_ attributes in the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for its LayoutParams, with attach always false, and the view is
    // added below. Attaching here would make inflate return the parent instead of the layout's own
    // root, and bind needs that root.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    // When attachToParent is true, parent must be non-null despite @Nullable, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its ID in `id`.
    int id;
    // This block ends only through a break. The success path returns from inside it, so the code
    // after the block runs only when a view is missing.
    missingId: {
      // Lookups run in a fixed order and only the first missing ID is reported. If several views
      // are missing, each later one surfaces only after the earlier ones are present.
      id = R.id.btn_logout;
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      // layout is the root itself, not a child found by ID. Because this cast sits between
      // lookups, a root that is not a ConstraintLayout throws ClassCastException once btn_logout
      // is found. A missing btn_logout is still reported first.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.table_3rd_party_sdk_directory;
      TableCell table3rdPartySdkDirectory = ViewBindings.findChildViewById(rootView, id);
      if (table3rdPartySdkDirectory == null) {
        break missingId;
      }

      id = R.id.table_about_raldeno;
      TableCell tableAboutRaldeno = ViewBindings.findChildViewById(rootView, id);
      if (tableAboutRaldeno == null) {
        break missingId;
      }

      id = R.id.table_address;
      TableCell tableAddress = ViewBindings.findChildViewById(rootView, id);
      if (tableAddress == null) {
        break missingId;
      }

      id = R.id.table_clear_cache;
      TableCell tableClearCache = ViewBindings.findChildViewById(rootView, id);
      if (tableClearCache == null) {
        break missingId;
      }

      id = R.id.table_conditions;
      TableCell tableConditions = ViewBindings.findChildViewById(rootView, id);
      if (tableConditions == null) {
        break missingId;
      }

      id = R.id.table_faqs_guides;
      TableCell tableFaqsGuides = ViewBindings.findChildViewById(rootView, id);
      if (tableFaqsGuides == null) {
        break missingId;
      }

      id = R.id.table_feedback;
      TableCell tableFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tableFeedback == null) {
        break missingId;
      }

      id = R.id.table_ffid;
      TableCell tableFfid = ViewBindings.findChildViewById(rootView, id);
      if (tableFfid == null) {
        break missingId;
      }

      id = R.id.table_gender_select;
      TableCell tableGenderSelect = ViewBindings.findChildViewById(rootView, id);
      if (tableGenderSelect == null) {
        break missingId;
      }

      id = R.id.table_information;
      TableCell tableInformation = ViewBindings.findChildViewById(rootView, id);
      if (tableInformation == null) {
        break missingId;
      }

      id = R.id.table_message_book;
      TableCell tableMessageBook = ViewBindings.findChildViewById(rootView, id);
      if (tableMessageBook == null) {
        break missingId;
      }

      id = R.id.table_personal_information_collected;
      TableCell tablePersonalInformationCollected = ViewBindings.findChildViewById(rootView, id);
      if (tablePersonalInformationCollected == null) {
        break missingId;
      }

      id = R.id.table_personal_information_sharing_directory;
      TableCell tablePersonalInformationSharingDirectory = ViewBindings.findChildViewById(rootView, id);
      if (tablePersonalInformationSharingDirectory == null) {
        break missingId;
      }

      id = R.id.table_privacy_policy;
      TableCell tablePrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tablePrivacyPolicy == null) {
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
      TableCell tableRecommendation = ViewBindings.findChildViewById(rootView, id);
      if (tableRecommendation == null) {
        break missingId;
      }

      id = R.id.table_sensitive_information;
      TableCell tableSensitiveInformation = ViewBindings.findChildViewById(rootView, id);
      if (tableSensitiveInformation == null) {
        break missingId;
      }

      id = R.id.table_star_project;
      TableCell tableStarProject = ViewBindings.findChildViewById(rootView, id);
      if (tableStarProject == null) {
        break missingId;
      }

      id = R.id.table_user_comment;
      TableCell tableUserComment = ViewBindings.findChildViewById(rootView, id);
      if (tableUserComment == null) {
        break missingId;
      }

      id = R.id.tv_account_title;
      TextView tvAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountTitle == null) {
        break missingId;
      }

      id = R.id.tv_app_version;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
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

      // This second cast of the same root cannot fail, since the one above already succeeded. As a
      // result, rootView and layout end up as the same object.
      return new FragmentSettingBinding((ConstraintLayout) rootView, btnLogout, layout, scrollView,
          table3rdPartySdkDirectory, tableAboutRaldeno, tableAddress, tableClearCache,
          tableConditions, tableFaqsGuides, tableFeedback, tableFfid, tableGenderSelect,
          tableInformation, tableMessageBook, tablePersonalInformationCollected,
          tablePersonalInformationSharingDirectory, tablePrivacyPolicy, tablePrivacyPolicyAbstract,
          tableQualification, tableRecommendation, tableSensitiveInformation, tableStarProject,
          tableUserComment, tvAccountTitle, tvAppVersion, tvFindHelp, tvSettingTitle);
    }
    // The label and this local can share a name because Java keeps labels and variables in
    // separate namespaces. getResourceName turns the int ID into its package:type/name form so the
    // message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails loudly instead of returning null, so callers of bind or inflate never
    // receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
