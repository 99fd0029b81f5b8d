/*
 * Binds a LinearLayout holding two InputField children, one for the start of a range and one for
 * its end. bind looks each up by id below the root, end first, and throws a NullPointerException
 * naming the first id it cannot find, so a layout lacking both reports et_end.
 */
package com.raldeno.listingslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.appkit.ui.views.InputField;
import com.raldeno.listingslice.R;

public final class ListItemFilterInputRangeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final InputField endInput;

  @NonNull
  public final InputField startInput;

  public ListItemFilterInputRangeBinding(@NonNull LinearLayout rootView,
      @NonNull InputField endInput, @NonNull InputField startInput) {
    this.rootView = rootView;
    this.endInput = endInput;
    this.startInput = startInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFilterInputRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFilterInputRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed for layout params only; addView attaches the row afterwards when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_filter_input_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFilterInputRangeBinding bind(@NonNull View rootView) {
      // findChildViewById returns null rather than throwing when the id is absent, and the check
      // below turns that null into a named error.
      InputField endInput = ViewBindings.findChildViewById(rootView, R.id.et_end);
    if (endInput == null) {
      // getResourceName gives the id's full resource name, ending in id/et_end, so the message
      // says which view the layout lacks.
      String missingId = rootView.getResources().getResourceName(R.id.et_end);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

      InputField startInput = ViewBindings.findChildViewById(rootView, R.id.et_start);
    if (startInput == null) {
      String missingId = rootView.getResources().getResourceName(R.id.et_start);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ListItemFilterInputRangeBinding((LinearLayout) rootView, endInput, startInput);
  }
}
