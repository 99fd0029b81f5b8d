/*
 * Holds typed references to the pid list header layout: an add button, a divider and a message
 * text. inflate loads the layout and delegates to bind. bind resolves the three children by id and
 * builds the binding, or throws a NullPointerException naming the first id it did not find.
 */
package com.raldeno.accountslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.accountslice.R;
import com.raldeno.appkit.ui.views.Button;

public final class PidListHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as the appkit Button class; the view found under btn_add is cast to it when it is
   * assigned in bind.
   */
  @NonNull
  public final Button addButton;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView messageText;

  public PidListHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull Button addButton,
      @NonNull View divider, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.divider = divider;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PidListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PidListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so that attaching happens in exactly one place; a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.pid_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PidListHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run btn_add, then divider, then tv_message. With btn_add and tv_message both absent,
    // the error reports btn_add, because the block exits on the first null.
    missingId: {
      id = R.id.btn_add;
      Button addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all three lookups pass.
      return new PidListHeaderBinding((ConstraintLayout) rootView, addButton, divider, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
