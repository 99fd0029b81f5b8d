/*
 * Wraps one row of the shipping_item_option layout: a delivery text, a summary text and a
 * RadioButton under a ConstraintLayout root. The payment methods list reuses it for its method
 * rows. inflate builds the view tree without attaching it and passes it to bind, which finds the
 * three children in a fixed order and stops at the first missing one.
 */
package com.raldeno.checkoutslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.checkoutslice.R;

/** Holds the views of shipping_item_option. */
public final class ShippingItemOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textViewDelivery;

  @NonNull
  public final TextView textViewSummary;

  @NonNull
  public final RadioButton radioButton;

  private ShippingItemOptionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textViewDelivery, @NonNull TextView textViewSummary, @NonNull RadioButton radioButton) {
    this.rootView = rootView;
    this.textViewDelivery = textViewDelivery;
    this.textViewSummary = textViewSummary;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShippingItemOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShippingItemOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the inflater build the root's layout params from
    // the parent, while the row is still returned on its own.
    View root = inflater.inflate(R.layout.shipping_item_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShippingItemOptionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run delivery text, then summary, then radio button. If the summary is missing, for
    // example, id still holds text_view_summary when the break lands, and that resource name goes
    // into the exception.
    missingId: {
      id = R.id.text_view_delivery;
      TextView textViewDelivery = ViewBindings.findChildViewById(rootView, id);
      if (textViewDelivery == null) {
        break missingId;
      }

      id = R.id.text_view_summary;
      TextView textViewSummary = ViewBindings.findChildViewById(rootView, id);
      if (textViewSummary == null) {
        break missingId;
      }

      id = R.id.radio_button;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      return new ShippingItemOptionBinding((ConstraintLayout) rootView, textViewDelivery, textViewSummary, radioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
