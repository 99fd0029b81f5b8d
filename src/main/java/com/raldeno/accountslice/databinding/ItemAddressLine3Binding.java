/*
 * Holds the item_address_line3 root and two required children: an InputField and a TextView.
 * inflate creates the tree and calls bind, which checks et_address_line3 first and
 * tv_add_more_address second. The first view not found is reported in a NullPointerException, so a
 * returned binding always has both fields set.
 */
package com.raldeno.accountslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.accountslice.R;
import com.raldeno.appkit.ui.views.InputField;

/** Holds the views of item_address_line3. */
public final class ItemAddressLine3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final InputField etAddressLine3;

  @NonNull
  public final TextView tvAddMoreAddress;

  private ItemAddressLine3Binding(@NonNull LinearLayout rootView, @NonNull InputField etAddressLine3, @NonNull TextView tvAddMoreAddress) {
    this.rootView = rootView;
    this.etAddressLine3 = etAddressLine3;
    this.tvAddMoreAddress = tvAddMoreAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressLine3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddressLine3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root itself reaches bind; it is added to parent afterwards only
    // on request, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_address_line3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressLine3Binding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that after a break it names the view that was not
    // found.
    missingId: {
      id = R.id.et_address_line3;
      InputField etAddressLine3 = ViewBindings.findChildViewById(rootView, id);
      if (etAddressLine3 == null) {
        break missingId;
      }

      // Reached only when et_address_line3 was found; if both views are absent, the error names
      // et_address_line3, not this id.
      id = R.id.tv_add_more_address;
      TextView tvAddMoreAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddMoreAddress == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root type throws ClassCastException here.
      return new ItemAddressLine3Binding((LinearLayout) rootView, etAddressLine3, tvAddMoreAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
