/*
 * Binds the list_item_detail_info tree to typed references for its description section, its
 * properties list, a nested measurement binding and a size-guide button, all under a LinearLayout
 * root. inflate builds the tree and forwards the root to bind, which checks eight child IDs in a
 * fixed order inside a labeled block. The first missing ID breaks out and is named in a
 * NullPointerException. The measurement child is not stored as a view: bind passes it to
 * ListItemMeasurementBinding.bind and keeps the resulting binding. The binding's validity
 * therefore also depends on that nested layout's root type.
 */
package com.raldeno.productslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.productslice.R;
import com.raldeno.productslice.databinding.ListItemMeasurementBinding;

/** Holds the views of list_item_detail_info. */
public final class ListItemDetailInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutDescription;

  @NonNull
  public final TextView tvProductId;

  @NonNull
  public final TextView tvProductDescription;

  @NonNull
  public final TextView tvHighlights;

  @NonNull
  public final LinearLayout layoutProperties;

  @NonNull
  public final RecyclerView rvProperties;

  /**
   * Holds a binding rather than a View; the measurement view itself is reached through
   * layoutMeasurement.getRoot().
   */
  @NonNull
  public final ListItemMeasurementBinding layoutMeasurement;

  @NonNull
  public final Button btnShowSizeGuide;

  /**
   * Private so only bind, after every lookup has passed, can create an instance.
   */
  private ListItemDetailInfoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutDescription, @NonNull TextView tvProductId, @NonNull TextView tvProductDescription, @NonNull TextView tvHighlights, @NonNull LinearLayout layoutProperties, @NonNull RecyclerView rvProperties, @NonNull ListItemMeasurementBinding layoutMeasurement, @NonNull Button btnShowSizeGuide) {
    this.rootView = rootView;
    this.layoutDescription = layoutDescription;
    this.tvProductId = tvProductId;
    this.tvProductDescription = tvProductDescription;
    this.tvHighlights = tvHighlights;
    this.layoutProperties = layoutProperties;
    this.rvProperties = rvProperties;
    this.layoutMeasurement = layoutMeasurement;
    this.btnShowSizeGuide = btnShowSizeGuide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_detail_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDetailInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID before the lookup, so a break leaves id naming the view that
    // failed; if the properties list is missing, id is R.id.rv_properties.
    missingId: {
      id = R.id.layout_description;
      LinearLayout layoutDescription = ViewBindings.findChildViewById(rootView, id);
      if (layoutDescription == null) {
        break missingId;
      }

      id = R.id.tv_product_id;
      TextView tvProductId = ViewBindings.findChildViewById(rootView, id);
      if (tvProductId == null) {
        break missingId;
      }

      id = R.id.tv_product_description;
      TextView tvProductDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvProductDescription == null) {
        break missingId;
      }

      id = R.id.tv_highlights;
      TextView tvHighlights = ViewBindings.findChildViewById(rootView, id);
      if (tvHighlights == null) {
        break missingId;
      }

      id = R.id.layout_properties;
      LinearLayout layoutProperties = ViewBindings.findChildViewById(rootView, id);
      if (layoutProperties == null) {
        break missingId;
      }

      id = R.id.rv_properties;
      RecyclerView rvProperties = ViewBindings.findChildViewById(rootView, id);
      if (rvProperties == null) {
        break missingId;
      }

      id = R.id.layout_measurement;
      // Found as a plain View because only its presence is checked at this step; the typed
      // wrapping follows.
      View layoutMeasurement = ViewBindings.findChildViewById(rootView, id);
      if (layoutMeasurement == null) {
        break missingId;
      }
      // ListItemMeasurementBinding.bind casts this view to FrameLayout, so a measurement root of
      // another type throws ClassCastException here, before the button lookup runs.
      ListItemMeasurementBinding binding_layoutMeasurement = ListItemMeasurementBinding.bind(layoutMeasurement);

      id = R.id.btn_show_size_guide;
      Button btnShowSizeGuide = ViewBindings.findChildViewById(rootView, id);
      if (btnShowSizeGuide == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast, matching the type getRoot returns.
      return new ListItemDetailInfoBinding((LinearLayout) rootView, layoutDescription, tvProductId, tvProductDescription, tvHighlights, layoutProperties, rvProperties, binding_layoutMeasurement, btnShowSizeGuide);
    }
    // Only a break leads here; the resource name makes the message readable instead of showing a
    // raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
