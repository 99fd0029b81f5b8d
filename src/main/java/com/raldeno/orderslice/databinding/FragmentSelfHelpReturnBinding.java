/*
 * Gives typed access to the two required children of the fragment_self_help_return layout, a
 * Button and a TextView, under a ConstraintLayout root. Either inflate overload builds the view
 * tree and passes it to bind, which finds each child by id and only then builds the holder. If a
 * child is missing, bind throws a NullPointerException naming that id, so a layout edit that drops
 * or renames either view fails here rather than later.
 */
package com.raldeno.orderslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.appkit.ui.views.Button;
import com.raldeno.orderslice.R;

public final class FragmentSelfHelpReturnBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button onlineCsButton;

  @NonNull
  public final TextView contentText;

  public FragmentSelfHelpReturnBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button onlineCsButton, @NonNull TextView contentText) {
    this.rootView = rootView;
    this.onlineCsButton = onlineCsButton;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelfHelpReturnBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent layout params and is not attached, so the caller
    // must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelfHelpReturnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_self_help_return, parent, false);
    // When attachToParent is true, parent must be non-null because it is dereferenced here;
    // inflation above always passes false so the view is added exactly once.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelfHelpReturnBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_online_cs;
      // If a lookup returns null, the break skips the return and goes to the error path with id
      // still set to the view that was not found.
      Button onlineCsButton = ViewBindings.findChildViewById(rootView, id);
      if (onlineCsButton == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentSelfHelpReturnBinding((ConstraintLayout) rootView, onlineCsButton,
          contentText);
    }
    // getResourceName turns the numeric id into its full package:type/name form, so a missing text
    // view is reported by a name ending in id/tv_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
