/*
 * Inflates or wraps the view_non_access_recommendation layout, whose root is itself an appkit
 * ProductCard; there are no child lookups, and bind just null-checks and casts the root.
 */
package com.raldeno.accountslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raldeno.accountslice.R;
import com.raldeno.appkit.ui.views.ProductCard;

public final class ViewNonAccessRecommendationBinding implements ViewBinding {
  @NonNull
  private final ProductCard rootView;

  @NonNull
  public final ProductCard leftCard;

  private ViewNonAccessRecommendationBinding(@NonNull ProductCard rootView,
      @NonNull ProductCard leftCard) {
    this.rootView = rootView;
    this.leftCard = leftCard;
  }

  @Override
  @NonNull
  public ProductCard getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNonAccessRecommendationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNonAccessRecommendationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so a null parent with
    // attachToParent true throws.
    View root = inflater.inflate(R.layout.view_non_access_recommendation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNonAccessRecommendationBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as leftCard: both fields reference the same ProductCard, so changes made
    // through leftCard are changes to getRoot(). A root of any other type throws
    // ClassCastException here.
    ProductCard leftCard = (ProductCard) rootView;
    return new ViewNonAccessRecommendationBinding(leftCard, leftCard);
  }
}
