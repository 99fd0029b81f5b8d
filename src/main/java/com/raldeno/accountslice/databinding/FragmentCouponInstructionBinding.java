/*
 * Wraps the fragment_coupon_instruction layout, whose root must be a ScrollView, and holds a typed
 * reference to its one text view. Callers either inflate the layout through inflate, which
 * delegates to bind, or pass an already inflated view straight to bind. Both paths end in bind,
 * which looks up the required child and throws if it is absent.
 */
package com.raldeno.accountslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raldeno.accountslice.R;

public final class FragmentCouponInstructionBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, reachable only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView tvContent;

  private FragmentCouponInstructionBinding(@NonNull ScrollView rootView,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCouponInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false create the view detached, and the root's layout_ attributes are not
    // turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCouponInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_coupon_instruction, parent, false);
    // Inflation itself never attaches, so the returned root is the inflated view and not the
    // parent; with attachToParent true and a null parent, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCouponInstructionBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup jump to the error path with id still holding the ID
    // that failed.
    missingId: {
      id = R.id.tv_content;
      TextView tvContent = (TextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ScrollView.
      return new FragmentCouponInstructionBinding((ScrollView) rootView, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
