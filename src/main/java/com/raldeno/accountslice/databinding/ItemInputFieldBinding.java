/*
 * Holds the item_input_field root, a FrameLayout, and its one required InputField, etInput. The
 * inflate overloads build the view tree and route it through bind. bind returns the binding when
 * et_input is found and otherwise throws a NullPointerException naming that id.
 */
package com.raldeno.accountslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.accountslice.R;
import com.raldeno.appkit.ui.views.InputField;

/** Holds the views of item_input_field. */
public final class ItemInputFieldBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final InputField etInput;

  private ItemInputFieldBinding(@NonNull FrameLayout rootView, @NonNull InputField etInput) {
    this.rootView = rootView;
    this.etInput = etInput;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInputFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInputFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind sees the item's own root; when attachToParent is true,
    // parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.item_input_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInputFieldBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_input;
      // The assignment throws ClassCastException if the view with this id is not an InputField.
      InputField etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      return new ItemInputFieldBinding((FrameLayout) rootView, etInput);
    }
    // Reached only through the break, so id names et_input and getResourceName turns it into the
    // message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
