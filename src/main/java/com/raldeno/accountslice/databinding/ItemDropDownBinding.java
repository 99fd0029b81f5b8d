/*
 * Holds the item_drop_down root, a FrameLayout, and its single required InputField, etDropDown.
 * inflate builds the layout and passes its root to bind. bind returns the binding when
 * et_drop_down is found; otherwise it throws a NullPointerException carrying that id's resource
 * name.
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

/** Holds the views of item_drop_down. */
public final class ItemDropDownBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final InputField etDropDown;

  private ItemDropDownBinding(@NonNull FrameLayout rootView, @NonNull InputField etDropDown) {
    this.rootView = rootView;
    this.etDropDown = etDropDown;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDropDownBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is not attached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDropDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching happens only through the check below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_drop_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDropDownBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_drop_down;
      InputField etDropDown = ViewBindings.findChildViewById(rootView, id);
      // A null result means no view with this id exists in the tree; break jumps to the error path
      // with id still holding et_drop_down.
      if (etDropDown == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout.
      return new ItemDropDownBinding((FrameLayout) rootView, etDropDown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
