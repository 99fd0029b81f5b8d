/*
 * Binds view_city_picker: a ComposeView, the LinearLayout that holds the options picker, and the
 * confirm button under a LinearLayout root. inflate creates the layout and hands it to bind, which
 * looks the three ids up in order. If one is absent, bind stops at the first missing id and throws
 * with its resource name.
 */
package com.raldeno.pandakit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.pandakit.R;

/** Holds the views of view_city_picker. */
public final class ViewCityPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final LinearLayout llOptionsPicker;

  @NonNull
  public final Button btnConfirm;

  /**
   * Reached only from bind, after all three views have been found.
   */
  private ViewCityPickerBinding(@NonNull LinearLayout rootView, @NonNull ComposeView composeView, @NonNull LinearLayout llOptionsPicker, @NonNull Button btnConfirm) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.llOptionsPicker = llOptionsPicker;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCityPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and its own layout params are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCityPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching happens through addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_city_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCityPickerBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out with id holding the failing view, for example R.id.btn_confirm
    // when only the button is absent.
    missingId: {
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.ll_options_picker;
      LinearLayout llOptionsPicker = ViewBindings.findChildViewById(rootView, id);
      if (llOptionsPicker == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or the cast throws.
      return new ViewCityPickerBinding((LinearLayout) rootView, composeView, llOptionsPicker, btnConfirm);
    }
    // The missing view is named by its full resource name, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
