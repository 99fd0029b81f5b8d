/*
 * Wraps the view_notice_cell layout: a LinearLayout root holding three TableCell views and an
 * inner LinearLayout. The inflate overloads inflate the layout and pass the root to bind, which
 * finds each required child in order and throws naming the first one missing.
 * FragmentMessageSubscriptionBinding.bind calls bind on each of its five notice subviews, so this
 * one class serves all of them.
 */
package com.raldeno.accountslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raldeno.accountslice.R;
import com.raldeno.appkit.ui.views.TableCell;

public final class ViewNoticeCellBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TableCell emailCell;

  @NonNull
  public final LinearLayout llNotification;

  @NonNull
  public final TableCell noticeCell;

  @NonNull
  public final TableCell smsCell;

  public ViewNoticeCellBinding(@NonNull LinearLayout rootView, @NonNull TableCell emailCell,
      @NonNull LinearLayout llNotification, @NonNull TableCell noticeCell,
      @NonNull TableCell smsCell) {
    this.rootView = rootView;
    this.emailCell = emailCell;
    this.llNotification = llNotification;
    this.noticeCell = noticeCell;
    this.smsCell = smsCell;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNoticeCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is left detached and gets no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNoticeCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is this layout's root; when attachToParent is true
    // the parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.view_notice_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNoticeCellBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so that a missing view can be reported.
    String missingId;
    // Lookups run in the order emailCell, llNotification, noticeCell, smsCell, and the first null
    // breaks out; a subview lacking sms_cell gives "Missing required view with ID: smsCell".
    missingId: {
      missingId = "emailCell";
      TableCell emailCell = rootView.findViewById(R.id.email_cell);
      if (emailCell == null) {
        break missingId;
      }

      missingId = "llNotification";
      LinearLayout llNotification = rootView.findViewById(R.id.ll_notification);
      if (llNotification == null) {
        break missingId;
      }

      missingId = "noticeCell";
      TableCell noticeCell = rootView.findViewById(R.id.notice_cell);
      if (noticeCell == null) {
        break missingId;
      }

      missingId = "smsCell";
      TableCell smsCell = rootView.findViewById(R.id.sms_cell);
      if (smsCell == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, so each included
      // notice subview must have a LinearLayout root.
      return new ViewNoticeCellBinding((LinearLayout) rootView, emailCell, llNotification,
          noticeCell, smsCell);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
