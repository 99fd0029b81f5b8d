/*
 * Binds the measurement layout, which is inflated directly into a caller-supplied parent rather
 * than having a root of its own. The parent then serves as the binding's root. bind looks up the
 * two list views and the unit tab layout under that root, in order. It throws on the first one
 * missing.
 */
package com.raldeno.productslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.raldeno.appkit.ui.views.NoTouchRecyclerView;
import com.raldeno.productslice.R;
import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

public final class ViewMeasurementBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView rvGridSizes;

  @NonNull
  public final NoTouchRecyclerView rvSizeKeyValue;

  @NonNull
  public final TabLayout tabLayoutMeasureUnit;

  private ViewMeasurementBinding(@NonNull View rootView, @NonNull RecyclerView rvGridSizes,
      @NonNull NoTouchRecyclerView rvSizeKeyValue, @NonNull TabLayout tabLayoutMeasureUnit) {
    this.rootView = rootView;
    this.rvGridSizes = rvGridSizes;
    this.rvSizeKeyValue = rvSizeKeyValue;
    this.tabLayoutMeasureUnit = tabLayoutMeasureUnit;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike the other bindings, this has no parentless overload and no attach flag, because the
   * layout's views only exist once they are added to parent.
   */
  @NonNull
  public static ViewMeasurementBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to parent, so the new views become children of parent and
    // can then be found from it.
    inflater.inflate(R.layout.view_measurement, parent);
    // parent, not the inflated result, is bound, so getRoot returns the caller's container. A
    // parent that already holds views with these ids may yield those views instead, since
    // findViewById returns the first match.
    return bind(parent);
  }

  @NonNull
  public static ViewMeasurementBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out and reports its id below.
    int id;
    missingId: {
      id = R.id.rv_grid_sizes;
      RecyclerView rvGridSizes = rootView.findViewById(id);
      if (rvGridSizes == null) {
        break missingId;
      }

      id = R.id.rv_size_key_value;
      NoTouchRecyclerView rvSizeKeyValue = rootView.findViewById(id);
      if (rvSizeKeyValue == null) {
        break missingId;
      }

      id = R.id.tab_layout_measure_unit;
      TabLayout tabLayoutMeasureUnit = rootView.findViewById(id);
      if (tabLayoutMeasureUnit == null) {
        break missingId;
      }

      // No cast is applied to the root, so any View works here, provided all three ids are found
      // beneath it.
      return new ViewMeasurementBinding(rootView, rvGridSizes, rvSizeKeyValue, tabLayoutMeasureUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
