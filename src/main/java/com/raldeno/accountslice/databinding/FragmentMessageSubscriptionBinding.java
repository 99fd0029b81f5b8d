/*
 * Wraps the fragment_message_subscription layout so callers get typed references to its views
 * instead of repeated findViewById calls. Both inflate overloads inflate the layout and hand the
 * root to bind. bind looks up each required child, builds a ViewNoticeCellBinding for each of the
 * five notice-cell subviews, and passes everything to the constructor. A binding is produced only
 * when every lookup succeeds; otherwise bind throws before any object is built. The root must be a
 * FrameLayout, and each notice-cell subview must itself pass ViewNoticeCellBinding.bind.
 */
package com.raldeno.accountslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.raldeno.accountslice.R;

/**
 * Holds the root, one ConstraintLayout, ten TextViews and five nested notice-cell bindings. All
 * fields are final and set once in the constructor, so a binding keeps pointing at the views it
 * was created with.
 */
public final class FragmentMessageSubscriptionBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView tvActivityTitle;

  @NonNull
  public final TextView tvEditorialRoundupDesc;

  @NonNull
  public final TextView tvEditorialRoundupTitle;

  @NonNull
  public final TextView tvRaldenoAccessDesc;

  @NonNull
  public final TextView tvRaldenoAccessTitle;

  @NonNull
  public final TextView tvFashionReportDesc;

  @NonNull
  public final TextView tvFashionReportTitle;

  @NonNull
  public final TextView tvInvitationsDesc;

  @NonNull
  public final TextView tvStockUpdatesDesc;

  @NonNull
  public final TextView tvStockUpdatesTitle;

  /**
   * Each nested binding wraps a separate subview of this layout, so that subview's cells are
   * reached through it, for example viewEditorialRoundup.emailCell or viewStockUpdates.smsCell.
   */
  @NonNull
  public final ViewNoticeCellBinding viewEditorialRoundup;

  @NonNull
  public final ViewNoticeCellBinding viewRaldenoAccess;

  @NonNull
  public final ViewNoticeCellBinding viewFashionReport;

  @NonNull
  public final ViewNoticeCellBinding viewInvitationsNotice;

  @NonNull
  public final ViewNoticeCellBinding viewStockUpdates;

  /**
   * Stores the references without checking them; bind is the path that verifies every view exists,
   * so calling this constructor directly skips those checks.
   */
  public FragmentMessageSubscriptionBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView tvActivityTitle,
      @NonNull TextView tvEditorialRoundupDesc, @NonNull TextView tvEditorialRoundupTitle,
      @NonNull TextView tvRaldenoAccessDesc, @NonNull TextView tvRaldenoAccessTitle,
      @NonNull TextView tvFashionReportDesc, @NonNull TextView tvFashionReportTitle,
      @NonNull TextView tvInvitationsDesc, @NonNull TextView tvStockUpdatesDesc,
      @NonNull TextView tvStockUpdatesTitle, @NonNull ViewNoticeCellBinding viewEditorialRoundup,
      @NonNull ViewNoticeCellBinding viewRaldenoAccess,
      @NonNull ViewNoticeCellBinding viewFashionReport,
      @NonNull ViewNoticeCellBinding viewInvitationsNotice,
      @NonNull ViewNoticeCellBinding viewStockUpdates) {
    this.rootView = rootView;
    this.container = container;
    this.tvActivityTitle = tvActivityTitle;
    this.tvEditorialRoundupDesc = tvEditorialRoundupDesc;
    this.tvEditorialRoundupTitle = tvEditorialRoundupTitle;
    this.tvRaldenoAccessDesc = tvRaldenoAccessDesc;
    this.tvRaldenoAccessTitle = tvRaldenoAccessTitle;
    this.tvFashionReportDesc = tvFashionReportDesc;
    this.tvFashionReportTitle = tvFashionReportTitle;
    this.tvInvitationsDesc = tvInvitationsDesc;
    this.tvStockUpdatesDesc = tvStockUpdatesDesc;
    this.tvStockUpdatesTitle = tvStockUpdatesTitle;
    this.viewEditorialRoundup = viewEditorialRoundup;
    this.viewRaldenoAccess = viewRaldenoAccess;
    this.viewFashionReport = viewFashionReport;
    this.viewInvitationsNotice = viewInvitationsNotice;
    this.viewStockUpdates = viewStockUpdates;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always passed as false so that inflate returns the layout's own root rather
    // than the parent, which bind needs; the parent is still used to build layout parameters.
    View root = inflater.inflate(R.layout.fragment_message_subscription, parent, false);
    // Attaching is done by hand afterwards, so when attachToParent is true the parent must be
    // non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageSubscriptionBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so that a missing view can be reported.
    String missingId;
    // Every failed lookup breaks out of this labeled block to the throw below, so only a complete
    // set of views reaches the return. For example, if tv_fashion_report_desc is absent, missingId
    // holds "tvFashionReportDesc" at the break, the message reads "Missing required view with ID:
    // tvFashionReportDesc", and no later lookups run.
    missingId: {
      missingId = "container";
      ConstraintLayout container = rootView.findViewById(R.id.container);
      if (container == null) {
        break missingId;
      }

      missingId = "tvActivityTitle";
      TextView tvActivityTitle = rootView.findViewById(R.id.tv_activity_title);
      if (tvActivityTitle == null) {
        break missingId;
      }

      missingId = "tvEditorialRoundupDesc";
      TextView tvEditorialRoundupDesc = rootView.findViewById(R.id.tv_editorial_roundup_desc);
      if (tvEditorialRoundupDesc == null) {
        break missingId;
      }

      missingId = "tvEditorialRoundupTitle";
      TextView tvEditorialRoundupTitle = rootView.findViewById(R.id.tv_editorial_roundup_title);
      if (tvEditorialRoundupTitle == null) {
        break missingId;
      }

      missingId = "tvRaldenoAccessDesc";
      TextView tvRaldenoAccessDesc = rootView.findViewById(R.id.tv_raldeno_access_desc);
      if (tvRaldenoAccessDesc == null) {
        break missingId;
      }

      missingId = "tvRaldenoAccessTitle";
      TextView tvRaldenoAccessTitle = rootView.findViewById(R.id.tv_raldeno_access_title);
      if (tvRaldenoAccessTitle == null) {
        break missingId;
      }

      missingId = "tvFashionReportDesc";
      TextView tvFashionReportDesc = rootView.findViewById(R.id.tv_fashion_report_desc);
      if (tvFashionReportDesc == null) {
        break missingId;
      }

      missingId = "tvFashionReportTitle";
      TextView tvFashionReportTitle = rootView.findViewById(R.id.tv_fashion_report_title);
      if (tvFashionReportTitle == null) {
        break missingId;
      }

      missingId = "tvInvitationsDesc";
      TextView tvInvitationsDesc = rootView.findViewById(R.id.tv_invitations_desc);
      if (tvInvitationsDesc == null) {
        break missingId;
      }

      missingId = "tvStockUpdatesDesc";
      TextView tvStockUpdatesDesc = rootView.findViewById(R.id.tv_stock_updates_desc);
      if (tvStockUpdatesDesc == null) {
        break missingId;
      }

      missingId = "tvStockUpdatesTitle";
      TextView tvStockUpdatesTitle = rootView.findViewById(R.id.tv_stock_updates_title);
      if (tvStockUpdatesTitle == null) {
        break missingId;
      }

      missingId = "viewEditorialRoundup";
      View viewEditorialRoundup = rootView.findViewById(R.id.view_editorial_roundup);
      if (viewEditorialRoundup == null) {
        break missingId;
      }
      // The nested binding is built right after its lookup, so a child missing inside that subview
      // surfaces as ViewNoticeCellBinding's own exception naming a field such as "emailCell"
      // rather than one of this class's names.
      ViewNoticeCellBinding binding_viewEditorialRoundup = ViewNoticeCellBinding.bind(viewEditorialRoundup);

      missingId = "viewRaldenoAccess";
      View viewRaldenoAccess = rootView.findViewById(R.id.view_raldeno_access);
      if (viewRaldenoAccess == null) {
        break missingId;
      }
      ViewNoticeCellBinding binding_viewRaldenoAccess = ViewNoticeCellBinding.bind(viewRaldenoAccess);

      missingId = "viewFashionReport";
      View viewFashionReport = rootView.findViewById(R.id.view_fashion_report);
      if (viewFashionReport == null) {
        break missingId;
      }
      ViewNoticeCellBinding binding_viewFashionReport = ViewNoticeCellBinding.bind(viewFashionReport);

      missingId = "viewInvitationsNotice";
      View viewInvitationsNotice = rootView.findViewById(R.id.view_invitations_notice);
      if (viewInvitationsNotice == null) {
        break missingId;
      }
      ViewNoticeCellBinding binding_viewInvitationsNotice = ViewNoticeCellBinding.bind(viewInvitationsNotice);

      missingId = "viewStockUpdates";
      View viewStockUpdates = rootView.findViewById(R.id.view_stock_updates);
      if (viewStockUpdates == null) {
        break missingId;
      }
      ViewNoticeCellBinding binding_viewStockUpdates = ViewNoticeCellBinding.bind(viewStockUpdates);

      // The cast throws ClassCastException if the root is not a FrameLayout, for example when bind
      // is given a view from another layout.
      return new FragmentMessageSubscriptionBinding((FrameLayout) rootView, container,
          tvActivityTitle, tvEditorialRoundupDesc, tvEditorialRoundupTitle, tvRaldenoAccessDesc,
          tvRaldenoAccessTitle, tvFashionReportDesc, tvFashionReportTitle, tvInvitationsDesc,
          tvStockUpdatesDesc, tvStockUpdatesTitle, binding_viewEditorialRoundup,
          binding_viewRaldenoAccess, binding_viewFashionReport, binding_viewInvitationsNotice,
          binding_viewStockUpdates);
    }
    // Reached only through a break, and reports only the first missing view in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
