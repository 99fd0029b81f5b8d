/*
 * Wraps an inflated list_item_button layout whose root view is itself a Button. inflate creates
 * that view and bind wraps an existing one, so the binding holds just the root.
 */
package com.raldeno.categoryslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raldeno.categoryslice.R;

public final class ListItemButtonBinding implements ViewBinding {

  @NonNull public final Button rootView;

  public ListItemButtonBinding(@NonNull Button rootView, @NonNull Button button) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params from
    // it without adding the view. The view is added below only when attachToParent is true, so
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.list_item_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a Button, or this cast throws ClassCastException. The same object fills
    // both constructor arguments.
    Button button = (Button) rootView;
    return new ListItemButtonBinding(button, button);
  }
}
